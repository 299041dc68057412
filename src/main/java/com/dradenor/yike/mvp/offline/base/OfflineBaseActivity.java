/*
 * Base activity for the offline screens: it adapts the layout by width, with a design size of 1024
 * dp on pads and 360 dp otherwise, and it restyles the shared title bar. It also tracks a
 * manage/cancel toggle for the right title button. setRightBtn reads manageState to pick the
 * button label, and disabling the button resets manageState. _$_findCachedViewById keeps found
 * views in _$_findViewCache until _$_clearFindViewByIdCache empties it.
 */
package com.dradenor.yike.mvp.offline.base;

import android.view.View;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.screen.adapt.ScreenAdaptable;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate;

import java.util.LinkedHashMap;
import java.util.Map;

public class OfflineBaseActivity extends LiveBaseActivity implements ScreenAdaptable, TopTitleDecorate {

    /**
     * PatchProxy checks this hook at the start of each method; when the proxy reports isSupported,
     * the method returns (or returns the proxy's result) without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True while the screen is in manage mode, which makes the right button read "取消"; it is
     * cleared whenever the button is disabled.
     */
    private boolean manageState;

    /**
     * Keyed by view id. Only views that were found are stored, so a missing id is searched again
     * on every call.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    public final boolean getManageState() {
        return this.manageState;
    }

    public final void setManageState(boolean manageState) {
        this.manageState = manageState;
    }

    @Override
    public void performManageClick() {
        View rightButton;
        // Does nothing if a patch handled the call or the title bar has no right button; otherwise
        // it simulates a tap so the button's own click listener runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43395, new Class[0], Void.TYPE).isSupported || (rightButton = getRightButton()) == null) {
            return;
        }
        rightButton.performClick();
    }

    @Override
    public void setTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43396, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setTitleVisible(visible);
        // After the superclass applies the visibility, the back icon is swapped and the loading
        // indicator is hidden; this assumes mTitleBar contains left_layout_progress_loading.
        setLeftButtonIcon(R.drawable.off_title_back);
        View findViewById = mTitleBar.findViewById(R.id.left_layout_progress_loading);
        findViewById.setVisibility(View.GONE);
        if (DeviceUtils.isPad(this)) {
            setTitleLineVisible(false);
        }
    }

    @Override
    public void setRightBtn(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43397, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When disabled, the label turns grey and manage mode is forced off, so enabling the
        // button again starts from "管理".
        if (!enable) {
            setRightButtonText("管理", R.color.live_common_gray_3);
            setRightEnabled(false);
            this.manageState = false;
            return;
        }
        // The text is set twice: first to apply the black colour, then to choose the label from
        // manageState, e.g. manageState true gives "取消".
        setRightButtonText("管理", android.R.color.black);
        setRightEnabled(true);
        setRightButtonText(this.manageState ? "取消" : "管理");
    }

    @Override
    public int getSizeInDp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43398, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // The device check uses the application context, not this activity.
        return DeviceUtils.isPad(LiveCommonHelper.getApplication()) ? 1024 : 360;
    }

    @Override
    public void titleLineVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43399, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Pads ignore the requested value and always hide the divider line; other devices pass it
        // through.
        if (DeviceUtils.isPad(this)) {
            super.setTitleLineVisible(false);
        } else {
            super.setTitleLineVisible(visible);
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 43401, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        // A null lookup is returned without caching it.
        if (findViewById == null) {
            return findViewById;
        }
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
