/*
 * A RecyclerView subclass with no behavior of its own; both constructors pass everything to
 * RecyclerView so XML layouts can inflate it.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
