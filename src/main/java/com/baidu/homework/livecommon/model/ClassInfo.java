package com.baidu.homework.livecommon.model;

/** The class (lesson) a container shows. */
public class ClassInfo {
}
