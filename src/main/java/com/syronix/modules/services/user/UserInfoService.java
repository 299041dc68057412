package com.syronix.modules.services.user;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The signed-in user as the app keeps it.
 */
public interface UserInfoService {
    LiveUserInfo getUserInfo();

    void setUserInfo(LiveUserInfo userInfo);

    /** Takes the signed-in session from a web page's cookie ("session=..."). */
    void setCookie(String cookie);

    /** True when the signed-in user turned on the app's eye protection. */
    boolean isEyeProtectionEnabled();

    /** Fetches the user of the current session; the listener hears whether one is signed in. */
    void syncLoginStatus(OnSyncListener listener, boolean notifyLogin);

    interface OnSyncListener {
        void onCompleted(boolean loggedIn);
    }
}
