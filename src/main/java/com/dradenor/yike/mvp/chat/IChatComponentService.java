package com.dradenor.yike.mvp.chat;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's chat. */
public interface IChatComponentService extends IComponentService {
    /** Shows (true) or hides (false) the chat's messages. */
    void enableChatService(boolean enable);
}
