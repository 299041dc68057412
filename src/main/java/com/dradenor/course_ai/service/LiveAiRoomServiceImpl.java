/*
 * Routes entry into an AI room. invokeService throttles repeated taps, requires a logged-in user,
 * clears the offline and earlier room caches, then hands the activity and uri to
 * LiveAiRoomRouterJumpHelper to begin the entry steps. init resets AILockManager's lock status.
 * The only shared state is lastInvokeTime, which doubleClick reads and writes.
 */
package com.dradenor.course_ai.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.livecommon.baseroom.aienterroom.log.AiEnterRoomLog;
import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCacheClearUtil;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ai.IAiRoomRouterService;
import com.dradenor.course_ai.player.AILockManager;
import com.dradenor.course_ai.utils.LiveAiRoomRouterJumpHelper;

public final class LiveAiRoomServiceImpl implements IAiRoomRouterService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock millis of the last accepted invocation; it starts at 0, so the first call always
     * passes.
     */
    private long lastInvokeTime;

    // Blocks a second invocation within 2 seconds of the last one.
    private final boolean doubleClick() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(params, this, redirect, false, 33365, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with the last accept at 10000 ms, a tap at 11500 gives 1500 < 2000 and is
        // blocked with a toast, while a tap at 12000 passes and becomes the new reference. Blocked
        // taps do not move lastInvokeTime, so the window counts from the last accepted tap.
        if (currentTimeMillis - this.lastInvokeTime < 2000) {
            AiEnterRoomLog.INSTANCE.log("2s内重复点击,拦截本次点击");
            ToastUtils.showToast("请勿重复点击");
            return true;
        }
        this.lastInvokeTime = currentTimeMillis;
        return false;
    }

    @Override // com.syronix.airclass.services.ai.IAiRoomRouterService
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33363, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        AILockManager.INSTANCE.resetLockStatus();
    }

    @Override // com.syronix.airclass.services.ai.IAiRoomRouterService
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 33364, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throttling is checked before login, so a tap turned away for not being logged in still
        // starts the 2-second window.
        if (doubleClick()) {
            return;
        }
        if (!LiveCommonHelper.getUserService().isLogin()) {
            ToastUtils.showToast("请先登录您的账号");
            return;
        }
        // Caches are cleared only after both checks pass, right before the jump helper runs.
        OfflineCacheManager.Companion.getInstance().clear();
        BaseCacheClearUtil.clearBeforeData();
        LiveAiRoomRouterJumpHelper.Companion.beginEnterAiRoomStep(activity, uri);
    }
}
