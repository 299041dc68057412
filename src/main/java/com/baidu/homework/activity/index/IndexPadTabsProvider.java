/*
 * Supplies IndexActivity's index page configuration: a layout, three fragment classes in tab
 * order, an offscreen limit of 2, and handling for one activity result.
 */
package com.baidu.homework.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.helper.CourseSellHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.usercenter.UserCenterFlutterFragment;
import com.syronix.yike.expand.tab.ExpandFragment;
import com.syronix.yike.study.tab.StudyFragment;

public class IndexPadTabsProvider implements View.OnClickListener, IndexPageProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
	private IndexActivity activity;
    private String sourceTag;

	public IndexPadTabsProvider(IndexActivity activity) {
		this.activity = activity;
	}

    @Override
    public int getLayoutId() {
        return R.layout.index_activity_pad_tabs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

	@Override
	public Class[] getFragmentClasses() {
		// Array order is tab order, and a new array is built on each call. getTabCount uses its
		// length, so adding a class here also changes the count.
		return new Class[]{
				ExpandFragment.class,
				StudyFragment.class,
				UserCenterFlutterFragment.class // 我的
		};
	}

	@Override
	public int getTabCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 894, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
		return getFragmentClasses().length;
	}

	@Override
	public int getOffscreenLimit() {
		// A fixed value, not derived from the tab count.
		return 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 895, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
		// Acts only for a logged-in user and only on request code 1200, passing sourceTag and
		// fixed prefixes to CourseSellHelper. resultCode and data are never read.
		if (LiveCommonHelper.getInstance().isLogin()) {
			if (requestCode == 1200) {
                CourseSellHelper.handleResult(activity, sourceTag, "ori_sy_xuankedan_sell_",
                        "in_sy_xuankedan_sell_", "N1");
			}
		}
	}

	@Override
	public void onClick(View view) {

	}
}
