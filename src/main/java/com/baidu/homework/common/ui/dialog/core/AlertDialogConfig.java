package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/** How a message dialog's view is changed before it shows. */
public class AlertDialogConfig {
    /** Changes the dialog's view (rootView): a customizer under the name the dialog's callers use. */
    public abstract static class ViewModifier extends AlertViewCustomizer {
        public abstract void modify(AlertController alert, View rootView);

        @Override
        public void customizeView(AlertController alert, View contentView) {
            modify(alert, contentView);
        }
    }

    private ViewModifier viewModifier;

    public void setViewModifier(ViewModifier viewModifier) {
        this.viewModifier = viewModifier;
    }

    public ViewModifier getViewModifier() {
        return viewModifier;
    }
}
