package com.baidu.homework.common.utils;

/**
 * Marks a class whose names must stay as they are (JSON models, parcelables).
 */
public interface INoProguard {
}
