/*
 * Hosts a four-step device binding flow. It picks a phone or tablet layout once, wires a close
 * button and a root tap that hides the keyboard of a ConnectWifiHost fragment, then shows step
 * fragments one at a time inside a single container. The counter stepIndex is shared by
 * showNextStep, which displays the fragment for the current value, repaints the four step
 * indicators and then advances, and by restartSteps, which rewinds it to zero. Views are looked up
 * through a per-activity cache. Most methods first hand their arguments to PatchProxy.proxy and
 * return its result instead of running their own body when that result is marked isSupported.
 */
package com.syronix.airclass.deviceconfig.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.base.AppHolder;
import com.baidu.homework.livecommon.screen.adapt.ScreenAdaptable;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ConnectWifiHost;
import com.syronix.airclass.deviceconfig.DeviceCallback;
import com.syronix.airclass.deviceconfig.ViewMarginsKt;
import com.syronix.airclass.deviceconfig.fragment.CompleteEqmFragment;
import com.syronix.airclass.deviceconfig.fragment.ConnectEqmFragment;
import com.syronix.airclass.deviceconfig.fragment.ConnectWifiFragment;
import com.syronix.airclass.deviceconfig.fragment.OpenEqmFragment;
import com.syronix.airclass.deviceconfig.task.StatusBarUtil;
import com.syronix.airclass.deviceconfig.vm.DiffInfoViewModel;
import com.syronix.common.logger.Logger;
import com.dradenor.airclass.lib_hardware_device.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DeviceCallback supplies showNextStep and restartSteps, the two entry points that move the flow.
 * ScreenAdaptable supplies isBaseOnWidth and getSizeInDp.
 */
