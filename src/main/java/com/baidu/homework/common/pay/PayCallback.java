package com.baidu.homework.common.pay;

/** A page told how its payment ended: result 0 paid, 1 failed, 2 cancelled. */
public interface PayCallback {
    void onPayFinished(int result, int payWay);
}
