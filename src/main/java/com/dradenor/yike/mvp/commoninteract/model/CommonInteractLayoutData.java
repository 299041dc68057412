package com.dradenor.yike.mvp.commoninteract.model;

import com.baidu.homework.common.utils.INoProguard;

/** How a common interaction's page is laid out on the room's screen (WebBudelData.display). */
public final class CommonInteractLayoutData implements INoProguard {
}
