package com.baidu.homework.imsdk.callback;

import java.util.List;

/** Receives the messages of the ordered channel, in the order the server numbered them. */
public interface OnOrderedMessageListener {
    void onMessage(List list);
}
