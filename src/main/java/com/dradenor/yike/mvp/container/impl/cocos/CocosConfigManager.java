/*
 * Collects static settings and checks for a Cocos runtime core: where it sits on disk, which
 * version and MD5 the build expects for 32- or 64-bit devices, and whether a lesson may use it.
 * Every method first passes its arguments to PatchProxy.proxy with its own numeric id. When
 * isSupported is true it returns the proxy's result, so the body below runs only when the proxy
 * declines. The lesson decision joins a switch from CocosSwitchUtil with a scan of the lesson's
 * downloaded source list. A version stored in DataStorage overrides the built-in constants.
 */
package com.dradenor.yike.mvp.container.impl.cocos;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.DisplayUtils;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.nlog.utils.CpuAbiUtils;
import com.dradenor.yike.mvp.container.appimpl.info.RuntimeCoreInfo;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;

import java.io.File;

public class CocosConfigManager {
    public static final String TAG = "CocosConfigManager";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 全局路径
     */

    public static final String COCOS_BASE_PATH = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "runtime")
            .getAbsolutePath();


    /**
     * The version strings are built once, when the class is initialised, by appending the first
     * six characters of the matching MD5 to "2.1.14-64-" or "2.1.14-32-". Assigning a new MD5
     * later does not update the version string.
     */
    public static String RUNTIME_CORE_64_MD5 = "73dcf3a40b7a1d6b1404b26dbb224615";
    public static String RUNTIME_CORE_64_VERSION = "2.1.14-64-" + RUNTIME_CORE_64_MD5.substring(0, 6);
    public static String RUNTIME_CORE_32_MD5 = "66551bd710491db25ec68bc01ec1f712";
    public static String RUNTIME_CORE_32_VERSION = "2.1.14-32-" + RUNTIME_CORE_32_MD5.substring(0, 6);

    /**
     * Clears both split-download flags for this one course. It also sets use_compress_texture_key
     * back to false, and that entry is not keyed by course, so every course sees the change.
     */
    public static void resetLastSplitPreference(long courseId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId)}, (Object) null, changeQuickRedirect, true, 41494, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DownloadResourceUtil.setResourceSplitConfig(courseId, false);
        DownloadResourceUtil.setResourceSplitNeedDownInClass(courseId, false);
        DataStorage.put("use_compress_texture_key", false);
    }

    /**
     * Builds files/data/runtime under the app's private files directory. With a null context it
     * falls back to COCOS_BASE_PATH, which DirectoryManager resolves instead.
     */
    private static String getInternalStoragePath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 41495, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context != null) {
            return context.getFilesDir().getAbsolutePath() + File.separator + "data" + File.separator + "runtime";
        }
        return COCOS_BASE_PATH;
    }

    public static final int HTTP_MAX_CACHE = 200;


    /**
     * Both names are relative and contain no path separator, so callers must join them to a base
     * directory.
     */
    public static final String DETAIL_JSON_PATH = "detail.json";

    public static final String DETAIL_JSON_PATH_PARENT = "runtimeCore";

    public static final String RUNTIME_CORE_SECRET_VALUE = "RUNTIME_CORE_SECRET_PLACEHOLDER";


    public static RuntimeCoreInfo getRuntimeCoreInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 41496, new Class[0], RuntimeCoreInfo.class);
        if (proxy.isSupported) {
            return (RuntimeCoreInfo) proxy.result;
        }
        // Wraps the unzip directory of container resource 151 in a RuntimeCoreInfo. A null or
        // empty path is logged and returns null, so callers must handle a null result.
        String unzipPath = DownPathConfig.getContainerResource(151);
        if (TextUtils.isEmpty(unzipPath)) {
            ContainerUtil.L.e(TAG, "没有获取到runtime core的解压路径");
            return null;
        }
        return new RuntimeCoreInfo(unzipPath);
    }

    public static final String RUNTIME_CORE_UNIQUE_TAG_SP_KEY = "runtimeCoreTagKey";

    /**
     * 获取runtime版本相关唯一标识
     */
    public static String getCoreUniqueVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 41497, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A non-empty value stored under RUNTIME_CORE_UNIQUE_TAG_SP_KEY always wins. Only when it
        // is null or empty does the ABI choose a built-in version, for example
        // RUNTIME_CORE_64_VERSION on a 64-bit device.
        String spUniqueVersion = DataStorage.getString(RUNTIME_CORE_UNIQUE_TAG_SP_KEY);
        if (!TextUtils.isEmpty(spUniqueVersion)) {
            if (LiveCommonHelper.isDebug()) {
                ContainerUtil.L.e(TAG, "dev 从sp中获取到runtime已安装版本唯一标识：" + spUniqueVersion);
            }
            return spUniqueVersion;
        }
        //sp中无版本号 ，用code中的
        if (CpuAbiUtils.INSTANCE.is64Bit()) {
            return RUNTIME_CORE_64_VERSION;
        } else {
            return RUNTIME_CORE_32_VERSION;
        }
    }


    //检测云下发MD5与预置runtime MD5
    public static boolean checkPreSourceItemMatchNative(String md5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{md5}, (Object) null, changeQuickRedirect, true, 41498, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true only when the preset runtime is enabled and md5 equals the constant for
        // this device's ABI. A null md5 never matches because equals(null) is false, and a 64-bit
        // device is never compared against the 32-bit MD5.
        if (LiveCommonHelper.isPresetRuntimeEnabled()) {
            if (CpuAbiUtils.INSTANCE.is64Bit()) {
                if (RUNTIME_CORE_64_MD5.equals(md5)) {
                    return true;
                }
            } else if (RUNTIME_CORE_32_MD5.equals(md5)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUseZYBCocos(long courseId, long clsId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(clsId)}, (Object) null, changeQuickRedirect, true, 41499, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The lesson check runs and is logged on every call, even when the switch is off, because
        // it is evaluated before the two results are combined.
        boolean naCocosSDKSwitch = CocosSwitchUtil.getCocosSDKSwitch();
        ContainerUtil.L.e(TAG, "自研开关下发:" + naCocosSDKSwitch);
        boolean canUseNaRuntimeByLesson = canUseNaRuntimeByLesson(courseId, clsId);
        ContainerUtil.L.e(TAG, "hasNaCocosPackage:" + canUseNaRuntimeByLesson);
        // 开关打开&&包中有自研的包
        boolean useNaCocos = naCocosSDKSwitch && canUseNaRuntimeByLesson;
        ContainerUtil.L.e(TAG, "是否使用自研sdk:" + useNaCocos);
        return useNaCocos;
    }


    private static boolean isAirclassApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 41500, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With no application registered the answer is false; otherwise it is an exact comparison
        // of the package name against one fixed name.
        if (LiveCommonHelper.getApplication() != null) {
            return LiveCommonHelper.getApplication().getPackageName().equals("com.example.airclass");
        }
        return false;
    }

    public static String getPackageNameEnd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 41501, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (LiveCommonHelper.getApplication() != null) {
            String packageName = LiveCommonHelper.getApplication().getPackageName();
            if (packageName != null) {
                // split takes a regex, so the dot is escaped. For example, "a.b.c" gives three
                // parts and returns "c", and a name without dots returns itself. A null
                // application or package name returns an empty string.
                String[] split = packageName.split("\\.");
                if (split != null && split.length > 0) {
                    return split[split.length - 1];
                }
                return "";
            }
        }
        return "";
    }

    public static boolean canUseNaRuntimeByLesson(long courseId, long clsId) {
        boolean hasQte;
        boolean hasNaCpk;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(clsId)}, (Object) null, changeQuickRedirect, true, 41502, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Looks up the download info for the lesson's current file id. A missing record, a null
        // list or an empty list leaves both flags false, which makes the result false.
        RoomDownInfoList.RoomDownInfo roomDownInfo = DownPathConfig.getDownInfo(clsId, courseId, RoomDownInfoConverter.getCurrentFileId(courseId, clsId));
        if (roomDownInfo == null || roomDownInfo.sourceList == null || roomDownInfo.sourceList.size() <= 0) {
            hasQte = false;
            hasNaCpk = false;
        } else {
            hasQte = false;
            hasNaCpk = false;
            // The whole list is scanned without stopping early. The result is true only if some
            // entry has source type 21 (hasQte) and some entry has type 83 (hasNaCpk); they may be
            // different entries in any order.
            for (int i = 0; i < roomDownInfo.sourceList.size(); i++) {
                if (roomDownInfo.sourceList.get(i).sourceType == 21) {
                    hasQte = true;
                }
                if (roomDownInfo.sourceList.get(i).sourceType == 83) {
                    hasNaCpk = true;
                }
            }
        }
        ContainerUtil.L.e(TAG, "hasQte:" + hasQte + ",hasNaCpk" + hasNaCpk);
        if (!hasNaCpk || !hasQte) {
            return false;
        }
        return true;
    }

    public static final String H5_CONTAINER_TIMEOUT_KEY = "H5_TIMEOUT_KEY_";
    public static final String H5_CONTAINER_TIMEOUT_LAST_KEY = "H5_TIMEOUT_LAST_KEY";

    public static boolean isXiaoMiOrVivo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 41503, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when either DisplayUtils vendor check matches; it has no other condition.
        if (DisplayUtils.isXiaomi() || DisplayUtils.isVivo()) {
            return true;
        }
        return false;
    }

    /**
     * These are only starting values. As public non-final statics they can be reassigned from
     * anywhere in the process, and each change is shared by every reader.
     */
    public static boolean SWITCH_FPS = false;
    public static boolean SWITCH_CONSOLE = false;
    public static boolean SWITCH_THIRD_SCRIPT = true;
    public static boolean SWITCH_LOG_START = true;
    public static boolean SWITCH_FORCE_ALPHA = true;

    public static String LAUNCH_OPTION = "";

    public static long downloadClickBackTime = 0;
}
