/*
 * Adds a tip view to the root and switches between two states. The no-network state hides every
 * other child and remembers its visibility. The main state hides the tip and gives each remembered
 * child its old visibility back.
 */
package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a page's main view or, in place of it, a no-network tip; a tap on the tip calls the
 * retry listener.
 */
public class StateViewHelper {
    public enum ViewState {
        MAIN_VIEW, NO_NETWORK_VIEW
    }

    private final ViewGroup root;
    private final TextView tipView;
    /**
     * Each child's visibility from before it was hidden. An entry exists only while the tip shows.
     */
    private final Map<View, Integer> savedVisibility = new HashMap<>();

    public StateViewHelper(Activity activity, int rootId, View.OnClickListener retry) {
        root = activity.findViewById(rootId);
        tipView = new TextView(activity);
        tipView.setText("网络不给力，点击重试");
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.DKGRAY);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(retry);
        // Index 0 keeps the tip behind the other children; in the no-network state they are
        // hidden, so the tip shows alone.
        root.addView(tipView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showView(ViewState state) {
        boolean main = state == ViewState.MAIN_VIEW;
        tipView.setVisibility(main ? View.GONE : View.VISIBLE);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child != tipView) {
                if (main) {
                    // Removing the entry restores a child once. Children with no entry, such as
                    // ones added while the tip showed, are left as they are.
                    Integer saved = savedVisibility.remove(child);
                    if (saved != null) {
                        child.setVisibility(saved);
                    }
                } else {
                    // A second no-network call must not overwrite the saved value. A VISIBLE child
                    // would otherwise be saved as GONE and stay hidden after returning to the main
                    // view.
                    if (!savedVisibility.containsKey(child)) {
                        savedVisibility.put(child, child.getVisibility());
                    }
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
