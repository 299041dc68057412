/*
 * A room component service through which callers close the Unity scene.
 */
package com.dradenor.coding.unity;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The room's Unity scene. */
public interface IUnityService extends IComponentService {
    void closeUnity();
}
