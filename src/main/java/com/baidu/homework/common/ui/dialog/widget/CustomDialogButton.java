/*
 * A Button subclass with no behavior of its own; both constructors pass everything to Button so
 * XML layouts can inflate it.
 */
package com.baidu.homework.common.ui.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A button of the app's message dialog. */
public class CustomDialogButton extends Button {
    public CustomDialogButton(Context context) {
        super(context);
    }

    public CustomDialogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
