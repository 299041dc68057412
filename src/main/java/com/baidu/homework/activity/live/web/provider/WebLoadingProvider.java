/*
 * Builds one overlay from the shared loading layout on first show and adds it to the root. After
 * that it switches between the overlay's progress and error parts by visibility. Hide only makes
 * it gone, so the same view is reused.
 */
package com.baidu.homework.activity.live.web.provider;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.airclass.R;
import com.syronix.page.config.PageLoadingProvider;

/**
 * Loading and error views laid over a web page's root: a progress bar while the page loads, and on
 * failure a notice with a refresh button (btn_refresh) that calls the given listener.
 */
public class WebLoadingProvider implements PageLoadingProvider {
    private final Activity activity;
    private final ViewGroup root;
    private final View.OnClickListener refreshListener;
    private View overlay;

    public WebLoadingProvider(Activity activity, View root, View.OnClickListener refreshListener) {
        this.activity = activity;
        // The root must be a ViewGroup, or this cast throws when the provider is made.
        this.root = (ViewGroup) root;
        this.refreshListener = refreshListener;
    }

    private View overlay() {
        if (overlay == null) {
            // Inflated with the root as parent but not attached, so it gets the root's layout
            // params. addView then puts it last among the root's children, drawn over the page.
            overlay = activity.getLayoutInflater().inflate(R.layout.web_loading_provider, root, false);
            overlay.findViewById(R.id.btn_refresh).setOnClickListener(refreshListener);
            root.addView(overlay);
        }
        return overlay;
    }

    @Override
    public void showLoading() {
        show(true);
    }

    @Override
    public void showError() {
        show(false);
    }

    private void show(boolean loading) {
        View view = overlay();
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.web_loading_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.web_loading_error).setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }
}
