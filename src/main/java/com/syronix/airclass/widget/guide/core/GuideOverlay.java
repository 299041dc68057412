/*
 * Puts a full-screen view over the activity's content. The view dims the page, leaves a bright
 * rounded hole over each highlighted view, and stacks each page's layout on top. show adds the
 * view and calls onShow. dismiss removes it and calls onDismiss.
 */
package com.syronix.airclass.widget.guide.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.syronix.airclass.widget.guide.highlight.HighlightBuilder;
import com.syronix.airclass.widget.guide.listener.OnGuideListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide laid over the whole page of its fragment's activity: the page dimmed except for the
 * highlighted views, and the guide's layouts on top. It takes every touch while shown.
 */
public class GuideOverlay {
    /**
     * Partly transparent black.
     */
    private static final int DIM_COLOR = Color.argb(0xB3, 0, 0, 0);

    private final Fragment fragment;
    private final String tag;
    private final boolean autoDismiss;
    private final List<HighlightBuilder> pages;
    private final OnGuideListener listener;
    private FrameLayout view;
    private boolean showing;

    public GuideOverlay(Fragment fragment, String tag, boolean autoDismiss, List<HighlightBuilder> pages,
            OnGuideListener listener) {
        this.fragment = fragment;
        this.tag = tag;
        this.autoDismiss = autoDismiss;
        // The list is copied, so pages added to the Guide after build are not shown. Highlights
        // added to a page that is already included still appear.
        this.pages = new ArrayList<>(pages);
        this.listener = listener;
    }

    /** The overlay's view, null until shown. */
    public View getView() {
        return view;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Adds the overlay to the activity's content view; needs the fragment to be in an activity. */
    public void show() {
        Activity activity = fragment == null ? null : fragment.getActivity();
        // Showing twice, a detached fragment, or no fragment all do nothing.
        if (showing || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With a tag, an overlay already in the content that has the same tag blocks this one. A
        // null tag skips this check.
        if (tag != null && content.findViewWithTag(tag) != null) {
            return;
        }
        view = new DimView(activity);
        view.setTag(tag);
        // Being clickable makes the overlay use every tap, so the page beneath never gets them,
        // whether or not autoDismiss is set.
        view.setClickable(true);
        if (autoDismiss) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        for (HighlightBuilder page : pages) {
            // A page whose layout id is 0 adds only highlights. Layouts are added in page order,
            // so later pages draw above earlier ones.
            if (page.getLayoutId() != 0) {
                LayoutInflater.from(activity).inflate(page.getLayoutId(), view, true);
            }
        }
        content.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (listener != null) {
            listener.onShow(this);
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // The flag is cleared before removal. A second dismiss, including one from the listener,
        // then returns early. show can run again later and builds a new view.
        showing = false;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    /** Draws the dimmed page with a bright hole over each highlighted view. */
    private class DimView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] origin = new int[2];
        private final int[] location = new int[2];

        DimView(Context context) {
            super(context);
            // A ViewGroup skips onDraw unless this is turned off. The inflated layouts are
            // children, so they draw after the dim layer and sit on top of it.
            setWillNotDraw(false);
            paint.setColor(DIM_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // With even-odd filling, a hole inside the full rectangle is left unpainted. Where two
            // holes overlap, the overlap counts three shapes and is dimmed again.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationOnScreen(origin);
            for (HighlightBuilder page : pages) {
                for (HighlightBuilder.Highlight highlight : page.getHighlights()) {
                    highlight.view.getLocationOnScreen(location);
                    // Screen positions are shifted by the overlay's own position. For example, an
                    // overlay at (0,75) and a 100x50 view at (40,200) give a hole of
                    // (40,125)-(140,175).
                    RectF hole = new RectF(location[0] - origin[0], location[1] - origin[1],
                            location[0] - origin[0] + highlight.view.getWidth(),
                            location[1] - origin[1] + highlight.view.getHeight());
                    if (highlight.padding != null) {
                        // Padding is added to each edge. A negative left or top value and a
                        // positive right or bottom value widen the hole.
                        hole.left += highlight.padding.left;
                        hole.top += highlight.padding.top;
                        hole.right += highlight.padding.right;
                        hole.bottom += highlight.padding.bottom;
                    }
                    path.addRoundRect(hole, highlight.round, highlight.round, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
