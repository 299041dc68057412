package com.dradenor.course_ai.player;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;
import java.util.TreeMap;

public class AiPlayerUtil {
    /** The room's player service, or null when the room has none installed. */
    public static IAIPlayService getAiPlayerService() {
        return ComponentServiceManager.getInstance().getService(IAIPlayService.class);
    }

    /** True when no question of the lesson starts after this time. */
    public static boolean isLastInteract(long time) {
        TreeMap<Long, List<MediaMessage>> signals = new TreeMap<>(AISignalDirectoryManager.INSTANCE.getSignalsMap());
        return signals.higherKey(time) == null;
    }
}
