/*
 * Shows or hides the room's loading view for a given type and status.
 */
package com.dradenor.course_ai.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's loading view. */
public interface IRoomLoadingService extends IComponentService {
    void showStatus(int type, int status);
}
