/*
 * Lists play speeds in a RecyclerView, one centered TextView row per speed. The row equal to the
 * current speed gets the highlight colour, and a tapped speed goes to the listener.
 */
package com.dradenor.yike.mvp.mix.service.controlbar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The play speeds to pick from; the current one is highlighted. */
public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.Holder> {
    public interface OnSpeedClickListener {
        void onSpeedClick(float speed);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    private final Context context;
    private final float[] speeds;
    private final OnSpeedClickListener listener;
    /**
     * Fixed for the adapter's life, so the highlight only moves if this adapter is replaced.
     */
    private final float current;

    public SpeedAdapter(Context context, float[] speeds, OnSpeedClickListener listener, float current) {
        this.context = context;
        this.speeds = speeds;
        this.listener = listener;
        this.current = current;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // Padding is in pixels, not dp.
        view.setPadding(0, 24, 0, 24);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final float speed = speeds[position];
        TextView view = (TextView) holder.itemView;
        // Float formatting: 1.5f shows as "1.5X", and 1.0f as "1.0X".
        view.setText(speed + "X");
        // Exact float equality: only a speed identical to current gets the highlight colour, and
        // all others are white.
        view.setTextColor(speed == current ? Color.parseColor("#FF8A00") : Color.WHITE);
        // speed is captured per bind, so a recycled row reports the speed of its latest position.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSpeedClick(speed);
            }
        });
    }

    @Override
    public int getItemCount() {
        return speeds.length;
    }
}
