/*
 * Decides whether a live tab fragment shows its update layer for a course: it looks up stored
 * update info by course id, then either shows and binds the dialog root or empties and hides it.
 * Returns true only when the layer is shown.
 */
package com.baidu.homework.liveupdate;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.livecommon.event.EventTracker;
import com.baidu.homework.liveupdate.view.LiveUpdateViewBinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

public class LiveUpdateViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean applyUpdateState(LiveSelectTabFragment liveSelectTabFragment, String courseId, String appVersionUpdateSource) {
        // When the redirect in changeQuickRedirect reports this call as supported, its result is
        // returned in place of the whole body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveSelectTabFragment, courseId, appVersionUpdateSource}, null, changeQuickRedirect, true, 15692, new Class[]{LiveSelectTabFragment.class, String.class, String.class}, Boolean.TYPE);
        if (!proxy.isSupported) {
            // Without a fragment or an attached activity nothing is touched and false is returned.
            if (liveSelectTabFragment != null && liveSelectTabFragment.getActivity() != null) {
                AppUpdateStoreItem updateInfo = AppUpdateStoreInfo.getInstance().getUpdateInfo(courseId);
                ViewGroup dialogRoot = (ViewGroup) liveSelectTabFragment.findView(R.id.live_container_dialog_root_layout);
                // Missing info or needUpdate 0 goes to the hide branch; any other value shows the
                // layer, so for example 3 shows it and keeps whatever click listener was set
                // before.
                if (updateInfo != null && updateInfo.needUpdate != 0) {
                    if (updateInfo.needUpdate == 1) {
                        // Swallow clicks so the update layer blocks the content beneath it
                        dialogRoot.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.view.View.OnClickListener
                            public void onClick(View view) {
                            }
                        });
                    } else if (updateInfo.needUpdate == 2) {
                        // Mode 2 removes the listener, so the root no longer consumes clicks.
                        dialogRoot.setOnClickListener(null);
                    }
                    dialogRoot.setVisibility(View.VISIBLE);
                    EventTracker.track("", "", "", "", "", new String[0]);
                    // The binder fills the root with views for this info and update source.
                    LiveUpdateViewBinder.bind(dialogRoot, updateInfo, appVersionUpdateSource);
                    return true;
                }
                // Clearing the children and listener resets the root, so a later call starts from
                // empty.
                dialogRoot.removeAllViews();
                dialogRoot.setVisibility(View.GONE);
                dialogRoot.setOnClickListener(null);
                return false;
            }
            return false;
        }
        return ((Boolean) proxy.result).booleanValue();
    }
}
