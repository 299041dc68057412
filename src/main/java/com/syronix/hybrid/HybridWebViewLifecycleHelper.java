/*
 * Walks an activity's view tree depth first from the window's decor view and hands each
 * HybridWebView to the visitor in child order.
 */
package com.syronix.hybrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;

/** Finds the hybrid web views of a page. */
public class HybridWebViewLifecycleHelper {
    public interface Visitor {
        void visit(HybridWebView webView);
    }

    public static void traverse(Activity activity, Visitor visitor) {
        traverse(activity.getWindow().getDecorView(), visitor);
    }

    private static void traverse(View view, Visitor visitor) {
        if (view instanceof HybridWebView) {
            visitor.visit((HybridWebView) view);
            // A HybridWebView's own children are not searched, so a web view nested inside another
            // one is not visited.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                traverse(group.getChildAt(i), visitor);
            }
        }
    }
}
