/*
 * Hybrid web fragment that shows the grade page inside SelectGradeHybridDialog. newInstance parses
 * the URI with HybridInfoParser into a "hybridInfo" argument, and onLayoutCreated hides the title
 * bar and passes those arguments to parseArguments. The base class gets its web view from
 * createWebView, which adds a CacheHybridWebView that fills the content container, and gets its
 * loading UI from createPageConfig. Refresh clicks in that loading UI come back through
 * RefreshClickListener, which reloads the web view while the fragment still exists.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.homework.activity.live.base.BaseLogHybridFrgment;
import com.baidu.homework.activity.live.web.provider.WebLoadingProvider;
import com.baidu.homework.livecommon.event.EventTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.page.config.DefaultPageConfig;
import com.syronix.page.config.PageConfig;
import com.syronix.page.config.PageLoadingProvider;
import com.syronix.page.parser.HybridInfoParser;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;

public class SelectGradeHybridFragment extends BaseLogHybridFrgment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CacheHybridWebView webView;
    /**
     * Created together with the fragment and holding it only through a WeakReference, so the
     * listener handed to WebLoadingProvider does not keep the fragment alive.
     */
    private RefreshClickListener refreshListener = new RefreshClickListener(this);

    public static SelectGradeHybridFragment newInstance(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 1971, new Class[]{String.class}, SelectGradeHybridFragment.class);
        if (result.isSupported) {
            return (SelectGradeHybridFragment) result.result;
        }
        SelectGradeHybridFragment fragment = new SelectGradeHybridFragment();
        Bundle bundle = new Bundle();
        // The URI is parsed once here, and the serialized result travels in the arguments until
        // parseArguments reads it.
        bundle.putSerializable("hybridInfo", HybridInfoParser.parse(uri));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLayoutCreated(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, root, savedInstanceState}, this, changeQuickRedirect, false, 1972, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setTitleBarVisible(false);
        loadArguments();
    }

    @Override
    public CacheHybridWebView createWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1973, new Class[0], CacheHybridWebView.class);
        if (result.isSupported) {
            return (CacheHybridWebView) result.result;
        }
        // The second constructor argument comes from isSupportedDevice, which turns it off for one
        // device model.
        this.webView = new CacheHybridWebView(getContext(), isSupportedDevice());
        ((RelativeLayout) getContentContainer()).addView(this.webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The view is tagged with this class name and an elapsed-realtime creation time.
        this.webView.setContainerName(getClass().getName());
        this.webView.setContainerCreateTime(SystemClock.elapsedRealtime());
        getPageParams().webViewType = 1;
        return this.webView;
    }

    /**
     * Returns false when Build.MODEL contains the listed model string, and true for every other
     * device.
     */
    private boolean isSupportedDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1975, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !Build.MODEL.contains("MI PAD 4");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    private void loadArguments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the hybridInfo stored by newInstance to the base class parser.
        parseArguments(getArguments());
    }

    @Override
    public PageConfig createPageConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1978, new Class[0], PageConfig.class);
        if (result.isSupported) {
            return (PageConfig) result.result;
        }
        return new DefaultPageConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public PageLoadingProvider createLoadingProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1981, new Class[0], PageLoadingProvider.class);
                if (result.isSupported) {
                    return (PageLoadingProvider) result.result;
                }
                // The provider gets the activity, the root view and the shared refreshListener,
                // whose clicks lead to reloadWebView.
                return new WebLoadingProvider(SelectGradeHybridFragment.this.getActivity(), SelectGradeHybridFragment.this.rootView, SelectGradeHybridFragment.this.refreshListener);
            }
        };
    }

    private void reloadWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If there is no web view yet or any more, there is nothing to reload.
        if (getHybridWebView() == null) {
            return;
        }
        getHybridWebView().reload();
    }

    /**
     * Returning false tells the base class not to handle the back key in this fragment.
     */
    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    /**
     * A static nested class holds no implicit reference to the fragment, so the weak reference is
     * the only link.
     */
    public static class RefreshClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<SelectGradeHybridFragment> fragmentRef;

        public RefreshClickListener(SelectGradeHybridFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1982, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only clicks on btn_refresh are tracked, but every click reloads the page.
            if (view.getId() == R.id.btn_refresh) {
                EventTracker.track("YK_N383_2_2", "", "", "", "");
            }
            SelectGradeHybridFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.reloadWebView();
            }
        }
    }
}
