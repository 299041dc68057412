package com.baidu.homework.livecommon.baseroom.component.service;

/** Marker of the room's services: the manager looks a service up by an interface that extends this. */
public interface IComponentService {
}
