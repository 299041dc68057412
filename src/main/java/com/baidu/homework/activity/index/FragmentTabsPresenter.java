/*
 * Supplies the index screen's tab setup: three fragment classes in tab order, a tab count taken
 * from that array's length, the tabs layout id and an off-screen limit of 2. The lifecycle and
 * activity-result hooks do nothing.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;

import com.syronix.airclass.R;
import com.syronix.airclass.usercenter.UserCenterFlutterFragment;
import com.syronix.yike.expand.tab.ExpandFragment;
import com.syronix.yike.study.tab.StudyFragment;

public class FragmentTabsPresenter implements IndexPageProvider {

    public FragmentTabsPresenter(IndexActivity activity) {

    }

    @Override
    public Class[] getFragmentClasses() {
        return new Class[]{ExpandFragment.class, StudyFragment.class, UserCenterFlutterFragment.class};
    }

    @Override
    public int getTabCount() {
        // A new array is built on each call, so the count always matches the class list; with the
        // current list it is 3.
        return getFragmentClasses().length;
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_activity_fragments_tabs;
    }

    @Override
    public int getOffscreenLimit() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
