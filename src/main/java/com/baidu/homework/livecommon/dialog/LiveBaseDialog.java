package com.baidu.homework.livecommon.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Base of the live room's dialogs, shown as fragments so they survive the room's rotation. */
public class LiveBaseDialog extends DialogFragment {

    public static void showDialog(FragmentManager manager, LiveBaseDialog dialog) {
        if (manager != null && !manager.isStateSaved()) {
            dialog.show(manager, dialog.getClass().getSimpleName());
        }
    }
}
