package com.baidu.homework.activity.live.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.syronix.airclass.sale.R;

/**
 * The course choosing tab: a scrolling page with a layer on top for the course update notice.
 */
public class LiveSelectTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_select_tab_fragment, container, false);
    }

    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    /** A tap on the already selected tab scrolls the page back to its top. */
    public void onTabReselected() {
        ScrollView scrollView = (ScrollView) findView(R.id.live_select_scroll);
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
