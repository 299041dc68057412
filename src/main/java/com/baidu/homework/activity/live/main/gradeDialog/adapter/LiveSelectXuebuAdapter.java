/*
 * Holds a copy of the server's grade items and draws each as a text row whose selected state marks
 * the picked grade. A tap goes out through the listener with the row's position and grade
 * category. The owner then calls setSelected, so the mark changes only when the owner decides.
 */
package com.baidu.homework.activity.live.main.gradeDialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grade list of the grade page: one row per grade, the picked one shown selected.
 */
public class LiveSelectXuebuAdapter extends RecyclerView.Adapter<LiveSelectXuebuAdapter.GradeHolder> {

    public interface OnItemSelectListener {
        void onItemSelected(int position, String gradeCate);
    }

    private final LayoutInflater inflater;
    private final List<GoodsGetskucate.GradeItem> grades = new ArrayList<>();
    private OnItemSelectListener listener;
    /**
     * -1 means no row is picked. setData leaves this value as it is, so the same index stays
     * marked in a new list.
     */
    private int selectedPosition = -1;

    public LiveSelectXuebuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(GoodsGetskucate data) {
        grades.clear();
        if (data != null && data.list != null) {
            grades.addAll(data.list);
        }
        notifyDataSetChanged();
    }

    /** Marks a row picked (-1 for none); refreshAll redraws every row, else only the two changed. */
    public void setSelected(int position, boolean refreshAll) {
        int old = selectedPosition;
        selectedPosition = position;
        if (refreshAll) {
            notifyDataSetChanged();
            return;
        }
        // Only indices inside the list are refreshed, so -1 or a stale index past the end is
        // skipped. Example: moving from 2 to 5 redraws rows 2 and 5 only.
        if (old >= 0 && old < grades.size()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < grades.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public GradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GradeHolder(inflater.inflate(R.layout.live_select_xuebu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final GradeHolder holder, int position) {
        final GoodsGetskucate.GradeItem grade = grades.get(position);
        holder.name.setText(grade.gradeName);
        holder.name.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, because rows
                    // can move without being bound again. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed. The category comes from the item bound here.
                    listener.onItemSelected(holder.getAdapterPosition(), grade.gradeCate);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    static class GradeHolder extends RecyclerView.ViewHolder {
        final TextView name;

        GradeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.live_select_xuebu_name);
        }
    }
}
