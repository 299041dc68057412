package com.dradenor.yike.mvp.plugin.plugin.base;

/** The kind of room a plugin runs in. */
public enum PluginType {
    MATH_LIVE
}
