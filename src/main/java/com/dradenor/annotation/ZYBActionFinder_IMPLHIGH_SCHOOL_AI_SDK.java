/*
 * Resolves a web action name to the fully qualified name of the class that handles it, for a group
 * of actions whose keys all start with "AI_". A static map, filled once when the class loads,
 * holds every pairing. findAction reads that map only after PatchProxy has had a chance to supply
 * its own answer.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The key is the action name as the caller sends it, and the value is a class name kept as a
     * plain string. Nothing here loads the class or checks that it exists, so a caller that
     * instantiates it must handle a missing class itself.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();
    static {
        annoCaches.put("AI_checkWindowFlags", "com.dradenor.highschool.aisdk.actions.CheckWindowFlagsAction");
        annoCaches.put("AI_checkPermission", "com.dradenor.highschool.aisdk.actions.CheckPermissionAction");
        annoCaches.put("AI_ChangeDeviceVolume", "com.dradenor.highschool.aisdk.actions.SetAudioVolumeAction");
        annoCaches.put("AI_changeBrightnessMode", "com.dradenor.highschool.aisdk.actions.SetBrightnessModeAction");
        annoCaches.put("AI_NetworkType", "com.dradenor.highschool.aisdk.actions.NetworkTypeAction");
        annoCaches.put("AI_saveToAlbum", "com.dradenor.highschool.aisdk.actions.SaveToAlbumAction");
        annoCaches.put("AI_GetDeviceVolume", "com.dradenor.highschool.aisdk.actions.GetAudioVolumeAction");
        annoCaches.put("AI_ChangeScreenBrightness", "com.dradenor.highschool.aisdk.actions.SetScreenBrightnessAction");
        annoCaches.put("AI_GetScreenBrightness", "com.dradenor.highschool.aisdk.actions.GetScreenBrightnessAction");
        annoCaches.put("AI_requestPermission", "com.dradenor.highschool.aisdk.actions.RequestPermissionAction");
        annoCaches.put("AI_getHighSchoolAISdkVersionAction", "com.dradenor.highschool.aisdk.actions.GetHighSchoolAISdkVersionAction");
        annoCaches.put("AI_configWindowFlags", "com.dradenor.highschool.aisdk.actions.ConfigWindowFlagsAction");
        annoCaches.put("AI_gotoWriteSettings", "com.dradenor.highschool.aisdk.actions.OpenWriteSettingAction");
        annoCaches.put("AI_NetworkSpeed", "com.dradenor.highschool.aisdk.actions.NetworkSpeedAction");
        annoCaches.put("AI_checkWriteSettingsState", "com.dradenor.highschool.aisdk.actions.CheckWriteSettingAction");
        annoCaches.put("AI_getBrightnessMode", "com.dradenor.highschool.aisdk.actions.GetBrightnessModeAction");
        annoCaches.put("AI_gotoAppSettings", "com.dradenor.highschool.aisdk.actions.OpenAppSettingAction");
    }

    /**
     * 查找Action, 根据action名返回一个全路径的class名
     */
    @Override
    public String findAction(String action) {
        // Offers the call to PatchProxy first, passing the argument together with its String type
        // and the String return type, so the proxy can answer in place of the map.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
            action
        }, this, changeQuickRedirect, false, 33928, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Matching is exact and case-sensitive. "AI_NetworkType" yields the NetworkTypeAction
        // class name, while "AI_networkType", any unlisted name, or null yields null.
        return annoCaches.get(action);
    }

}
