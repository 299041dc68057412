/*
 * Runs one text-input session for a hybrid web page. The constructor registers a lifecycle
 * observer on the host activity and creates an InputEditView with this manager as its ICallback.
 * show() then hands the view the starting text and length limit. The view ends the session through
 * onComplete, which checks the length before replying success with the text, or through onClose,
 * which replies failure. Those paths, release() and the activity's destruction all lead to
 * unRegisterObserver, which detaches the observer and drops the activity, view and page callback.
 */
package com.dradenor.yk.js.edit.view;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.model.FEResponse;
import com.dradenor.yk.js.edit.entity.ContentInfo;
import com.dradenor.yk.js.edit.entity.InputInfo;
import com.dradenor.yk.js.edit.entity.InputInfoKt;
import com.dradenor.yk.js.edit.view.impl.InputEditView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InputEditManager implements ICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Set to null by unRegisterObserver, after which the lifecycle cannot be reached for removal
     * again.
     */
    private FragmentActivity activity;
    // Releases this manager once the hosting activity is destroyed.
    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // onStop and onResume only forward to the interface's empty defaults; onDestroy is the one
        // that acts.
        @Override
        public void onStop(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52771, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onStop(owner);
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52772, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onResume(owner);
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 52773, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onDestroy(owner);
            // Drops the view and the page callback as well, so a page still waiting gets no reply
            // once the activity is gone.
            InputEditManager.this.unRegisterObserver();
        }
    };
    private HybridWebView.JsCallback returnCallback;
    private IEditView view;

    /**
     * Field initializers, including observer, run before this body, so the observer exists when it
     * is registered.
     */
    public InputEditManager(InputInfo inputInfo, FragmentActivity fragmentActivity, HybridWebView.JsCallback returnCallback) {
        this.inputInfo = inputInfo;
        this.activity = fragmentActivity;
        this.returnCallback = returnCallback;
        FragmentActivity currentActivity = this.activity;
        if (currentActivity != null) {
            Lifecycle lifecycle = currentActivity.getLifecycle();
            if (lifecycle != null) {
                // A null activity skips registration but is still passed to InputEditView.
                lifecycle.addObserver(this.observer);
            }
        }
        // The view reports back through this manager's onComplete and onClose.
        this.view = new InputEditView(this.activity, this);
    }

    private InputInfo inputInfo;

    public final InputInfo getInputInfo() {
        return this.inputInfo;
    }

    public final void setInputInfo(InputInfo inputInfo) {
        if (!PatchProxy.proxy(new Object[]{inputInfo}, this, changeQuickRedirect, false, 52762, new Class[]{InputInfo.class}, Void.TYPE).isSupported) {
            this.inputInfo = inputInfo;
        }
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    public final void setActivity(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    public final HybridWebView.JsCallback getReturnCallback() {
        return this.returnCallback;
    }

    public final void setReturnCallback(HybridWebView.JsCallback returnCallback) {
        this.returnCallback = returnCallback;
    }

    /**
     * Needs a non-null inputInfo, since its text and max length are read directly; returns this so
     * build(...).show() can chain.
     */
    public final InputEditManager show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52763, new Class[0], InputEditManager.class);
        if (proxy.isSupported) {
            return (InputEditManager) proxy.result;
        }
        IEditView iEditView = this.view;
        if (iEditView != null) {
            iEditView.show(this.inputInfo.getText(), this.inputInfo.getMaxLen());
        }
        return this;
    }

    /**
     * Entry point for outside teardown, such as EditInstance.release; same effect as the end of a
     * session.
     */
    public final void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52764, new Class[0], Void.TYPE).isSupported) {
            unRegisterObserver();
        }
    }

    /**
     * Each step null-checks, so repeated calls from onDestroy, release, onComplete and onClose
     * have no further effect after the first.
     */
    private final void unRegisterObserver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52765, new Class[0], Void.TYPE).isSupported) {
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                Lifecycle lifecycle = fragmentActivity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.removeObserver(this.observer);
                }
            }
            this.activity = null;
            IEditView iEditView = this.view;
            if (iEditView != null) {
                iEditView.release();
            }
            this.view = null;
            // With the callback cleared, any later onComplete or onClose sends nothing to the
            // page.
            this.returnCallback = null;
        }
    }

    @Override
    public void onComplete(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 52766, new Class[]{String.class}, Void.TYPE).isSupported) {
            int length = str.length();
            // Text must fit both the global 200 cap and the per-request maxLen. Example: maxLen 50
            // with 60 characters fails the second test and the toast shows 50; maxLen 500 with 250
            // characters fails the first test and the toast shows min(200, 500) = 200.
            if (InputInfoKt.MAX_LENGTH < length || length > this.inputInfo.getMaxLen()) {
                ToastUtils2.showToast((CharSequence) ("文字长度超出限制(" + Math.min(200, this.inputInfo.getMaxLen()) + ")"));
                // On rejection the session stays open: nothing is sent, the window stays up and
                // the observer stays registered.
                return;
            }
            HybridWebView.JsCallback callback = this.returnCallback;
            if (callback != null) {
                // Replies to the page with a success response wrapping the text in ContentInfo.
                callback.call(FEResponse.Companion.success(new ContentInfo(str)));
            }
            IEditView iEditView = this.view;
            if (iEditView != null) {
                iEditView.hideInputWindow();
            }
            // Teardown runs last because it nulls both the callback and the view used just above.
            unRegisterObserver();
        }
    }

    @Override
    public void onClose() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52767, new Class[0], Void.TYPE).isSupported) {
            HybridWebView.JsCallback callback = this.returnCallback;
            if (callback != null) {
                // Replies with a failure response; mask 3 leaves both optional arguments after the
                // receiver at their Kotlin defaults.
                callback.call(FEResponse.Companion.failure$default(FEResponse.Companion, 0, (String) null, 3, (Object) null));
            }
            IEditView iEditView = this.view;
            if (iEditView != null) {
                iEditView.hideInputWindow();
            }
            unRegisterObserver();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Collects inputInfo and the page callback; the activity is supplied only at build time.
         */
        public static final class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private HybridWebView.JsCallback returnCallback;

            public Builder(InputInfo inputInfo) {
                this.inputInfo = inputInfo;
            }

            private InputInfo inputInfo;

            public final InputInfo getInputInfo() {
                return this.inputInfo;
            }

            public final void setInputInfo(InputInfo inputInfo) {
                if (!PatchProxy.proxy(new Object[]{inputInfo}, this, changeQuickRedirect, false, 52769, new Class[]{InputInfo.class}, Void.TYPE).isSupported) {
                    this.inputInfo = inputInfo;
                }
            }

            public final HybridWebView.JsCallback getReturnCallback() {
                return this.returnCallback;
            }

            public final void setReturnCallback(HybridWebView.JsCallback returnCallback) {
                this.returnCallback = returnCallback;
            }

            /**
             * Chaining form of setReturnCallback, used before build.
             */
            public final Builder returnCallback(HybridWebView.JsCallback returnCallback) {
                this.returnCallback = returnCallback;
                return this;
            }

            public final InputEditManager build(FragmentActivity fragmentActivity) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, 52770, new Class[]{FragmentActivity.class}, InputEditManager.class);
                if (proxy.isSupported) {
                    return (InputEditManager) proxy.result;
                }
                // Each call makes a new manager that at once registers on fragmentActivity's
                // lifecycle and creates its view; nothing appears until show().
                return new InputEditManager(this.inputInfo, fragmentActivity, this.returnCallback);
            }
        }
    }
}
