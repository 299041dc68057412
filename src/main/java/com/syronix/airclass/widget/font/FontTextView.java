package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView of the app's pages in the typeface of its titles (FontProvider).
 */
public class FontTextView extends TextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontProvider.getTypeface(context));
    }
}
