package com.baidu.homework.common.pay;

/** What is being paid. */
public enum PayOrderType {
    PAY_SINGLE_ORDER
}
