/*
 * Singleton switch that sends each LCS connection operation either to NewLcsConnector or to
 * SignalConnectorManager, depending on a static flag set through setUseNewConnector. Each method
 * logs the path it took and forwards the call. The flag is read anew on every call, so it has to
 * be set before connectLcs and left unchanged until release; otherwise later calls reach the other
 * connector. release tears down the active connector, clears its ordered-message callback and
 * resets the flag to false, so the next session uses SignalConnectorManager unless the flag is set
 * again.
 */
package com.syronix.airclass.live.plugin.lcs.connector;

import com.baidu.homework.imsdk.callback.OnOrderedMessageListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.OrderedMessageCallback;
import com.syronix.airclass.live.plugin.lcs.log.LoggerUtil;

public final class LcsConnectorStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and false by default. It is shared by every caller through INSTANCE and is reset by
     * release.
     */
    private static boolean useNewConnector;
    public static final LcsConnectorStrategy INSTANCE = new LcsConnectorStrategy();

    private LcsConnectorStrategy() {}

    public final void setUseNewConnector(boolean use) {
        useNewConnector = use;
    }

    public final boolean isUseNewConnector() {
        return useNewConnector;
    }

    public final void setOrderedMessageCallback(OrderedMessageCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 20052, new Class[]{OrderedMessageCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (useNewConnector) {
            LoggerUtil.log("RustLcsConnectorStrategy", "config-NewSignalConnectorManager.setOrderedMessagedCallback");
            // On this path the callback is cast to OnOrderedMessageListener, so the object passed
            // in must implement that interface as well, or the cast throws ClassCastException.
            NewLcsConnector.INSTANCE.setOrderedMessageCallback((OnOrderedMessageListener) callback);
        } else {
            LoggerUtil.log("RustLcsConnectorStrategy", "config-SignalConnectorManager.getInstance().setOrderedMessagedCallback");
            SignalConnectorManager.getInstance().setOrderedMessagedCallback(callback);
        }
    }

    public final void enableOrderedMessageChannel(boolean enable) {
        if(PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20053, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (useNewConnector) {
            LoggerUtil.log("RustLcsConnectorStrategy", "NewSignalConnectorManager.enableOrderedMessageChannel");
            // On the new path the value becomes NewLcsConnector's login flag, which is passed to
            // NewLcsManager.startConnect on the next connect. To affect the first connection it
            // has to be set before connectLcs.
            NewLcsConnector.INSTANCE.setLoginFlag(enable);
        } else {
            LoggerUtil.log("RustLcsConnectorStrategy", "SignalConnectorManager.getInstance().getInstance().enableOrderedMessageChannel");
            SignalConnectorManager.getInstance().enableOrderedMessageChannel(enable);
        }
    }

    public final void flushOrderedMessagePackId(long packId) {
        if(PatchProxy.proxy(new Object[]{packId}, this, changeQuickRedirect, false, 20054, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (useNewConnector) {
            LoggerUtil.log("RustLcsConnectorStrategy", "NewSignalConnectorManager.flushLcsOrderedMessagePackId:" + packId);
            NewLcsConnector.INSTANCE.setOrderedMessagePackId(packId);
        } else {
            LoggerUtil.log("RustLcsConnectorStrategy", "SignalConnectorManager.getInstance().flushLcsOrderedMessagePackId:" + packId);
            SignalConnectorManager.getInstance().flushLcsOrderedMessagePackId(packId);
        }
    }

    public final void connectLcs(ConnectInfo connectInfo, LcsConnector.MessageCallback callback) {
        if(PatchProxy.proxy(new Object[]{connectInfo, callback}, this, changeQuickRedirect, false, 20055, new Class[]{ConnectInfo.class, LcsConnector.MessageCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (useNewConnector) {
            LoggerUtil.log("RustLcsConnectorStrategy", "lcsConnect-NewSignalConnectorManager.init.start()");
            // setConnectInfo only stores the info as pending. start then connects, unless a
            // connection for the same liveRoomId is already active, in which case nothing
            // reconnects.
            NewLcsConnector.INSTANCE.setConnectInfo(connectInfo, callback).start();
        } else {
            LoggerUtil.log("RustLcsConnectorStrategy", "lcsConnect-SignalConnectorManager.getInstance().init.start()");
            SignalConnectorManager.getInstance().init(connectInfo, callback).start();
        }
    }

    public final boolean isLcsConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20057, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean connected;
        if (useNewConnector) {
            // The logged value and the returned value come from two separate isLcsConnected calls,
            // so they can differ if the state changes between them.
            LoggerUtil.log("RustLcsConnectorStrategy", "NewSignalConnectorManager.isLcsConnected:" + NewLcsConnector.INSTANCE.isLcsConnected());
            connected = NewLcsConnector.INSTANCE.isLcsConnected();
        } else {
            LoggerUtil.log("RustLcsConnectorStrategy", "SignalConnectorManager.getInstance().isLcsConnected:" + SignalConnectorManager.getInstance().isLcsConnected());
            connected = SignalConnectorManager.getInstance().isLcsConnected();
        }

        return connected;
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (useNewConnector) {
            LoggerUtil.log("RustLcsConnectorStrategy", "NewSignalConnectorManager.release()");
            NewLcsConnector.INSTANCE.release();
            // The ordered-message callback is cleared after the release, since
            // NewLcsConnector.release does not clear it itself.
            NewLcsConnector.INSTANCE.setOrderedMessageCallback((OnOrderedMessageListener) null);
        } else {
            LoggerUtil.log("RustLcsConnectorStrategy", "SignalConnectorManager.getInstance().release()");
            SignalConnectorManager.getInstance().release();
            // The same clearing for the old connector, again after its release.
            SignalConnectorManager.getInstance().setOrderedMessagedCallback(null);
        }

        // Resetting the flag here means that any call made after release goes to
        // SignalConnectorManager.
        useNewConnector = false;
    }
}
