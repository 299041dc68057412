package com.dradenor.yike.mvp.plugin.ppt.util;

/** An action that a container's page (the courseware front end) sends to the room. */
public class FeAction {
}
