package com.syronix.yike.expand.tab;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;

/**
 * Home tab 0, the course choosing page: the course choosing tab of the live module.
 */
public class ExpandFragment extends LiveSelectTabFragment {

    /** Told by the home page whether this tab is the one shown; the page's views take that state. */
    public void setTabSelected(boolean selected) {
        if (getView() != null) {
            getView().setSelected(selected);
        }
    }
}
