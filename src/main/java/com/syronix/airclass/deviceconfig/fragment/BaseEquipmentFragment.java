/*
 * Base fragment for the device-configuration screens. On attach it stores the host activity and,
 * when the host implements DeviceCallback, keeps it as listener; between onStart and onStop it
 * listens for Bluetooth adapter state broadcasts and calls the onBluetoothOff hook when the
 * adapter reports off. Back presses go to the onExitRequested hook through a callback added in
 * onViewCreated and removed in onDestroy. A DiffInfoViewModel scoped to the host activity is
 * shared by every such fragment in that activity and drives the wording of the exit dialog. Each
 * method first gives a Robust patch the chance to replace its body.
 */
package com.syronix.airclass.deviceconfig.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.selsaria.esp32.SelsariaClientManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.DeviceCallback;
import com.syronix.airclass.deviceconfig.task.DialogStyle;
import com.syronix.airclass.deviceconfig.task.ErrorTipsView;
import com.syronix.airclass.deviceconfig.vm.DiffInfoViewModel;
import com.syronix.airclass.mvvm.fragment.BaseFragment;
import com.syronix.airclass.mvvm.state.ContentState;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;
import com.syronix.common.logger.Logger;
import com.dradenor.airclass.lib_hardware_device.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Subclasses must implement setupViews, which runs inside onViewCreated, and may override
 * onExitRequested and onBluetoothOff. Both hooks do little or nothing here.
 */
