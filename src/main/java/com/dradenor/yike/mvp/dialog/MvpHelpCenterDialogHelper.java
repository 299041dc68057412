/*
 * Builds one dialog whose rows each dismiss it first and then call the listener given to
 * setListener. init must run before show, since show does nothing while no dialog exists. The
 * lecture-switch row shows only when showBpSwitch is 1, and its on/off state lives in this helper,
 * so it carries across later shows.
 */
package com.dradenor.yike.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;

/**
 * The room's help centre: refresh the room, end a stuck interaction, and, where the lesson allows,
 * switch the lecture notes.
 */
public class MvpHelpCenterDialogHelper {
    public interface OnDialogClickListener {
        void refresh();

        void forceEndInteract();

        /**
         * currentSwitchOpen is the state before this tap: false on the first tap, then
         * alternating.
         */
        void switchBpLecture(boolean currentSwitchOpen);
    }

    private Dialog dialog;
    private OnDialogClickListener listener;
    /**
     * Starts false and flips after every lecture-switch tap, even when no listener is set.
     */
    private boolean bpLectureOpen;

    public void init(Activity activity, long lessonId, int showBpSwitch) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.mvp_help_center_dialog);
        // Any value but 1 hides the row, e.g. 0 or 2.
        dialog.findViewById(R.id.mvp_help_center_bp_lecture).setVisibility(showBpSwitch == 1 ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.mvp_help_center_refresh).setOnClickListener(v -> {
            dialog.dismiss();
            // With no listener, a tap only closes the dialog.
            if (listener != null) listener.refresh();
        });
        dialog.findViewById(R.id.mvp_help_center_end_interact).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.forceEndInteract();
        });
        dialog.findViewById(R.id.mvp_help_center_bp_lecture).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.switchBpLecture(bpLectureOpen);
            // The flip comes after the call, so successive taps report false, true, false.
            bpLectureOpen = !bpLectureOpen;
        });
        ((TextView) dialog.findViewById(R.id.mvp_help_center_close)).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * May be set before or after init, because each click reads the field when it happens.
     */
    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null) dialog.show();
    }
}
