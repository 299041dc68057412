/*
 * Resolves a web action name to the fully qualified class name of the handler for device actions.
 * A static map pairs each name with its class; it is filled once when the class loads and only
 * read after that in this file. findAction returns the map entry unless PatchProxy first reports a
 * result of its own, and a name the map lacks gives null, leaving the caller to decide what to do.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Like the finder for the "AI_" names, this one covers only its own keys. A name absent here comes
 * back as null rather than being passed on by this class.
 */
public final class ZYBActionFinder_IMPLHardwareDevice implements WebActionContainer.IActionFinder {
    /**
     * Public and static so it can be assigned from outside; findAction hands it to PatchProxy on
     * every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();
    static {
        // Keys are grouped by prefix into separate packages: "xbr1_" goes to r1, "xbr2_" to r2,
        // and "ble_" to cx or to the action package root. Class names are not derived from the
        // key, so each pairing must be listed word for word.
        annoCaches.put("xbr2_roleSwitch", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.RoleSwitchAction");
        annoCaches.put("xbr1_unlockAIMode", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.UnlockAiAction");
        annoCaches.put("ble_getConnectStatus", "com.syronix.airclass.deviceconfig.ble_conn.action.ConnectionStateAction");
        annoCaches.put("xbr2_start", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.StartAction");
        annoCaches.put("ble_connect", "com.syronix.airclass.deviceconfig.ble_conn.action.ConnectAction");
        annoCaches.put("xbr2_roleConfig", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.RoleConfigAction");
        annoCaches.put("xbr1_screenDot", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.MatrixSingleAction");
        annoCaches.put("xbr1_start", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.StartAction");
        // The keys "ble_start", "xbr1_start" and "xbr2_start" resolve to classes that are all
        // named StartAction but sit in different packages, so callers must keep the full name
        // rather than the simple one.
        annoCaches.put("ble_start", "com.syronix.airclass.deviceconfig.ble_conn.action.cx.StartAction");
        annoCaches.put("xbr2_debug", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.DebugAction");
        annoCaches.put("xbr1_openAIChat", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.AiChatAction");
        annoCaches.put("xbr1_screenText", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.MatrixTextAction");
        annoCaches.put("ble_sendData", "com.syronix.airclass.deviceconfig.ble_conn.action.cx.SendDataAction");
        annoCaches.put("xbr2_macAddress", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.MacAddressAction");
        annoCaches.put("xbr2_switch", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.SwitchAction");
        annoCaches.put("xbr2_screenEvent", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.ScreenEventAction");
        annoCaches.put("xbr1_speak", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.TTSSpeakAction");
        annoCaches.put("xbr1_screenCustom", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.MatrixAction");
        annoCaches.put("xbr1_writeMotor", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.WriteMonitorAction");
        annoCaches.put("xbr2_stop", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.StopAction");
        annoCaches.put("xbr2_electric", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.ElectricAction");
        annoCaches.put("xbr2_version", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.VersionAction");
        annoCaches.put("xbr1_reset", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.ResetAction");
        annoCaches.put("ble_registerNotify", "com.syronix.airclass.deviceconfig.ble_conn.action.NotifyConnectStateAction");
        annoCaches.put("xbr2_screenShow", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.ScreenShowAction");
        annoCaches.put("ble_stop", "com.syronix.airclass.deviceconfig.ble_conn.action.cx.StopAction");
        annoCaches.put("xbr2_vibration", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.VibrationAction");
        annoCaches.put("xbr1_screenReset", "com.syronix.airclass.deviceconfig.ble_conn.action.r1.ScreenResetAction");
        annoCaches.put("xbr2_unlockAbility", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.UnlockAbilityAction");
        annoCaches.put("ble_disconnect", "com.syronix.airclass.deviceconfig.ble_conn.action.DisconnectAction");
        annoCaches.put("xbr2_unlockRole", "com.syronix.airclass.deviceconfig.ble_conn.action.r2.UnlockRoleAction");
        // This is the only key without a prefix, and it points outside the ble_conn packages.
        // Adding a put with a repeated key would silently replace the earlier value.
        annoCaches.put("uploadImageAutoMark", "com.syronix.xiaolusuyang.ble.action.WriteUploadImageAction");
    }

    /**
     * 查找Action, 根据action名返回一个全路径的class名
     */
    @Override
    public String findAction(String action) {
        // The proxy receives the single argument and the declared String return type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
            action
        }, this, changeQuickRedirect, false, 33929, new Class[]{String.class}, String.class);
        // A supported result is cast and returned without consulting the map.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, "xbr2_vibration" returns the r2 VibrationAction class name, while
        // "XBR2_vibration" returns null because HashMap matching is exact.
        return annoCaches.get(action);
    }

}
