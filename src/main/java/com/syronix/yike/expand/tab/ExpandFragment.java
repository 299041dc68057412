package com.syronix.yike.expand.tab;

import com.syronix.airclass.R;
import com.syronix.design.base.CompatTitleFragment;

/**
 * Home tab 0, the course choosing page.
 */
public class ExpandFragment extends CompatTitleFragment {

    @Override
    protected String getTitleText() {
        return getString(R.string.index_index_live);
    }

    /** Told by the home page whether this tab is the one shown; the page's views take that state. */
    public void setTabSelected(boolean selected) {
        if (getView() != null) {
            getView().setSelected(selected);
        }
    }
}
