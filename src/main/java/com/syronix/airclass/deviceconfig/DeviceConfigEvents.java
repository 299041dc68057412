/*
 * Defines the fixed set of tracking events for the device network-configuration flow, a set of
 * string status codes, and one session timestamp shared by every caller. Each event is a static
 * EventItem built once when the class loads. The singleton Companion exposes all twelve events
 * through getters. Each getter first offers the call to PatchProxy and returns the static field
 * only when no patch result is supported. The timestamp is a single static string:
 * refreshTimestamp stamps it with the current time, and getTimestamp returns it until the next set
 * or refresh.
 */
package com.syronix.airclass.deviceconfig;

import com.baidu.homework.livecommon.event.EventItem;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 设备配网事件埋点
 */
public final class DeviceConfigEvents {

    /**
     * Codes are not unique across constants. The first three use their own 0/1/-1 set, while the
     * rest count from 1 to 10, so BLE_SUCCESS and DEVICE_EMPTY both carry "1". A code string alone
     * therefore cannot be mapped back to one constant; pass the constant around, not its code.
     */
    public enum StatusCode {
        BLE_START("0"),BLE_SUCCESS("1"),BLE_FAIL("-1")
        ,DEVICE_EMPTY("1"),DEVICE_NORMAL("2"),DEVICE_CON_FAIL("3"),DEVICE_BIND_FAIL("4")
        ,WIFI_EMPTY("5"),WIFI_BIND_FAIL("6"),WIFI_PASS_FAIL("7"),WIFI_NORMAL_FAIL("8")
        ,BLUE_CLOSE("9"),HARD_CLOSE("10");

        public static ChangeQuickRedirect changeQuickRedirect;

        StatusCode(String code) {
            this.code = code;
        }

        public final String getCode() {
            return code;
        }

        private final String code;
    }

    /**
     * Holds no state of its own. Every value it returns or stores lives in the outer class's
     * static fields, so all callers see the same events and the same timestamp.
     */
    public final static class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so the static Companion field below stays the only instance.
         */
        private Companion() {
        }

        /**
         * 权限申请结果
         */
        public final EventItem getPermissionRequestResult() {
            // When PatchProxy reports the call as supported, its result replaces the body;
            // otherwise the static field is returned. Every getter in this class follows this
            // pattern, each passing a different number.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17107,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return permissionRequestResult;
        }

        /**
         * 进入蓝牙扫描页
         */
        public final EventItem getEnterBluetoothScanPage() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17108,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return enterBluetoothScanPage;
        }

        /**
         * 进入WiFi扫描页
         */
        public final EventItem getEnterWifiScanPage() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17109,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return enterWifiScanPage;
        }

        /**
         * 配网成功
         */
        public final EventItem getConfigSuccess() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17110,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return configSuccess;
        }

        /**
         * 配网异常结束
         */
        public final EventItem getConfigAbnormalEnd() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17111,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return configAbnormalEnd;
        }

        /**
         * 扫描蓝牙开始
         */
        public final EventItem getStartBluetoothScan() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17112,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return startBluetoothScan;
        }

        /**
         * 扫描蓝牙结果
         */
        public final EventItem getBluetoothScanResult() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17113,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return bluetoothScanResult;
        }

        /**
         * 扫描WiFi开始
         */
        public final EventItem getStartWifiScan() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17114,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return startWifiScan;
        }

        /**
         * 扫描WiFi结果
         */
        public final EventItem getWifiScanResult() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17115,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return wifiScanResult;
        }

        /**
         * 请求配网开始
         */
        public final EventItem getRequestConfigStart() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17116,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return requestConfigStart;
        }

        /**
         * 请求配网结果
         */
        public final EventItem getRequestConfigResult() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17117,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return requestConfigResult;
        }

        /**
         * 连接蓝牙流程
         */
        public final EventItem getBleConnectFlow() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17118,
                    new Class[0], EventItem.class);
            if (result.isSupported) {
                return (EventItem) result.result;
            }
            return bleConnectFlow;
        }


        /**
         * Returns the shared static array itself, not a copy, so a write into it is seen by every
         * later caller.
         */
        public final String[] getAppNames() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17119,
                    new Class[0], String[].class);
            if (result.isSupported) {
                return (String[]) result.result;
            }
            return appNames;
        }

        /**
         * 设置时间戳
         */
        public final void setTimestamp(String str) {
            // Overwrites the one static timestamp for all callers. Null is stored as given and is
            // later returned by getTimestamp.
            if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 17122,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DeviceConfigEvents.timestamp = str;
        }

        /**
         * 获取时间戳
         */
        public final String getTimestamp() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17121,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return DeviceConfigEvents.timestamp;
        }

        /**
         * 刷新时间戳
         */
        public final String refreshTimestamp() {
            // Sets the timestamp to the current epoch milliseconds as a decimal string, so 1234567
            // ms becomes "1234567". The value is then read back through getTimestamp rather than
            // returned from a local variable, so a patched getter decides what the caller
            // receives.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17123,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            setTimestamp(String.valueOf(System.currentTimeMillis()));
            return getTimestamp();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion();

    /**
     * Each event pairs a display label with an event ID, and all twelve use
     * EventStatistics.DEFAULT. IDs run from GU7_001 to GU7_011 in declaration order;
     * bleConnectFlow uses BLE_SYS_CONNECT instead. Public or private, every event is also
     * reachable through its Companion getter.
     */
    public static final EventItem permissionRequestResult = new EventItem("权限申请结果", "GU7_001", EventStatistics.DEFAULT);

    private static final EventItem enterBluetoothScanPage = new EventItem("进入蓝牙扫描页", "GU7_002", EventStatistics.DEFAULT);

    public static final EventItem enterWifiScanPage = new EventItem("进入WiFi扫描页", "GU7_003", EventStatistics.DEFAULT);

    private static final EventItem configSuccess = new EventItem("配网成功", "GU7_004", EventStatistics.DEFAULT);

    public static final EventItem configAbnormalEnd = new EventItem("配网异常结束", "GU7_005", EventStatistics.DEFAULT);

    private static final EventItem startBluetoothScan = new EventItem("扫描蓝牙开始", "GU7_006", EventStatistics.DEFAULT);

    private static final EventItem bluetoothScanResult = new EventItem("扫描蓝牙结果", "GU7_007", EventStatistics.DEFAULT);

    public static final EventItem startWifiScan = new EventItem("扫描WiFi开始", "GU7_008", EventStatistics.DEFAULT);

    private static final EventItem wifiScanResult = new EventItem("扫描WiFi结果", "GU7_009", EventStatistics.DEFAULT);

    public static final EventItem requestConfigStart = new EventItem("请求配网开始", "GU7_010", EventStatistics.DEFAULT);

    private static final EventItem requestConfigResult = new EventItem("请求配网结果", "GU7_011", EventStatistics.DEFAULT);

    private static final EventItem bleConnectFlow = new EventItem("连接蓝牙流程", "BLE_SYS_CONNECT", EventStatistics.DEFAULT);

    /**
     * Single-entry array handed out by getAppNames.
     */
    private static final String[] appNames = new String[]{"小程H1"};

    private static final String[] assistantNames = new String[]{"小智"};

    /**
     * Starts as an empty string, so getTimestamp returns non-null before the first refresh unless
     * setTimestamp is given null.
     */
    private static String timestamp = "";

}
