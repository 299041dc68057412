/*
 * Wraps MessageDialogBuilder's setters under set-prefixed names. Each one forwards to the base
 * method and returns this as a DialogBuilder, so chains keep this type. Positive and negative text
 * map to the right and left buttons, and a BaseCustomDialog goes in as the modifier config.
 * setButtonListener adapts a BaseDialogBuilder.ButtonListener to LoadingDialog's own listener.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.core.AlertDialogConfig;
import com.baidu.homework.common.ui.dialog.core.BaseCustomDialog;

/** The message dialog builder under the setter names its camera callers use. */
public class DialogBuilder extends MessageDialogBuilder {

    /**
     * Package-private, so only classes in this package create it.
     */
    DialogBuilder(LoadingDialog owner, Activity activity) {
        super(owner, activity);
    }

    public DialogBuilder setTitle(CharSequence title) {
        title(title);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        message(message);
        return this;
    }

    public DialogBuilder setLeftButton(CharSequence text) {
        leftButton(text);
        return this;
    }

    public DialogBuilder setRightButton(CharSequence text) {
        rightButton(text);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        cancelable(cancelable);
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside(cancel);
        return this;
    }

    public DialogBuilder setModifier(AlertDialogConfig config) {
        modifier(config);
        return this;
    }

    public DialogBuilder setListener(LoadingDialog.ButtonClickListener listener) {
        listener(listener);
        return this;
    }

    /** The right button (the one that goes on). */
    public DialogBuilder setPositiveText(CharSequence text) {
        return setRightButton(text);
    }

    public DialogBuilder setNegativeText(CharSequence text) {
        return setLeftButton(text);
    }

    /** The app's own dialog view, changed by the given core. */
    public DialogBuilder setDialogCore(BaseCustomDialog core) {
        // A BaseCustomDialog is passed where an AlertDialogConfig is expected, so it shapes the
        // dialog as any config would.
        return setModifier(core);
    }

    public DialogBuilder setButtonListener(final BaseDialogBuilder.ButtonListener listener) {
        // Each click is forwarded unchecked, so the given listener must not be null.
        return setListener(new LoadingDialog.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                listener.OnLeftButtonClick();
            }

            @Override
            public void OnRightButtonClick() {
                listener.OnRightButtonClick();
            }
        });
    }
}
