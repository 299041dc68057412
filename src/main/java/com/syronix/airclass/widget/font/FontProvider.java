package com.syronix.airclass.widget.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the app's titles.
 */
public class FontProvider {
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
