/*
 * Shows the final success screen of device configuration. It picks a phone or pad page from
 * isNotConnected, reports the config-success statistic on a fresh creation, and sets the result
 * text from the shared diffVm changed flag. Both the Complete button and a back press finish the
 * host activity. It keeps its own view cache, viewCache7, and overrides both cache methods to use
 * it.
 */
package com.syronix.airclass.deviceconfig.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.DeviceConfigEvents;
import com.syronix.airclass.deviceconfig.page.CompleteEqmPages;
import com.syronix.airclass.mvvm.state.ContentState;
import com.syronix.airclass.widget.font.FontButton;
import com.syronix.airclass.widget.font.FontTextView;
import com.dradenor.airclass.lib_hardware_device.R;

import com.syronix.airclass.deviceconfig.vm.CompleteEqmViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompleteEqmFragment extends BaseEquipmentFragment<CompleteEqmViewModel, CompleteEqmPages.CompleteEqmPage> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaces the base viewCache for this class: both findCachedViewById and
     * clearFindViewByIdCache are overridden to use this map.
     */
    public Map<Integer, View> viewCache7;

    public CompleteEqmFragment() {
        super();
        this.viewCache7 = new LinkedHashMap<>();
    }

    @Override
    public View findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 17460, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        Map cache = this.viewCache7;
        // The int id is autoboxed to an Integer key. Only views that are found are stored, so a
        // miss is retried on the next call.
        View view = (View) cache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public ContentState provideContentState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17462, new Class[0], ContentState.class);
        if (result.isSupported) {
            return (ContentState) result.result;
        }
        return (ContentState) createContentState();
    }

    public CompleteEqmPages.CompleteEqmPage createContentState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17454, new Class[0], CompleteEqmPages.CompleteEqmPage.class);
        if (result.isSupported) {
            return (CompleteEqmPages.CompleteEqmPage) result.result;
        }
        // True from isNotConnected gives the phone page, false the pad page. That value is
        // computed once, so the page choice does not change later.
        return isNotConnected() ? new CompleteEqmPages.PhoneCompleteEqmPage() : new CompleteEqmPages.PadCompleteEqmPage();
    }

    @Override
    public int getFragmentLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17455, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (int) (Integer) result.result;
        }
        // The layout resource is read from the current content state's getLayoutRes.
        return getContentState().getLayoutRes();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 17457, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // bundle is null only on a fresh creation, so recreating the fragment from saved state
        // does not report the success event again.
        if (bundle == null) {
            EventStatistics.report(DeviceConfigEvents.Companion.getConfigSuccess());
        }
        CompleteEqmFragment fragment = this;
        ((FontButton) findCachedViewById(R.id.btComplete)).setOnClickListener(view1 -> {
            onCompleteClicked(fragment, view1);
        });
        // Uses the activity-shared DiffInfoViewModel: when changed is true the Wi-Fi-modified
        // message is shown, otherwise the binding-success message.
        if (getDiffVm().getChanged()) {
            ((FontTextView) findCachedViewById(R.id.tvCompleteInfo)).setText(getString(R.string.code_modify_wifi_success));
        } else {
            ((FontTextView) findCachedViewById(R.id.tvCompleteInfo)).setText(getString(R.string.code_binding_success));
        }
        BaseEquipmentFragment.Companion.getLogger().e("BaseFragment", "【页面切换】配网成功页面展示，是否配网 = " + getDiffVm().getChanged());
    }

    /**
     * Static target of the Complete button's lambda; finishing the host activity ends the whole
     * flow.
     */
    private static final void onCompleteClicked(CompleteEqmFragment fragment, View view) {
        if (PatchProxy.proxy(new Object[]{fragment, view}, (Object) null, changeQuickRedirect, true, 17461, new Class[]{CompleteEqmFragment.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getHostActivity().finish();
    }

    @Override
    public void onExitRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewCache7.clear();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        clearFindViewByIdCache();
    }
}
