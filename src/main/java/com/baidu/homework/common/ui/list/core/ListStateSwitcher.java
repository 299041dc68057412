package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows one of a page part's states in its place: the part itself (MAIN_VIEW), a loading view or
 * the view set for another state.
 */
public class ListStateSwitcher {

    public enum ViewType {
        MAIN_VIEW, LOADING_VIEW, ERROR_VIEW, EMPTY_VIEW
    }

    private final View mainView;
    private final FrameLayout stance;
    private final Map<ViewType, View> views = new EnumMap<>(ViewType.class);

    /** Puts a frame in the main view's place, holding it and the state views. */
    public ListStateSwitcher(Activity activity, View mainView) {
        this.mainView = mainView;
        stance = new FrameLayout(activity);
        ViewGroup parent = (ViewGroup) mainView.getParent();
        int index = parent.indexOfChild(mainView);
        ViewGroup.LayoutParams params = mainView.getLayoutParams();
        parent.removeView(mainView);
        stance.addView(mainView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(stance, index, params);
        views.put(ViewType.MAIN_VIEW, mainView);
        setViewForType(ViewType.LOADING_VIEW, new ProgressBar(activity));
    }

    public ListStateSwitcher getSwitchViewUtil() {
        return this;
    }

    public void setViewForType(ViewType type, View view) {
        View old = views.put(type, view);
        if (old != null && old != mainView) {
            stance.removeView(old);
        }
        if (view != mainView) {
            view.setVisibility(View.GONE);
            stance.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The background behind the state views. */
    public void setStanceBgRes(int resId) {
        stance.setBackgroundResource(resId);
    }

    public void showView(ViewType type) {
        for (Map.Entry<ViewType, View> entry : views.entrySet()) {
            entry.getValue().setVisibility(entry.getKey() == type ? View.VISIBLE : View.GONE);
        }
    }
}
