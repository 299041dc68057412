/*
 * Saves each lesson's user status list and restores answer state from it into memory.
 * storeUserStatusList writes the list under a key built from the course and lesson ids;
 * getStoreUserStatusList reads that key back and parses it as JSON. recoverUserAnswerStatus then
 * copies the stored answer fields into the in-memory users, matched by uid. A static one-shot
 * flag, re-armed by each store, makes isFirstUserStatusRecover report true once.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.common.net.core.json.GsonHelper;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.baseroom.util.LocalStorage;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveStoreUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger L = new Logger("LiveStore", true);
    private static final String TAG = "data";
    private static final String USER_STATUS_LIST = "user_status_";
    /**
     * Shared one-shot flag: every store sets it to true, and the first isFirstUserStatusRecover
     * call after that clears it.
     */
    private static boolean isFirstUserStatusRecover = true;


    //存储用户的实时状态
    public static void storeUserStatusList(long courseId, long lessonId, ArrayList<UserStatusManager.UserItem> userlist) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), userlist}, null, changeQuickRedirect, true, 49964, new Class[]{Long.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, course 12 and lesson 34 give the key user_status_12_34, so each lesson has
        // its own entry.
        String key = USER_STATUS_LIST + courseId + "_" + lessonId;
        L.e(TAG, " 存储本地用户状态数据: " + userlist);
        isFirstUserStatusRecover = true;
        // The write goes through LocalStorage, while getStoreUserStatusList reads the same key
        // with DataStorage.getString and parses it as JSON.
        LocalStorage.put(key, userlist);
    }

    //读取本地存储的用户实时状态
    public static ArrayList<UserStatusManager.UserItem> getStoreUserStatusList(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 49965, new Class[]{Long.TYPE, Long.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<UserStatusManager.UserItem>) result.result;
        }
        String key = USER_STATUS_LIST + courseId + "_" + lessonId;
        String listStr = DataStorage.getString(key);
        // Null or empty stored text returns null rather than an empty list, so callers must check
        // for null.
        if (StringUtils.isEmpty(listStr)) {
            L.e(TAG, " 本地用户状态数据: 为空");
            return null;
        } else {
            Type listType = new TypeToken<List<UserStatusManager.UserItem>>() {
            }.getType();
            // The TypeToken asks Gson for a List; the cast to ArrayList relies on Gson building an
            // ArrayList for a List target, which is its default.
            ArrayList<UserStatusManager.UserItem> userlist = (ArrayList<UserStatusManager.UserItem>) GsonHelper.getInstance().fromJson(listStr, listType);
            L.e(TAG, " 本地用户状态数据: " + userlist);
            return userlist;
        }
    }

    // 盘旧本地是否维护这答题信息，恢复
    public static void recoverUserAnswerStatus(MvpData data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 49966, new Class[]{MvpData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data or a null manager makes this a no-op, and so does having nothing stored.
        if (data != null && data.mUserStatusManager != null) {
            ArrayList<UserStatusManager.UserItem> localList = getStoreUserStatusList(data.courseId, data.lessonId);
            ArrayList<UserStatusManager.UserItem> memoryList = data.mUserStatusManager.getUserList();
            if (localList != null) {
                // Each in-memory user is compared with each stored user, and only answerStatus and
                // interactId are copied; if the stored list repeats a uid, the last match wins,
                // and users missing from storage keep their values.
                for (UserStatusManager.UserItem memoryItem : memoryList) {
                    for (UserStatusManager.UserItem localItem : localList) {
                        if (memoryItem.uid == localItem.uid) {
                            L.e(TAG, " 恢复做答状态: " + localItem);
                            memoryItem.answerStatus = localItem.answerStatus;
                            memoryItem.interactId = localItem.interactId;
                        }
                    }
                }
            }
        }
    }

    public static boolean isFirstUserStatusRecover() {
        // Returns the flag and clears it, so only the first call after a store, or after the class
        // loads, sees true.
        boolean valid = isFirstUserStatusRecover;
        isFirstUserStatusRecover = false;
        return valid;
    }
}
