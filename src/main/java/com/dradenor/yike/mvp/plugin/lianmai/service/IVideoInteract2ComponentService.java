package com.dradenor.yike.mvp.plugin.lianmai.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.syronix.common.logger.Logger;

/** The room's mic-link (video interaction) with students. */
public interface IVideoInteract2ComponentService extends IComponentService {
    Logger L = new Logger("video_interact", true);

    /** The avatar view the linked user's video shows in, or null. */
    <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long uid);
}
