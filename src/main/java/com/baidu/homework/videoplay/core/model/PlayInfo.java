package com.baidu.homework.videoplay.core.model;

import java.io.Serializable;

/** Where a loaded video came from: downloaded to this device, or played from its address. */
public class PlayInfo implements Serializable {
    public boolean local;
}
