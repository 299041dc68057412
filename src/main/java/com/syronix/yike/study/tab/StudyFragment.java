/*
 * Gives the study tab's title bar the text of the index_tab_study string resource.
 */
package com.syronix.yike.study.tab;

import com.syronix.airclass.R;
import com.syronix.design.base.CompatTitleFragment;

/**
 * Home tab 1, the study page.
 */
public class StudyFragment extends CompatTitleFragment {

    @Override
    protected String getTitleText() {
        return getString(R.string.index_tab_study);
    }
}
