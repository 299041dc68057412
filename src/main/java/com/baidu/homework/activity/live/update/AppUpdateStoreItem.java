package com.baidu.homework.activity.live.update;

import java.io.Serializable;

/**
 * Whether a course needs a newer app: 0 no, 1 forced, 2 optional.
 */
public class AppUpdateStoreItem implements Serializable {
    public int needUpdate = 0;
}
