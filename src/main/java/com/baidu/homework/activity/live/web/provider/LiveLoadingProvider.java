package com.baidu.homework.activity.live.web.provider;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.airclass.R;
import com.syronix.page.config.PageLoadingProvider;

/**
 * The loading and retry views of a live page, laid over its root: a progress mark while the page
 * loads, and a notice with a refresh button (btn_refresh) when it fails; the button loads the page
 * again.
 */
public class LiveLoadingProvider implements PageLoadingProvider {
    private Activity activity;
    private ViewGroup root;
    private Runnable reload;
    private View overlay;

    @Override
    public void attach(Activity activity, ViewGroup root, Runnable reload) {
        this.activity = activity;
        this.root = root;
        this.reload = reload;
    }

    private View overlay() {
        if (overlay == null && root != null) {
            overlay = activity.getLayoutInflater().inflate(R.layout.web_loading_provider, root, false);
            overlay.findViewById(R.id.btn_refresh).setOnClickListener(v -> {
                if (reload != null) {
                    reload.run();
                }
            });
            root.addView(overlay);
        }
        return overlay;
    }

    private void show(boolean loading) {
        View view = overlay();
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.web_loading_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.web_loading_error).setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        show(true);
    }

    @Override
    public void hideLoading() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        show(false);
    }

    /** The page said it is ready: the loading view goes. */
    public void closePrimarySwitchView() {
        hideLoading();
    }
}
