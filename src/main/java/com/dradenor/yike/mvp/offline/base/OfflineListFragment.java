/*
 * Base list for the offline pages. Subclasses supply rows through loadRows and handle taps and
 * deletions, while this class keeps the rows, the set of checked keys and the manage flag, and
 * draws them through a ListView adapter. While resumed it is VideoInfoManager's download listener,
 * and every download callback reloads the rows through refresh. manage switches manage mode. A
 * deletion runs deleteRows, reloads, and calls a TopTitleDecorate host's performManageClick.
 */
package com.dradenor.yike.mvp.offline.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.livecommon.util.playback.DownloadListener;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of an offline page. In manage mode (the title's "管理") rows are checked by a tap, and
 * the bar below selects all and deletes the checked rows. It redraws on each download event.
 */
public abstract class OfflineListFragment extends Fragment implements DownloadListener {
    /** One row: key names what it shows; action is the text of its button, or null for none. */
    public static class Row {
        public final String key;
        public final String title;
        public final String detail;
        public final String action;

        public Row(String key, String title, String detail, String action) {
            this.key = key;
            this.title = title;
            this.detail = detail;
            this.action = action;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    /**
     * Checked row keys, held in a set so a key is checked at most once, kept in check order, and
     * matched to rows by key rather than by position.
     */
    private final Set<String> checked = new LinkedHashSet<>();
    private boolean managing;
    private ListView listView;
    private View emptyView;
    private View manageBar;
    private TextView selectAll;
    private final RowAdapter adapter = new RowAdapter();

    /** The rows to show now. */
    protected abstract List<Row> loadRows();

    protected abstract void onRowClick(Row row);

    protected void onRowAction(Row row) {
    }

    /** Deletes what the checked rows show. */
    protected abstract void deleteRows(List<String> keys);

    /** Rows that manage mode can check (all by default). */
    protected boolean isManageable(Row row) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_list_fragment, container, false);
        listView = view.findViewById(R.id.offline_list);
        emptyView = view.findViewById(R.id.offline_empty);
        manageBar = view.findViewById(R.id.offline_manage_bar);
        selectAll = view.findViewById(R.id.offline_select_all);
        listView.setAdapter(adapter);
        // Toggles by count: with 3 manageable rows and 2 checked it checks all 3; with all 3
        // checked it clears them.
        selectAll.setOnClickListener(v -> {
            boolean all = checked.size() == manageableCount();
            checked.clear();
            if (!all) {
                for (Row row : rows) {
                    if (isManageable(row)) checked.add(row.key);
                }
            }
            adapter.notifyDataSetChanged();
        });
        view.findViewById(R.id.offline_delete).setOnClickListener(v -> {
            if (checked.isEmpty()) {
                ToastUtils2.showToast("请选择要删除的内容");
                return;
            }
            // A copy is passed, so later changes to checked do not touch the list deleteRows
            // receives.
            deleteRows(new ArrayList<>(checked));
            refresh();
            ToastUtils2.showToast("删除成功");
            // After deleting, a TopTitleDecorate host gets performManageClick.
            if (getActivity() instanceof TopTitleDecorate) {
                ((TopTitleDecorate) getActivity()).performManageClick();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so events while paused are not turned into
        // redraws here.
        VideoInfoManager.getInstance().setDownloadListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoInfoManager.getInstance().setDownloadListener(null);
    }

    /** Enters (true) or leaves manage mode. */
    public void manage(boolean manage) {
        managing = manage;
        // Entering or leaving manage mode always starts with nothing checked.
        checked.clear();
        // Before onCreateView the bar is null, so only the flags change.
        if (manageBar != null) {
            manageBar.setVisibility(manage ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /** Reloads the rows; the title's manage button is usable while some row can be managed. */
    public void refresh() {
        // Until onCreateView has run there is no list to fill, so the call is ignored.
        if (listView == null) {
            return;
        }
        rows.clear();
        rows.addAll(loadRows());
        // Drops checks on keys that loadRows no longer returns.
        checked.retainAll(keys());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof TopTitleDecorate) {
            ((TopTitleDecorate) getActivity()).setRightBtn(manageableCount() > 0);
        }
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (Row row : rows) keys.add(row.key);
        return keys;
    }

    private int manageableCount() {
        int count = 0;
        for (Row row : rows) {
            if (isManageable(row)) count++;
        }
        return count;
    }

    /**
     * Each download callback reloads the whole list, whatever the video.
     */
    @Override
    public void onPrepare(String videoId) {
        refresh();
    }

    @Override
    public void onStart(String videoId) {
        refresh();
    }

    @Override
    public void onProgress(String videoId) {
        refresh();
    }

    @Override
    public void onStop(String videoId) {
        refresh();
    }

    @Override
    public void onFinish(String videoId) {
        refresh();
    }

    @Override
    public void onDelete(String videoId) {
        refresh();
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the recycled row view when given one and inflates a new one only otherwise.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_list_item, parent, false);
            }
            Row row = rows.get(position);
            CheckBox check = view.findViewById(R.id.offline_item_check);
            // The checkbox shows only in manage mode and only for manageable rows; its checked
            // state comes from the key set.
            check.setVisibility(managing && isManageable(row) ? View.VISIBLE : View.GONE);
            check.setChecked(checked.contains(row.key));
            ((TextView) view.findViewById(R.id.offline_item_title)).setText(row.title);
            ((TextView) view.findViewById(R.id.offline_item_detail)).setText(row.detail);
            TextView action = view.findViewById(R.id.offline_item_action);
            // The action button is hidden in manage mode and for rows without action text.
            action.setVisibility(row.action == null || managing ? View.GONE : View.VISIBLE);
            action.setText(row.action);
            action.setOnClickListener(v -> onRowAction(row));
            // Outside manage mode a tap opens the row; in manage mode it toggles a manageable
            // row's check and ignores the rest.
            view.setOnClickListener(v -> {
                if (!managing) {
                    onRowClick(row);
                } else if (isManageable(row)) {
                    // remove returns false when the key was not checked, and the key is then
                    // added, so one tap checks and the next unchecks.
                    if (!checked.remove(row.key)) {
                        checked.add(row.key);
                    }
                    // The adapter's own notifyDataSetChanged, which redraws every row's checkbox.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
