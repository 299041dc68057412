package com.baidu.homework.common.ui.dialog;

/** What the builders of the app's message dialogs share: the two buttons' listener. */
public class BaseDialogBuilder {
    public interface ButtonListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }
}
