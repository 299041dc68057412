package com.dradenor.course_ai.signal;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.lcs.LcsConfigManager;

import java.util.List;

public class LcsConfigUtil {
    /** The long-connection settings of this live room; the first entry when none names it; null with none. */
    public static LiveAiRoomInfo.LcsConfigItem getLcConfig(long liveRoomId, List<LiveAiRoomInfo.LcsConfigItem> configs) {
        if (configs == null || configs.isEmpty()) return null;
        for (LiveAiRoomInfo.LcsConfigItem item : configs) {
            if (item.liveRoomId == liveRoomId) return item;
        }
        return configs.get(0);
    }

    public static LcsConfigManager.LcsConfig convertLcsConfig(LiveAiRoomInfo.LcsConfigItem item) {
        return item == null ? null : new LcsConfigManager.LcsConfig(item.host, item.port);
    }
}
