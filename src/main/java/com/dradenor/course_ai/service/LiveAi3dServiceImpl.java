/*
 * Bridges the IAi3dService contract to course-AI components. showMenu forwards the visibility flag
 * to the IAiMenuService found through ComponentServiceManager. isShowFeedback scans the signal
 * messages held by AISignalDirectoryManager for one that matches the interact and is marked as
 * feedback. init does nothing, so the class keeps no state beyond the static redirect field. Each
 * method first offers the call to PatchProxy and returns early when that reports isSupported.
 */
package com.dradenor.course_ai.service;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.log.ArcDebugLog;
import com.dradenor.coding.unity.IAi3dService;
import com.dradenor.course_ai.service.menu.IAiMenuService;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LiveAi3dServiceImpl implements IAi3dService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.coding.unity.IAi3dService
    public void init(Context context) {
    }

    @Override // com.dradenor.coding.unity.IAi3dService
    public void showMenu(boolean show) {
        // The boolean goes into the PatchProxy params as a byte, 1 or 0; the original value is
        // kept in menuVisible for the normal path.
        Object[] params = {Byte.valueOf(show ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean menuVisible = show;
        if (PatchProxy.proxy(params, this, redirect, false, 33356, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IAiMenuService iAiMenuService = ComponentServiceManager.getInstance().getService(IAiMenuService.class);
        // If the lookup returns null, the request is dropped without logging.
        if (iAiMenuService != null) {
            iAiMenuService.showMenu(menuVisible);
        }
    }

    @Override // com.dradenor.coding.unity.IAi3dService
    public boolean isShowFeedback(long interactId) {
        Object[] params = {new Long(interactId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        boolean showFeedback = false;
        PatchProxyResult result = PatchProxy.proxy(params, this, redirect, false, 33355, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Walks every message list until one message has the given interact id and its msg JSON
        // has isFeedback == 1. For example, id 42 with msg {"isFeedback":1} gives true, while a
        // match whose isFeedback is 0 or absent keeps the search going. Because of the &&
        // short-circuit, msg is only parsed for messages whose id matches. Any exception, such as
        // unparseable JSON, is logged and answered with false.
        try {
            Map<Long, List<MediaMessage>> signalsMap = AISignalDirectoryManager.INSTANCE.getSignalsMap();
            if (signalsMap.isEmpty()) {
                return false;
            }
            Collection<List<MediaMessage>> values = signalsMap.values();
            Iterator<List<MediaMessage>> listIterator = values.iterator();
            while (true) {
                if (!listIterator.hasNext()) {
                    break;
                }
                Iterator<MediaMessage> messageIterator = listIterator.next().iterator();
                while (true) {
                    if (messageIterator.hasNext()) {
                        MediaMessage mediaMessage = messageIterator.next();
                        if (SignalUtil.getInteractId(mediaMessage) == interactId && new JSONObject(mediaMessage.msg).optInt("isFeedback") == 1) {
                            showFeedback = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The inner break only leaves the message loop; this check stops the outer loop as
                // well once a match is found.
                if (showFeedback) {
                    break;
                }
            }
            return showFeedback;
        } catch (Exception e) {
            ArcDebugLog.e("isShowFeedback", "error:" + e);
            return false;
        }
    }
}
