package com.dradenor.yike.mvp.plugin.plugin.dialog;

/** The two buttons of a room dialog. */
public interface OnDialogBtnClickListener {
    void onCancelClick();

    void onConfirmClick();
}
