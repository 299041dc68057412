package com.syronix.airclass.widget.guide.highlight;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the views left bright in the dimmed overlay, and the layout shown on top.
 */
public class HighlightBuilder {

    /** A highlighted view; padding widens (negative left/top) or narrows its bright area. */
    public static class Highlight {
        public final View view;
        public final int round;
        public final Rect padding;

        Highlight(View view, int round, Rect padding) {
            this.view = view;
            this.round = round;
            this.padding = padding;
        }
    }

    private final List<Highlight> highlights = new ArrayList<>();
    private int layoutId;

    public static HighlightBuilder newInstance() {
        return new HighlightBuilder();
    }

    public HighlightBuilder addView(View view, HighlightOptions.HighlightShape shape, int round, Rect padding,
            HighlightOptions options) {
        highlights.add(new Highlight(view, round, padding));
        return this;
    }

    public HighlightBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public List<Highlight> getHighlights() {
        return highlights;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
