package com.baidu.homework.common.ui.dialog.core;

/** The app's own dialog view as a dialog's core: shown as it is unless a modifier changes it. */
public class BaseCustomDialog extends AlertDialogConfig {
    /** Drops any change made to the view, so the plain view shows. */
    public void reset() {
        setViewModifier(null);
    }
}
