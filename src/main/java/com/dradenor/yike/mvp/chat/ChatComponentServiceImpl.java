/*
 * Room chat service, registered under the service name in its annotation, that toggles a single
 * container view given at construction: enabling shows it and disabling hides it.
 */
package com.dradenor.yike.mvp.chat;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

/** The room's chat area: the control bar shows or hides its messages. */
@ServiceName(value = "聊天")
public class ChatComponentServiceImpl extends AbsComponentService implements IChatComponentService {
    private final View chatContainer;

    public ChatComponentServiceImpl(ControllerProvider provider, View chatContainer) {
        super(provider);
        this.chatContainer = chatContainer;
    }

    @Override
    public void enableChatService(boolean enable) {
        // GONE rather than INVISIBLE, so the hidden chat also gives up its space in the layout.
        chatContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