public class BaseBindActivity extends FragmentActivity implements ScreenAdaptable, DeviceCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so one tag is shared by every instance. Companion.setTag replaces it for all later
     * log calls, including the ones in onRootClicked.
     */
    private static String tag = "BaseBindActivity";

    /**
     * Writes the static tag with no null check. Companion.setTag checks for null before delegating
     * here.
     */
    public static final void setTag(String str) {
        BaseBindActivity.tag = str;
    }

    private final Logger logger = new Logger("xlbc", true);
    // 绑定流程各步骤的序号
    private final int connectDeviceStep = 1;
    private final int connectWifiStep = 2;
    private final int completeStep = 3;
    /**
     * Index of the step the next showNextStep call will display. It starts at 0 and is one past
     * the shown step after each call, so after the fourth call it is 4 and no step matches.
     */
    private int stepIndex = 0;
    /**
     * Holds 0, so the first showNextStep after creation or after restartSteps shows
     * OpenEqmFragment.
     */
    private int openStep = 0;

    /**
     * Assigned only through setDiffViewModel; getDiffViewModel throws until then.
     */
    public DiffInfoViewModel diffViewModel;
    /**
     * Set by showFragment just before each replace transaction is committed. It therefore names
     * the fragment last requested, even while that transaction is still pending.
     */
    public Fragment currentFragment;
    /**
     * Computed on the first isPhoneLayout call and then reused by the lazy holder, so the layout
     * choice stays fixed for this activity instance.
     */
    private final Lazy phoneLayoutCheck = LazyKt.lazy((Function0) new PhoneLayoutInitializer());

    private final boolean isPhoneLayout() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        17128,
                        new Class[0],
                        Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return ((Boolean) phoneLayoutCheck.getValue()).booleanValue();
    }

    // 非平板设备时使用手机布局
    final class PhoneLayoutInitializer extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;

        PhoneLayoutInitializer() {
            super(0);
        }

        public final Boolean computeIsPhone() {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[0],
                            this,
                            changeQuickRedirect,
                            false,
                            17144,
                            new Class[0],
                            Boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // Uses the activity as context. Any device not reported as a tablet gets the phone
            // layout.
            return !DeviceUtils.isTablet(BaseBindActivity.this);
        }

        @Override
        public Object invoke() {
            PatchProxyResult proxyResult =
                    PatchProxy.proxy(new Object[0],
                            this,
                            changeQuickRedirect,
                            false,
                            17145,
                            new Class[0],
                            Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // The lazy holder calls invoke, which returns the same answer as computeIsPhone.
            return computeIsPhone();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17134, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(bundle);
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarTextDark(this, true);
        // The layout is set before any findCachedView call. Both layouts must contain every id
        // looked up below, or the lookup returns null and the listener call throws.
        if (isPhoneLayout()) {
            setContentView(R.layout.activity_binding_eqm);
        } else {
            setContentView(R.layout.activity_binding_eqm_pad);
        }
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setStatusBarTextDark(this, true);
        final BaseBindActivity baseBindActivity = this;
        ((ImageView) findCachedView(R.id.ivClose)).setOnClickListener((View.OnClickListener) view -> {
            onCloseClicked(baseBindActivity, view);
        });
        ImageView imageView = (ImageView) findCachedView(R.id.ivClose);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivClose");
        // Offsets the close icon 16 dp from the left and 16 dp plus the status bar height from the
        // top, keeping it below the transparent status bar. For example, if dpToPx(16) gives 32
        // and the status bar is 48 px tall, the margins are 32 left and 80 top.
        ViewMarginsKt.setViewMargins((View) imageView,
                ScreenUtils.dpToPx(16),
                ScreenUtils.dpToPx(16) + StatusBarUtil.getStatusBarHeight(this),
                0,
                0);
        ((ConstraintLayout) findCachedView(R.id.bindingEqmRoot)).setOnClickListener((View.OnClickListener) view -> {
            onRootClicked(baseBindActivity, view);
        });
        // stepIndex is 0 here, so OpenEqmFragment is displayed and stepIndex becomes 1.
        showNextStep();
    }

    private static final void onCloseClicked(BaseBindActivity baseBindActivity, View view) {
        if (PatchProxy.proxy(new Object[]{baseBindActivity, view}, null, changeQuickRedirect, true, 17140, new Class[]{BaseBindActivity.class, View.class}, Void.TYPE).isSupported)
            return;
        Intrinsics.checkNotNullParameter(baseBindActivity, "this$0");
        // The close icon triggers the same handling as the system back action.
        baseBindActivity.onBackPressed();
    }

    private static final void onRootClicked(BaseBindActivity baseBindActivity, View view) {
        if (PatchProxy.proxy(new Object[]{baseBindActivity, view}, null, changeQuickRedirect, true, 17141, new Class[]{BaseBindActivity.class, View.class}, Void.TYPE).isSupported)
            return;
        Intrinsics.checkNotNullParameter(baseBindActivity, "this$0");
        baseBindActivity.logger.e(tag, "activity页面点击事件触发");
        // getCurrentFragment throws if no fragment has been shown yet. The showNextStep call at
        // the end of onCreate sets one before any tap can be delivered.
        if (baseBindActivity.getCurrentFragment() instanceof ConnectWifiHost) {
            baseBindActivity.logger.e(tag, "当前是键盘展示界面，触发隐藏键盘");
            ((ConnectWifiHost) baseBindActivity.getCurrentFragment()).hideKeyboard();
        }
    }

    @Override
    public void showNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17135, new Class[0], Void.TYPE).isSupported)
            return;
        // Step 0 shows OpenEqmFragment, 1 ConnectEqmFragment, 2 ConnectWifiFragment and 3
        // CompleteEqmFragment. Any other value, such as 4 after the last step, shows no new
        // fragment but still repaints the indicators below.
        if (stepIndex == openStep) {
            showFragment(new OpenEqmFragment());
        } else if (stepIndex == connectDeviceStep) {
            showFragment(new ConnectEqmFragment());
        } else if (stepIndex == connectWifiStep) {
            showFragment(new ConnectWifiFragment());
        } else if (stepIndex == completeStep) {
            showFragment(new CompleteEqmFragment());
        }
        // The open-step icon has only two states: active at step 0 and completed otherwise.
        ImageView imageView = (ImageView) findCachedView(R.id.ivOpenDevice);
        if (stepIndex == openStep) {
            imageView.setImageDrawable(getDrawable(R.drawable.code_ic_open_device));
        } else {
            imageView.setImageDrawable(getDrawable(R.drawable.code_ic_complete));
        }
        TextView textView = (TextView) findCachedView(R.id.tvOpenDevice);
        if (stepIndex == openStep) {
            // A title uses code_binding_title only while its own step is shown. Every other title,
            // whether done or not yet reached, uses code_subheading.
            textView.setTextColor(textView.getResources().getColor(R.color.code_binding_title));
        } else {
            textView.setTextColor(textView.getResources().getColor(R.color.code_subheading));
        }
        ImageView imageView2 = (ImageView) findCachedView(R.id.ivConnectDevice);
        // The middle steps have three states: active when equal, completed when stepIndex is past
        // them, and gray when not yet reached. For example, at stepIndex 2 the device icon shows
        // complete and the Wi-Fi icon shows active.
        if (stepIndex == connectDeviceStep) {
            imageView2.setImageDrawable(getDrawable(R.drawable.code_ic_connect_device));
        } else if (stepIndex > connectDeviceStep) {
            imageView2.setImageDrawable(getDrawable(R.drawable.code_ic_complete));
        } else {
            imageView2.setImageDrawable(getDrawable(R.drawable.code_ic_connect_device_gray));
        }
        TextView textView2 = (TextView) findCachedView(R.id.tvConnectDevice);
        if (stepIndex == connectDeviceStep) {
            textView2.setTextColor(textView2.getResources().getColor(R.color.code_binding_title));
        } else {
            textView2.setTextColor(textView2.getResources().getColor(R.color.code_subheading));
        }

        ImageView imageView3 = (ImageView) findCachedView(R.id.ivConnectWifi);
        if (stepIndex == connectWifiStep) {
            imageView3.setImageDrawable(getDrawable(R.drawable.code_ic_connect_wifi));
        } else if (stepIndex > connectWifiStep) {
            imageView3.setImageDrawable(getDrawable(R.drawable.code_ic_complete));
        } else {
            imageView3.setImageDrawable(getDrawable(R.drawable.code_ic_connect_wifi_gray));
        }
        TextView textView3 = (TextView) findCachedView(R.id.tvConnectWifi);
        if (stepIndex == connectWifiStep) {
            textView3.setTextColor(textView3.getResources().getColor(R.color.code_binding_title));
        } else {
            textView3.setTextColor(textView3.getResources().getColor(R.color.code_subheading));
        }

        ImageView imageView4 = (ImageView) findCachedView(R.id.ivBindingComplete);
        // The last indicator has no completed state. It is active only at 3 and gray otherwise,
        // including at 4 after a further showNextStep call.
        if (stepIndex == completeStep) {
            imageView4.setImageDrawable(getDrawable(R.drawable.code_ic_binding_complete));
        } else {
            imageView4.setImageDrawable(getDrawable(R.drawable.code_ic_binding_complete_gray));
        }
        TextView textView4 = (TextView) findCachedView(R.id.tvBindingComplete);
        if (stepIndex == completeStep) {
            textView4.setTextColor(textView4.getResources().getColor(R.color.code_binding_title));
        } else {
            textView4.setTextColor(textView4.getResources().getColor(R.color.code_subheading));
        }
        // Advancing after drawing makes stepIndex point at the step for the following call. It is
        // not capped, so repeated calls keep counting past 3.
        stepIndex = stepIndex + 1;
    }

    /**
     * Keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void restartSteps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17136, new Class[0], Void.TYPE).isSupported)
            return;
        // Rewinding to 0 and redrawing shows OpenEqmFragment and returns every indicator to its
        // first-step look, leaving stepIndex at 1.
        stepIndex = 0;
        showNextStep();
    }

    private final void showFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 17137, new Class[]{Fragment.class}, Void.TYPE).isSupported)
            return;
        setCurrentFragment(fragment);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The animations are set before replace so they apply to this transaction.
        beginTransaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit);
        // Replace removes the fragments already added to frame_content_binding, so only one step
        // fragment is attached there at a time.
        beginTransaction.replace(R.id.frame_content_binding, fragment);
        // Allows the commit even after the activity state has been saved; the trade-off is that
        // the change may be lost if the activity is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    public final void setDiffViewModel(DiffInfoViewModel diffInfoViewModel) {
        if (PatchProxy.proxy(new Object[]{diffInfoViewModel}, this, changeQuickRedirect, false, 17130, new Class[]{DiffInfoViewModel.class}, Void.TYPE).isSupported)
            return;
        // A null argument throws instead of being stored.
        Intrinsics.checkNotNullParameter(diffInfoViewModel, "<set-?>");
        diffViewModel = diffInfoViewModel;
    }

    public final DiffInfoViewModel getDiffViewModel() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        17129,
                        new Class[0],
                        DiffInfoViewModel.class);
        if (proxyResult.isSupported) {
            return (DiffInfoViewModel) proxyResult.result;
        }
        DiffInfoViewModel diffInfoViewModel = diffViewModel;
        if (diffInfoViewModel != null) {
            return diffInfoViewModel;
        } else {
            // Throws UninitializedPropertyAccessException when setDiffViewModel was never called,
            // so the null return after it is not reached.
            Intrinsics.throwUninitializedPropertyAccessException("diffViewModel");
            return null;
        }
    }

    public final void setCurrentFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 17132, new Class[]{Fragment.class}, Void.TYPE).isSupported)
            return;
        Intrinsics.checkNotNullParameter(fragment, "<set-?>");
        currentFragment = fragment;
    }

    public final Fragment getCurrentFragment() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        17131,
                        new Class[0],
                        Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        Fragment fragment = currentFragment;
        if (fragment != null) {
            return fragment;
        }
        // Throws only if no fragment has been shown yet; onCreate shows one at once.
        Intrinsics.throwUninitializedPropertyAccessException("currentFragment");
        return null;
    }


    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public int getSizeInDp() {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[0],
                        this,
                        changeQuickRedirect,
                        false,
                        17133,
                        new Class[0],
                        Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Uses the application context rather than the activity. It returns 1024 on a tablet and
        // 360 otherwise, using the same tablet test that decides the layout.
        return DeviceUtils.isTablet(AppHolder.getApplication()) ? 1024 : 360;
    }

    /**
     * Static holder through which callers replace the shared log tag.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final void setTag(String str) {
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17143, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            BaseBindActivity.setTag(str);
        }

        /**
         * Takes a marker argument only so the static Companion field can be created from
         * BaseBindActivity; it delegates to the private constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * A cache hit returns at once. A miss calls findViewById and stores the view only when one was
     * found, so a null result is returned uncached and looked up again on the next call.
     */
    public View findCachedView(int i) {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{new Integer(i)},
                        this,
                        changeQuickRedirect,
                        false,
                        17139,
                        new Class[]{Integer.TYPE},
                        View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(i, findViewById);
            } else {
                findViewById = null;
            }
            return findViewById;
        }
        return view;
    }
}
