/*
 * Builds a fragment's view as a vertical LinearLayout whose first child is a centred 18sp title
 * filled from the subclass's getTitleText, and marks the fragment inited once that view exists.
 */
package com.syronix.design.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A page headed by a title bar; the subclass names the title.
 */
public abstract class CompatTitleFragment extends Fragment {
    /** True once the page's view has been built. */
    public boolean inited;
    protected TextView titleView;

    protected abstract String getTitleText();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        // getTitleText is called while the view is being built, so a subclass must be able to
        // answer at that point.
        titleView.setText(getTitleText());
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        // Turns 12dp into pixels and truncates: density 2.0 gives 24px, density 1.5 gives 18px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inited = true;
        return root;
    }
}
