package com.baidu.homework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list adapter whose rows come from one layout; each row keeps the holder of its views. */
public abstract class ViewHolderAdapter extends BaseAdapter {
    /** The views of one row, looked up once. */
    public interface Holder {
    }

    protected final Context context;
    private final int layoutId;

    public ViewHolderAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(onCreateViewHolder(convertView, position));
        }
        bindView(position, (Holder) convertView.getTag(), getItem(position));
        return convertView;
    }

    public abstract Holder onCreateViewHolder(View view, int position);

    public abstract void bindView(int position, Holder holder, Object item);
}
