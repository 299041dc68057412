/*
 * The id-to-view and view-to-level maps are kept per instance, so replacement by id and level
 * ordering only know views added through this same instance.
 */
package com.dradenor.yike.mvp.container.layout;

import android.view.View;
import android.widget.FrameLayout;

import com.dradenor.yike.mvp.container.base.ContainerLevel;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stacks the containers' views in one frame by their level; a view added again under its id replaces the old one. */
public class ContainerLayoutManager {
    private final FrameLayout root;
    private final Map<String, View> views = new LinkedHashMap<>();
    private final Map<View, ContainerLevel> levels = new LinkedHashMap<>();

    public ContainerLayoutManager(FrameLayout root) {
        this.root = root;
    }

    public void addContentView(View view, ContainerLevel level, String id, FrameLayout.LayoutParams params) {
        View old = views.remove(id);
        if (old != null) {
            root.removeView(old);
            levels.remove(old);
        }
        int index = 0;
        // Finds the first child of a higher level, passing over children this manager did not add,
        // since they have no level. For example, children at levels 0 and 2 and a new view of
        // level 1 give index 1. An equal level goes after the existing view, so the new one draws
        // above it.
        while (index < root.getChildCount()) {
            ContainerLevel other = levels.get(root.getChildAt(index));
            if (other != null && other.ordinal() > level.ordinal()) {
                break;
            }
            index++;
        }
        root.addView(view, index, params != null ? params
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        views.put(id, view);
        levels.put(view, level);
    }
}
