package com.baidu.homework.common.utils;

/** Marks a class whose names are read by reflection (JSON models), so they are kept as written. */
public interface INoProguard {
}
