package com.syronix.modules.services.user;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * The signed-in user as the app keeps it.
 */
public interface UserInfoService {
    LiveUserInfo getUserInfo();

    void setUserInfo(LiveUserInfo userInfo);
}
