/*
 * Implements IAiDependService by delegating to course-AI parts. doNextInteract reports the given
 * interact closed to AiInteractManager and then asks it to advance. showVideoLoading and
 * removeVideoLoading forward to the IAIPlayService looked up from ComponentServiceManager. init
 * defers to the interface's DefaultImpls. Every method lets PatchProxy take over first and returns
 * early when it reports isSupported.
 */
package com.dradenor.course_ai.service;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ai.IAiDependService;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.signal.AiInteractManager;

public final class LiveAiDependServiceImpl implements IAiDependService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.airclass.services.ai.IAiDependService
    public void doNextInteract(long interactId) {
        if (PatchProxy.proxy(new Object[]{new Long(interactId)}, this, changeQuickRedirect, false, 33357, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The given id is reported closed before AiInteractManager is asked for the next interact;
        // both calls run in this order on every invocation.
        AiInteractManager.interactClosed(interactId);
        AiInteractManager.doNextInteract();
    }

    @Override // com.syronix.airclass.services.ai.IAiDependService
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33360, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        IAiDependService.DefaultImpls.init(this, context);
    }

    @Override // com.syronix.airclass.services.ai.IAiDependService
    public void removeVideoLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IAIPlayService iAIPlayService = ComponentServiceManager.getInstance().getService(IAIPlayService.class);
        // Both loading methods do nothing when no IAIPlayService is returned, and each passes true
        // as its single flag argument.
        if (iAIPlayService != null) {
            iAIPlayService.removeVideoLoading(true);
        }
    }

    @Override // com.syronix.airclass.services.ai.IAiDependService
    public void showVideoLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IAIPlayService iAIPlayService = ComponentServiceManager.getInstance().getService(IAIPlayService.class);
        if (iAIPlayService != null) {
            iAIPlayService.showVideoLoading(true);
        }
    }
}
