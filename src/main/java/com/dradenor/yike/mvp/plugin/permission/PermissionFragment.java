/*
 * Builds the permission check UI: initView finds the check view, rebuilds the download data from
 * the host activity's intent, and passes the view and the data to a PermissionCheckPresenter.
 * onResume and onDestroy forward to the presenter, which stays null until initView has run.
 */
package com.dradenor.yike.mvp.plugin.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckPresenter;
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckView;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;

public class PermissionFragment extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PermissionCheckView permissionCheckView;
    private PermissionCheckPresenter checkPresenter;
    /**
     * Public so the host activity can read the course and lesson ids; it stays null until initView
     * runs.
     */
    public BaseDownData downData;

    public static PermissionFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46104, new Class[0], PermissionFragment.class);
        if (result.isSupported) {
            return (PermissionFragment) result.result;
        }
        return new PermissionFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 46105, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        permissionCheckView = (PermissionCheckView) findViewById(R.id.mvp_fragment_permission_view);
        Intent intent = getActivity().getIntent();
        // Playback intents yield DownPlayBackData, and any other intent yields live DownData.
        if (BaseDownData.isPlayBack(intent)) {
            downData = DownPlayBackData.convertDownFromIntent(intent);
        } else {
            downData = DownData.convertDownFromIntent(intent);
        }
        // The data is tied to the host live activity before the presenter receives it.
        downData.setActivity(getLiveBaseActivity());

        // The presenter is built last because it needs both the found view and the prepared
        // downData.
        checkPresenter = new PermissionCheckPresenter(getActivity(), permissionCheckView, downData);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (checkPresenter != null) {
            // Resume is forwarded only once initView has created the presenter.
            checkPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (checkPresenter != null) {
            // The presenter is released after the fragment's own teardown.
            checkPresenter.release();
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.mvp_fragment_permission_check_layout;
    }
}
