package com.dradenor.yike.mvp.container.util;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syronix.common.logger.Logger;

/** Helpers of the container framework. */
public class ContainerUtil {
    /** The container framework's log. */
    public static final Logger L = new Logger("Container", true);

    /**
     * Whether a lesson's courseware runs in containers. Every lesson of this build does: the
     * room's data carries no switch for the old, container-less signal path.
     */
    public static boolean isUseContainer(long courseId, long lessonId) {
        return true;
    }

    /** Adds a button with the given text to a row of buttons. */
    public static Button addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }
}
