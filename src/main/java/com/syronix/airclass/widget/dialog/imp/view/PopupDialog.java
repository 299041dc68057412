/*
 * Shows a popup dialog built from an ImpInfo.Popup. A Builder takes the activity and a boolean
 * callback, setPopup supplies the content, and build() creates the dialog, whose constructor
 * inflates the layout and finds its views. show() sizes the window, binds the image, texts and
 * click listeners, and shows a dialog that can't be cancelled. The close icon and the button both
 * go through dismiss(), which fires the callback with true, hides the dialog and reports an event,
 * and the button also opens the popup's jumpUrl. Nothing is shown or dismissed while the activity
 * is finishing.
 */
package com.syronix.airclass.widget.dialog.imp.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.util.ClickUtils;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.LiveDeviceUtils;
import com.baidu.homework.router.AppRouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.dialog.imp.PopupEvents;
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo;
import com.dradenor.permission.CallBack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * @Description: 弹窗
 */
public final class PopupDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public static final class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 上下文
             */
            private FragmentActivity context;

            /**
             * 实例回调
             */
            private CallBack<Boolean> callback;

            /**
             * 弹窗内容数据
             */
            private ImpInfo.Popup popup;

            /**
             * Both arguments are rejected if null. popup stays null until setPopup is called.
             */
            public Builder(FragmentActivity context, CallBack<Boolean> callback) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(callback, "callback");
                this.context = context;
                this.callback = callback;
            }

            public final FragmentActivity getContext() {
                return context;
            }

            public final CallBack<Boolean> getCallback() {
                return callback;
            }

            public final ImpInfo.Popup getPopup() {
                return popup;
            }

            /**
             * 设置弹窗内容数据
             *
             * @param popup 弹窗内容
             */
            public final Builder setPopup(ImpInfo.Popup popup) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{popup}, this, changeQuickRedirect, false, 22087, new Class[]{ImpInfo.Popup.class}, Builder.class);
                if (result.isSupported) {
                    return (Builder) result.result;
                }
                // A null popup is rejected here, but build() does not require setPopup to have
                // been called, so the dialog can still see a null popup.
                Intrinsics.checkNotNullParameter(popup, "popup");
                this.popup = popup;
                return this;
            }

            /**
             * 构建实例
             *
             * @return 返回PopupDialog实例
             */
            public final PopupDialog build() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22088, new Class[0], PopupDialog.class);
                if (result.isSupported) {
                    return (PopupDialog) result.result;
                }
                // Each call makes a new dialog with its own inflated views, and all of them share
                // this builder's popup and callback.
                return new PopupDialog(this);
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private Companion.Builder builder;

    private View rootView;
    private ImageView bannerImageView;
    private TextView titleView;
    private TextView titleContentView;
    private TextView btnView;
    private ImageView closeImageView;
    private final Dialog dialog;

    /**
     * Reads the builder's popup on first use and caches it, null included. A setPopup after that
     * first read is not seen through getPopup().
     */
    private final Lazy<ImpInfo.Popup> popupLazy;

    /**
     * 初始化
     */
    public PopupDialog(Companion.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
        // Acts as the lazy's initializer: invoke returns the builder's current popup and runs only
        // when the lazy is first read.
        final class PopupSupplier extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object invoke() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22090, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return this.getPopup();
            }

            public final ImpInfo.Popup getPopup() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22089, new Class[0], ImpInfo.Popup.class);
                if (result.isSupported) {
                    return (ImpInfo.Popup) result.result;
                }
                return PopupDialog.this.getBuilder().getPopup();
            }

            PopupSupplier() {
                super(0);
            }
        }
        this.popupLazy = LazyKt.lazy(new PopupSupplier());
        // The views are inflated once, with no parent, and every later show() reuses them as the
        // dialog's content.
        rootView = View.inflate(builder.getContext(), com.baidu.homework_livecommon.R.layout.live_index_guide_content, null);
        bannerImageView = rootView.findViewById(com.baidu.homework_livecommon.R.id.update_image);
        titleView = rootView.findViewById(com.baidu.homework_livecommon.R.id.live_update_title);
        titleContentView = rootView.findViewById(com.baidu.homework_livecommon.R.id.live_update_content);
        btnView = rootView.findViewById(com.baidu.homework_livecommon.R.id.live_update_btn);
        closeImageView = rootView.findViewById(com.baidu.homework_livecommon.R.id.live_update_close_img);
        dialog = new Dialog(builder.getContext(), com.baidu.homework_livecommon.R.style.TransparentDialogFull);
    }

    public final Companion.Builder getBuilder() {
        return builder;
    }

    public final ImpInfo.Popup getPopup() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22077, new Class[0], ImpInfo.Popup.class);
        if (result.isSupported) {
            return (ImpInfo.Popup) result.result;
        }
        return this.popupLazy.getValue();
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the activity is finishing, show() returns without touching the dialog.
        if (builder.getContext().isFinishing()) {
            return;
        }
        // A dialog that is already showing is hidden and then shown again with freshly bound
        // content. This calls Dialog.dismiss directly, so the callback does not fire here.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        // Without a window, the content is not bound and the dialog is not shown.
        if (attributes == null) {
            return;
        }
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        bindContent();
        // The back key and outside touches can't close the dialog. Only the close icon and the
        // button do, and both go through dismiss().
        dialog.setCancelable(false);
        dialog.show();
    }

    private final void bindContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int screenWidth = DeviceUtils.getScreenWidth();
        ViewGroup.LayoutParams params;
        // On a pad the banner is a fixed 280 by 170 dp. Otherwise it is 56/72 by 34/72 of the
        // screen width, multiplied before the integer division, so a width of 1080 gives 840 by
        // 510.
        if (LiveDeviceUtils.isPad(builder.getContext())) {
            params = new LinearLayout.LayoutParams(DeviceUtils.dp2px(280.0f), DeviceUtils.dp2px(170.0f));
        } else {
            params = new LinearLayout.LayoutParams(screenWidth * 56 / 72, screenWidth * 34 / 72);
        }
        // The image URL is read straight from the builder rather than from the cached getPopup().
        // The placeholder stays until the load completes, and it also covers a null URL.
        bannerImageView.setLayoutParams(params);
        ((RequestBuilder) Glide.with(builder.getContext()).load(builder.getPopup() != null ? builder.getPopup().bannerImgUrl : null).placeholder(com.baidu.homework_livecommon.R.drawable.deer_index_guide_img)).into(bannerImageView);
        // With a null popup the text is null, which a TextView shows as empty.
        titleView.setText(getPopup() != null ? getPopup().title : null);
        titleContentView.setText(getPopup() != null ? getPopup().titleContent : null);
        // An empty or missing btnText leaves the button's label as the layout set it.
        if (!TextUtils.isEmpty(getPopup() != null ? getPopup().btnText : null)) {
            btnView.setText(getPopup() != null ? getPopup().btnText : null);
        }
        // Each show() sets the listeners again and replaces the ones from earlier calls.
        PopupDialog that = PopupDialog.this;
        closeImageView.setOnClickListener(view -> onCloseClick(that, view));
        btnView.setOnClickListener(view -> onBtnClick(that, view));
    }

    /**
     * 关闭按钮
     */
    private static final void onCloseClick(PopupDialog self, View view) {
        if (PatchProxy.proxy(new Object[]{self, view}, null, changeQuickRedirect, true, 22083, new Class[]{PopupDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only self is null-checked; view is not used.
        Intrinsics.checkNotNullParameter(self, "this$0");
        // A tap that ClickUtils flags as too fast does nothing: no dismiss, no callback and no
        // event.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // dismiss() runs first, so the callback fires before the close event is reported.
        self.dismiss();
        EventStatistics.report(PopupEvents.instance.getCloseEvent());
    }

    /**
     * 弹窗按钮
     */
    private static final void onBtnClick(PopupDialog self, View view) {
        if (PatchProxy.proxy(new Object[]{self, view}, null, changeQuickRedirect, true, 22084, new Class[]{PopupDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(self, "this$0");
        if (ClickUtils.isFastClick()) {
            return;
        }
        self.dismiss();
        EventStatistics.report(PopupEvents.instance.getClickEvent());
        // The route opens on the builder's activity after the dialog has been dismissed. A null
        // popup passes a null URL.
        AppRouter.open((Activity) self.builder.getContext(), self.getPopup() != null ? self.getPopup().jumpUrl : null, null);
    }

    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the activity is finishing, dismiss does nothing, and the callback is skipped as
        // well.
        if (builder.getContext().isFinishing()) {
            return;
        }
        // The callback runs before the dialog is hidden. An exception from either step is logged
        // with its stack trace and not rethrown, and one thrown by the callback leaves the dialog
        // showing.
        try {
            notifyCallback();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            com.syronix.airclass.widget.dialog.DialogLogger.INSTANCE.getLogger().e("ImpView", "异常：" + Log.getStackTraceString(e));
        }

    }

    public final boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22081, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // This reflects only the Dialog's own state, which both dismiss paths update.
        return dialog.isShowing();
    }

    /**
     * 通知事件
     */
    public void notifyCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The value passed is always true. Every dismiss() that gets past the finishing check
        // calls this, even if the dialog was not showing.
        builder.getCallback().call(true);
    }
}
