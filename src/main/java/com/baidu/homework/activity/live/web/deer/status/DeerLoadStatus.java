/*
 * The three load states the deer cover reacts to through reportStatus.
 */
package com.baidu.homework.activity.live.web.deer.status;

public enum DeerLoadStatus {
    LOADING, LOAD_SUCCESS, LOAD_FAIL
}
