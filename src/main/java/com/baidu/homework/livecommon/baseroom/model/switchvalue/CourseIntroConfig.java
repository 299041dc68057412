package com.baidu.homework.livecommon.baseroom.model.switchvalue;

/** The class intro switch's configuration: the page that introduces the course. */
public class CourseIntroConfig {
    public String url;
}
