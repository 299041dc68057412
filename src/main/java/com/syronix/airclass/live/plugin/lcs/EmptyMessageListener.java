/*
 * Implements OrderedMessageCallback with an empty onMessage, so any list delivered to it is
 * ignored and has no effect.
 */
package com.syronix.airclass.live.plugin.lcs;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.live.plugin.lcs.dispatcher.OrderedMessageCallback;

import java.util.List;

public class EmptyMessageListener implements OrderedMessageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override public void onMessage(List list) {
    }
}