public abstract class BaseEquipmentFragment<VM extends BaseViewModel, T extends ContentState> extends BaseFragment<VM, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps view ids to views found under the current root view. It is cleared in onDestroyView so
     * that views from a destroyed hierarchy are never returned for the next view.
     */
    public Map<Integer, View> viewCache;
    public static final Companion Companion = new Companion(null);

    /**
     * One logger, created once for the class and shared by every instance. It is reachable both
     * through getSharedLogger and through Companion.getLogger.
     */
    protected static final Logger logger = new Logger("xlbc", true);

    public static final Logger getSharedLogger() {
        return logger;
    }

    /**
     * Stays null until initViewModel or setDiffVm assigns it. Read it through getDiffVm, which
     * throws rather than returning null.
     */
    public DiffInfoViewModel diffVm;

    /**
     * Only stored and returned in this class; nothing here reads it.
     */
    private ErrorTipsView config;
    /**
     * Set only in onAttach, and only when the host implements DeviceCallback; otherwise it stays
     * null, so callers of getListener must handle null.
     */
    private DeviceCallback listener;

    /**
     * A SupervisorJob on the main dispatcher, so a failing child coroutine does not cancel its
     * siblings. The scope is cancelled in onDestroy so its work does not outlive the fragment.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus((CoroutineContext) Dispatchers.getMain()));

    /**
     * The manager is created on the first getBluetoothManager call and then reused; Kotlin's
     * default lazy synchronizes that first creation.
     */
    private final Lazy managerLazy = LazyKt.lazy((Function0) ManagerFactory.INSTANCE);

    public final void setConfig(ErrorTipsView e) {
        this.config = e;
    }

    public final ErrorTipsView getConfig() {
        return this.config;
    }

    public final DeviceCallback getListener() {
        return this.listener;
    }

    public final SelsariaClientManager getBluetoothManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17429, new Class[0], SelsariaClientManager.class);
        if (result.isSupported) {
            return (SelsariaClientManager) result.result;
        }
        // The value comes from ManagerFactory, which calls SelsariaClientManager.getInstance with a
        // null context.
        Object value = this.managerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-manager>(...)");
        return (SelsariaClientManager) value;
    }

    /**
     * One dialog holder per fragment; showExitDialog calls dismissDialog on it before building a
     * new exit dialog.
     */
    private LoadingDialog dialogBuilder = new LoadingDialog();

    public final LoadingDialog getDialogBuilder() {
        return this.dialogBuilder;
    }

    /**
     * Constructed enabled, so once added it consumes every back press and routes it to
     * onExitRequested.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleOnBackPressed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17448, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            BaseEquipmentFragment.this.onExitRequested();
        }
    };
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17449, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Throws if the platform delivers a null intent.
            Intrinsics.checkNotNull((Object) intent);
            String action = intent.getAction();
            // The hashCode test is a cheap pre-check before the exact equals. Only STATE_CHANGED
            // with a state extra of 10 (BluetoothAdapter.STATE_OFF) reaches onBluetoothOff; a
            // missing extra reads as 0 and is ignored, and the other two actions registered in
            // onStart never match.
            if (action != null && action.hashCode() == -1530327060 && action.equals("android.bluetooth.adapter.action.STATE_CHANGED") && intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0) == 10) {
                BaseEquipmentFragment.this.onBluetoothOff();
            }
        }
    };

    /**
     * Default hook only logs; subclasses override it to react to Bluetooth turning off.
     */
    public void onBluetoothOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.e("BaseFragment", "监控到蓝牙断开");
    }

    /**
     * notConnectedLazy is built here rather than at its declaration because NotConnectedCheck is
     * an inner class and needs this enclosing instance.
     */
    public BaseEquipmentFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        this.notConnectedLazy = LazyKt.lazy((Function0) new NotConnectedCheck());
    }

    public final void setDiffVm(DiffInfoViewModel diffVm) {
        if (PatchProxy.proxy(new Object[]{diffVm}, this, changeQuickRedirect, false, 17434, new Class[]{DiffInfoViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument throws, so diffVm can only be replaced with a non-null model.
        Intrinsics.checkNotNullParameter(diffVm, "<set-?>");
        this.diffVm = diffVm;
    }

    public final DiffInfoViewModel getDiffVm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17433, new Class[0], DiffInfoViewModel.class);
        if (result.isSupported) {
            return (DiffInfoViewModel) result.result;
        }
        // diffVm is null until initViewModel or setDiffVm has run. Reading it earlier throws
        // UninitializedPropertyAccessException instead of returning a value.
        DiffInfoViewModel value = this.diffVm;
        if (value != null) return value;
        Intrinsics.throwUninitializedPropertyAccessException("diffVm");
        return null;
    }

    private final Lazy notConnectedLazy;

    /**
     * Computed on the first call and cached for the fragment's lifetime, so later changes are not
     * reflected. The first call must come after onAttach, because the check reads the host
     * activity.
     */
    public final boolean isNotConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17435, new Class[0], Boolean.TYPE);
        if (result.isSupported) return (boolean) (Boolean) result.result;
        return ((Boolean) this.notConnectedLazy.getValue()).booleanValue();
    }

    /**
     * Stateless singleton that the lazy calls once to obtain the manager.
     */
    private static final class ManagerFactory extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ManagerFactory INSTANCE = new ManagerFactory();

        ManagerFactory() {
            super(0);
        }

        public final SelsariaClientManager createManager() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17452, new Class[0], SelsariaClientManager.class);
            if (result.isSupported) {
                return (SelsariaClientManager) result.result;
            }
            return SelsariaClientManager.getInstance((Context) null);
        }

        @Override
        public Object invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17453, new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createManager();
        }
    }

    /**
     * Non-static so that it can reach the enclosing fragment's host activity when the lazy first
     * evaluates it.
     */
    private final class NotConnectedCheck extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;

        NotConnectedCheck() {
            super(0);
        }

        public final Boolean compute() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17450, new Class[0], Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The result is the negation of DeviceUtils.isConnected for the host activity.
            return Boolean.valueOf(!DeviceUtils.isConnected((Context) BaseEquipmentFragment.accessHostActivity(BaseEquipmentFragment.this)));
        }

        @Override
        public Object invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17451, new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return compute();
        }
    }

    /**
     * Static bridge through which NotConnectedCheck reads the fragment's host activity.
     */
    public static final FragmentActivity accessHostActivity(BaseEquipmentFragment baseEquipmentFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseEquipmentFragment}, (Object) null, changeQuickRedirect, true, 17445, new Class[]{BaseEquipmentFragment.class}, FragmentActivity.class);
        if (result.isSupported) {
            return (FragmentActivity) result.result;
        }
        return baseEquipmentFragment.getHostActivity();
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17436, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        setHostActivity((FragmentActivity) context);
        if (context instanceof DeviceCallback) {
            this.listener = (DeviceCallback) context;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Registered on every onStart and unregistered on every onStop. The pairing matters
        // because Android throws when unregistering a receiver that is not registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        getHostActivity().registerReceiver(this.bluetoothReceiver, filter);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        getHostActivity().unregisterReceiver(this.bluetoothReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 17439, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Subclass views are set up after the base view work and before the back callback is
        // added.
        setupViews();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                // Tied to the view lifecycle, so it is removed when the view is destroyed and added
                // again when a new view is created.
                onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), this.backPressedCallback);
            }
        }
    }

    @Override
    public void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViewModel();
        // The provider is keyed by the host activity, so every fragment of that activity receives
        // the same DiffInfoViewModel and sees the same changed flag.
        setDiffVm(new ViewModelProvider((ViewModelStoreOwner) getHostActivity()).get(DiffInfoViewModel.class));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling with a null cause stops any coroutines still running in the scope once the
        // fragment is destroyed.
        CoroutineScopeKt.cancel(this.scope, null);
        this.backPressedCallback.remove();
    }

    public final void showExitDialog(LoadingDialog.ButtonClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 17442, new Class[]{LoadingDialog.ButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires initViewModel to have run, because getDiffVm throws before that. When
        // getChanged is true, both title and message use the modify variants; otherwise the plain
        // exit texts are used.
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.dialogBuilder.dismissDialog();

        String title = getString(getDiffVm().getChanged() ? R.string.code_t_exit_sure_modify : R.string.code_t_exit_sure);
        Intrinsics.checkNotNullExpressionValue(title, "if (diffVm.isModifyWifi)….string.code_t_exit_sure)");
        String message = getString(getDiffVm().getChanged() ? R.string.code_t_exit_msg_modify : R.string.code_t_exit_msg);
        Intrinsics.checkNotNullExpressionValue(message, "if (diffVm.isModifyWifi)…R.string.code_t_exit_msg)");
        // Not cancelable and not dismissed by an outside touch, so it can only close through the
        // two buttons, both of which report to clickListener.
        this.dialogBuilder.messageDialog(getHostActivity())
                .title(title).message(message).cancelable(false).canceledOnTouchOutside(false)
                .modifier(DialogStyle.createModifier())
                .leftButton(getString(R.string.code_t_exit_cancel))
                .rightButton(getString(R.string.code_t_exit_ok))
                .listener(clickListener)
                .show();
    }

    @Override
    public View findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 17444, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // On a miss the id is looked up under getView(). Only a view that is actually found is
        // cached, so a null result (no view yet, or the id is absent) is retried on the next call.
        Map cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    cache.put(Integer.valueOf(id), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewCache.clear();
    }

    /**
     * Does nothing by default. Because the back callback is enabled, back presses are consumed and
     * ignored unless a subclass overrides this.
     */
    public void onExitRequested() {
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Clears the cache after the base teardown so the next view hierarchy starts with an empty
        // map.
        clearFindViewByIdCache();
    }

    public abstract void setupViews();

    /**
     * Static-style access point to the shared logger, created once as Companion.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final Logger getLogger() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17447, new Class[0], Logger.class);
            if (result.isSupported) {
                return (Logger) result.result;
            }
            return BaseEquipmentFragment.getSharedLogger();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
