package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A EditText of the app's pages in the typeface of its titles (FontProvider).
 */
public class FontEditText extends EditText {
    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontProvider.getTypeface(context));
    }
}
