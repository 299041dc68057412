/*
 * Adds a white bar to a page's root view that shows a back label and closes its activity on tap,
 * and removes that bar again. A single shared Helper holds at most one bar, so binding to a new
 * root first takes the bar off the old one.
 */
package com.baidu.homework.livecommon.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A bar with a back button and a title over a page whose load failed, for pages without a title bar. */
public class WebErrorTitleBar {

    /** The one bar of the page in front; reset takes it off. */
    public static class Helper {
        private static final Helper INSTANCE = new Helper();
        /**
         * The bar now on screen, or null after reset.
         */
        private TextView bar;

        public static Helper getInstance() {
            return INSTANCE;
        }

        public Helper bind(View root) {
            // A root that cannot hold children is ignored.
            if (!(root instanceof ViewGroup)) {
                return this;
            }
            // Binding the same root again only shows the bar again, and its title is kept.
            if (bar != null && bar.getParent() == root) {
                bar.setVisibility(View.VISIBLE);
                return this;
            }
            // Otherwise the old bar is taken off its page before a new one is built.
            reset();
            Context context = root.getContext();
            bar = new TextView(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(Color.WHITE);
            bar.setTextColor(Color.BLACK);
            bar.setText("〈 返回");
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            bar.setPadding(padding, padding, padding, padding);
            bar.setOnClickListener(v -> {
                // The bar's context is the root's, and a tap finishes the page only when that
                // context is an Activity.
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            });
            ((ViewGroup) root).addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public void setTitle(String title) {
            if (bar != null) {
                // A null title restores the plain back label.
                bar.setText(title == null ? "〈 返回" : "〈 " + title);
            }
        }

        public void reset() {
            if (bar != null && bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            bar = null;
        }
    }
}
