package com.syronix.airclass.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button of the app's pages in the typeface of its titles (FontProvider).
 */
public class FontButton extends Button {
    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontProvider.getTypeface(context));
    }
}
