package com.syronix.airclass.live.plugin.lcs.dispatcher;

import com.baidu.homework.imsdk.callback.OnOrderedMessageListener;

/** The room's receiver of ordered messages, on the old and the new connector alike. */
public interface OrderedMessageCallback extends OnOrderedMessageListener {
}
