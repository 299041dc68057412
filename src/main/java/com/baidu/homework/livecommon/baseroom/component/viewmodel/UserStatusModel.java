package com.baidu.homework.livecommon.baseroom.component.viewmodel;

/** One user's state as the room's status poll reports it; status 1 is on, 0 off. */
public class UserStatusModel {
    public long uid;
    public String streamId;
    public int onlineStatus;
    public int streamStatus;
    public int audioStatus;
    public int videoStatus;
}
