/*
 * Singleton connector that drives NewLcsManager for one live room at a time and relays incoming
 * message lists to a single MessageCallback. setConnectInfo stores the room info as pending, and
 * start then connects unless a connection to the same liveRoomId is already active; a different
 * liveRoomId releases the old connection first. All state is static, so every reference shares one
 * connection, one callback and one login flag. While started, a login-status listener reconnects
 * after each login, and the instance stays in LcsMessageListener's debug registry until release.
 */
package com.syronix.airclass.live.plugin.lcs.connector;

import com.baidu.homework.imsdk.callback.OnOrderedMessageListener;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.newlcs.NewLcsManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.LcsMessageListener;
import com.syronix.airclass.live.plugin.lcs.log.LoggerUtil;
import com.syronix.common.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class NewLcsConnector extends LcsMessageListener implements LcsConnector<NewLcsConnector> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final NewLcsConnector INSTANCE;
    /**
     * Set by startLcs and by onLoginStatusChange, and cleared only by release.
     */
    private static boolean started;
    /**
     * Passed to startConnect on every connect; set from
     * LcsConnectorStrategy.enableOrderedMessageChannel.
     */
    private static boolean loginFlag;

    private static final Logger logger;
    /**
     * The room this connector last connected with. release sets it to null.
     */
    private static ConnectInfo connectInfo;
    /**
     * The latest info from setConnectInfo. release leaves it alone, so a start after release
     * reconnects to this room.
     */
    private static ConnectInfo pendingConnectInfo;
    private static LcsConnector.MessageCallback callback;

    private NewLcsConnector() {}

    /**
     * Nothing connects until start. The callback is replaced at once, even when the following
     * start returns early because the room is unchanged.
     */
    public NewLcsConnector setConnectInfo(ConnectInfo connectInfo, LcsConnector.MessageCallback connectStateCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connectInfo, connectStateCallback}, this, changeQuickRedirect, false, 20059, new Class[]{ConnectInfo.class, LcsConnector.MessageCallback.class}, NewLcsConnector.class);
        if (result.isSupported) {
            return (NewLcsConnector) result.result;
        }
        pendingConnectInfo = connectInfo;
        callback = connectStateCallback;
        return this;
    }

    public NewLcsConnector start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20060, new Class[0], NewLcsConnector.class);
        if (result.isSupported) {
            return (NewLcsConnector) result.result;
        }
        startLcs();
        return this;
    }

    private final void startLcs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoggerUtil.log("New-Lcs", "startLcs");
        // Cases: not started, so connect; started with either info null, so nothing happens; same
        // liveRoomId, so nothing happens; different liveRoomId, so release and reconnect. Example:
        // connected to room 100 with room 200 pending releases the old connection and connects to
        // 200. After a start with no pending info, later starts return early until release.
        if (started) {
            if (connectInfo == null || pendingConnectInfo == null) {
                return;
            }
            ConnectInfo it = connectInfo;
            long liveRoomId = it.liveRoomId;
            it = pendingConnectInfo;
            if (liveRoomId == it.liveRoomId) {
                return;
            }

            LoggerUtil.log("New-Lcs", "校验liveRoomId不一致，释放旧连接");
            // release also clears callback, the login listener and the registry entry. The
            // callback is kept for the new room; the login listener and the registry entry are
            // set again below.
            LcsConnector.MessageCallback current = callback;
            release();
            callback = current;
        }

        // Promotes the pending info before connecting, because connectLcsService reads
        // connectInfo.
        connectInfo = pendingConnectInfo;
        connectLcsService("initialLcsService");
        // Reconnects on later logins; release removes this listener again.
        LiveCommonHelper.getInstance().setOnLoginStatusChange((LiveCommonHelper.OnLoginStatusChangeListener)(NewLcsConnector::onLoginStatusChange));
        started = true;
        // Adds this instance to the debug registry. Only debug builds do so, and repeated starts
        // do not add it twice.
        super.register();
    }

    /**
     * Static so it can be used as the method reference above, and it acts through INSTANCE. On
     * login it reconnects with the current connectInfo and loginFlag; on logout it does nothing.
     */
    private static final void onLoginStatusChange(boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, (Object)null, changeQuickRedirect, true, 20068, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LoggerUtil.log("New-Lcs", "MessageDispatcher.checkConnect setiOnLoginStatusChange isLogin=" + isLogin);
        if (isLogin) {
            INSTANCE.connectLcsService("onLoginStatusChange");
            started = true;
        }

    }

    public final void setLoginFlag(boolean flag) {
        loginFlag = flag;
    }

    private final void connectLcsService(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 20062, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null connectInfo sends a null room JSON to startConnect. This instance is passed as
        // the third argument, and its onMessage is what relays lists to callback.
        ConnectInfo current = connectInfo;
        String roomInfoJson;
        if (current != null) {
            roomInfoJson = current.toJsonString();
        } else {
            roomInfoJson = null;
        }

        LoggerUtil.log("New-Lcs", "connectLcsService roomInfoJson = [" + roomInfoJson + "] from=[" + from + ']');
        NewLcsManager.INSTANCE.startConnect(roomInfoJson, loginFlag, this);
    }

    /**
     * Goes straight to NewLcsManager and is separate from the callback field; release does not
     * clear it.
     */
    public final void setOrderedMessageCallback(OnOrderedMessageListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20063, new Class[]{OnOrderedMessageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        NewLcsManager.INSTANCE.setOrderedMessagedCallback(callback);
    }

    public final void setOrderedMessagePackId(long packId) {
        if (PatchProxy.proxy(new Object[]{packId}, this, changeQuickRedirect, false, 20064, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NewLcsManager.INSTANCE.setOrderedMessagePackId(packId);
    }

    public final boolean isLcsConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20065, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return NewLcsManager.INSTANCE.isLcsConnected();
    }

    /**
     * Clears this connector's own state before releasing NewLcsManager. pendingConnectInfo and
     * loginFlag are kept.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoggerUtil.log("New-Lcs", "release()");
        connectInfo = null;
        started = false;
        callback = null;
        LiveCommonHelper.getInstance().setOnLoginStatusChange((LiveCommonHelper.OnLoginStatusChangeListener)null);
        NewLcsManager.INSTANCE.release();
        super.unregister();
    }

    @Override
    public void onMessage(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20067, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps only String elements, and does not call BaseLcsListener.onMessage. Example: ["a",
        // 3, null, "b"] becomes ["a", "b"], and a null list is delivered as an empty list.
        List messages;
        if (list != null) {
            Iterable iterable = (Iterable)list;
            Collection filtered = (Collection)(new ArrayList());
            Iterator iterator = iterable.iterator();

            while(iterator.hasNext()) {
                Object it = iterator.next();
                if (it instanceof String) {
                    filtered.add(it);
                }
            }

            messages = (List)filtered;
        } else {
            messages = (List)(new ArrayList());
        }

        // The callback is read once into a local. With no callback set, the messages are dropped.
        LcsConnector.MessageCallback current = callback;
        if (current != null) {
            current.onMessages(messages);
        }
    }

    static {
        // INSTANCE is created here, after the other static fields are declared, and logger is
        // taken from LoggerUtil.
        INSTANCE = new NewLcsConnector();
        logger = LoggerUtil.logger;
    }
}
