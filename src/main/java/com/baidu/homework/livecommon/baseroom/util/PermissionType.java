package com.baidu.homework.livecommon.baseroom.util;

/** The room permissions a lesson's initroom answer can grant. */
public class PermissionType {
    /** the student may see the credits won in an interaction */
    public static final int SCORE_PERMISSION = 1;
}
