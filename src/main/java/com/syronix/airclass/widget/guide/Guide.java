package com.syronix.airclass.widget.guide;

import androidx.fragment.app.Fragment;

import com.syronix.airclass.widget.guide.core.GuideOverlay;
import com.syronix.airclass.widget.guide.highlight.HighlightBuilder;
import com.syronix.airclass.widget.guide.listener.OnGuideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a guide overlay for a fragment's page: highlighted views with a layout on top.
 */
public class Guide {
    private final Fragment fragment;
    private final List<HighlightBuilder> highlights = new ArrayList<>();
    private String tag;
    private boolean autoDismiss;
    private OnGuideListener listener;

    private Guide(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Guide with(Fragment fragment) {
        return new Guide(fragment);
    }

    /** Names the guide; a guide of the same name already on screen is not shown twice. */
    public Guide setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** A tap anywhere on the overlay dismisses it. */
    public Guide setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public Guide addHighlight(HighlightBuilder highlight) {
        highlights.add(highlight);
        return this;
    }

    public Guide setOnGuideListener(OnGuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideOverlay build() {
        return new GuideOverlay(fragment, tag, autoDismiss, highlights, listener);
    }
}
