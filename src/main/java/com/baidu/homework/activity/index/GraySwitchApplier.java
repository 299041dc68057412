/*
 * Writes server-sent switch items into local boolean preferences, but only for the three flags
 * mapped in SWITCH_KEYS. applySwitches decides each value from the item's force-sync flag and any
 * stored value, then passes it to applySwitch. Mapped flags missing from the list, or all of them
 * when the list is null, lose their stored values.
 */
package com.baidu.homework.activity.index;

import androidx.collection.ArrayMap;

import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveSwitchPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class GraySwitchApplier {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps server flag names to preference keys. A flag with no entry here is never written.
     */
    private static ArrayMap<String, Enum> SWITCH_KEYS = new ArrayMap<String, Enum>() {
        {
            put("zbk_Discover", LiveSwitchPreference.KEY_DISCOVER_TAB_SWITCH);
            put("silenceLogin", LiveSwitchPreference.KEY_INDEX_AUTO_LOGIN);
            put("YKRLogEnabled", LiveSwitchPreference.KEY_RLOG_ENABLED);
        }
    };

    public static void applySwitches(List<GrayLevel.SwitchesItem> switches) {
        // When PatchProxy reports the call as supported, a patch has already handled it and the
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{switches}, null, changeQuickRedirect, true, 855, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (switches != null) {
            // The copy lets handled flags be removed without touching the static map. Whatever is
            // left after the loop is a mapped flag the server did not send.
            ArrayMap<String, Enum> keysTmp = new ArrayMap<>(SWITCH_KEYS);
            for (GrayLevel.SwitchesItem item : switches) {
                Enum key = SWITCH_KEYS.get(item.flag);
                // A force-synced item overwrites any stored value. The key may be null here, and
                // applySwitch then ignores it.
                if (item.fSync == 1) {
                    // 强制同步：本地和服务端一致
                    applySwitch(item.flag, key, item.sw);
                } else {
                    if (key != null) {
                        if (!PreferenceUtils.contains(key)) {
                            // 本地没有值，直接应用新值
                            applySwitch(item.flag, key, item.sw);
                        } else {
                            // 本地之前为true时保持为1，否则应用下发的值
                            int initSw = PreferenceUtils.getBoolean(key) ? 1 : 0;
                            // Bitwise OR keeps a stored true. Stored true with server 0 gives 1|0
                            // = 1, and stored false with server 1 gives 0|1 = 1.
                            int realSw = item.sw | initSw;
                            applySwitch(item.flag, key, realSw);
                        }
                    }
                }
                keysTmp.remove(item.flag);
            }

            // 处理没有下发但包含在SWITCH_KEYS中的开关，清除对应的值
            for (Enum key : keysTmp.values()) {
                PreferenceUtils.remove(key);
            }
        } else {
            // 清除SWITCH_KEYS中的开关
            for (Enum key : SWITCH_KEYS.values()) {
                PreferenceUtils.remove(key);
            }
        }
    }

    private static void applySwitch(String flag, Enum key, int sw) {
        if (PatchProxy.proxy(new Object[]{flag, key, new Integer(sw)}, null, changeQuickRedirect, true, 856, new Class[]{String.class, Enum.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (key != null) {
            // Only exactly 1 means on. Any other value stores false.
            PreferenceUtils.setBoolean(key, sw == 1);
        }
    }
}
