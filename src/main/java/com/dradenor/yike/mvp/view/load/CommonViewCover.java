/*
 * Keeps two maps keyed by ViewType: creators registered up front, and views built on first show
 * and then reused. showViewType hides every built view before showing one, so at most one is
 * visible, and release detaches them all and makes later shows do nothing.
 */
package com.dradenor.yike.mvp.view.load;

import android.view.View;
import android.view.ViewGroup;

import java.util.EnumMap;
import java.util.Map;

/**
 * Lays one cover view at a time over a container. Each type's view is made by its creator the
 * first time it is shown; showing null hides them all.
 */
public class CommonViewCover {
    public interface Creator {
        IMvpView create();
    }

    private ViewGroup root;
    private final Map<ViewType, Creator> creators = new EnumMap<>(ViewType.class);
    private final Map<ViewType, IMvpView> views = new EnumMap<>(ViewType.class);

    public CommonViewCover(ViewGroup root) {
        this.root = root;
    }

    public void register(ViewType type, Creator creator) {
        creators.put(type, creator);
    }

    public void showViewType(ViewType type) {
        // After release root is null, so this returns at once.
        if (root == null) {
            return;
        }
        for (IMvpView view : views.values()) {
            view.getView().setVisibility(View.GONE);
        }
        if (type == null) {
            return;
        }
        IMvpView view = views.get(type);
        // A type with no creator shows nothing, yet the loop above has already hidden the others.
        if (view == null) {
            Creator creator = creators.get(type);
            if (creator == null) {
                return;
            }
            view = creator.create();
            views.put(type, view);
            root.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.getView().setVisibility(View.VISIBLE);
        // Raises the cover above the container's other children, including ones added after it.
        view.getView().bringToFront();
    }

    public void release() {
        if (root != null) {
            for (IMvpView view : views.values()) {
                root.removeView(view.getView());
            }
        }
        views.clear();
        creators.clear();
        root = null;
    }
}
