package com.baidu.homework.livecommon.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Text in runs of colour: color(c) sets the colour of the text appended after it. */
public class SpanBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private Integer color;

    public SpanBuilder color(int color) {
        this.color = color;
        return this;
    }

    public SpanBuilder append(CharSequence part) {
        int start = text.length();
        text.append(part);
        if (color != null) {
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Shows the text in view. */
    public SpanBuilder apply(Context context, TextView view) {
        view.setText(text);
        return this;
    }
}
