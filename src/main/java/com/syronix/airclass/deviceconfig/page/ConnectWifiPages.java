/*
 * Provides the connect-Wi-Fi page's layout resource and tablet flag in a phone and a pad form.
 * ConnectWifiPage adds getLayoutRes to DeviceLayoutConfig. PadConnectWifiPage reports isTablet as
 * a constant true. PhoneConnectWifiPage asks ConnectWifiPageDefaults, which returns a patched
 * result when the Robust hook supplies one and otherwise DeviceLayoutConfig.DefaultImpls.isTablet.
 * Both variants return the same layout resource, so they differ only in how isTablet is answered.
 */
package com.syronix.airclass.deviceconfig.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.config.DeviceLayoutConfig;
import com.dradenor.airclass.lib_hardware_device.R;

public final class ConnectWifiPages {

    public interface ConnectWifiPage extends DeviceLayoutConfig {
        int getLayoutRes();

        final class ConnectWifiPageDefaults {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Static default for isTablet. The hook gets a null receiver and the static flag, and
             * a supported result is unboxed and returned instead of calling DefaultImpls.
             */
            public static boolean isTabletByDefault(ConnectWifiPage connectWifiPage) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{connectWifiPage}, null, changeQuickRedirect, true, 17651,
                        new Class[]{ConnectWifiPage.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return DeviceLayoutConfig.DefaultImpls.isTablet(connectWifiPage);
            }
        }
    }

    public static final class PadConnectWifiPage implements ConnectWifiPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.deviceconfig.page.ConnectWifiPages.ConnectWifiPage
        public int getLayoutRes() {
            // The pad page inflates fragment_connect_wifi, the same resource the phone page
            // returns.
            return R.layout.fragment_connect_wifi;
        }

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            return true;
        }
    }

    public static final class PhoneConnectWifiPage implements ConnectWifiPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17652,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The phone variant takes the shared default path, so its answer depends on
            // DeviceLayoutConfig rather than on a constant.
            return ConnectWifiPageDefaults.isTabletByDefault(this);
        }

        @Override // com.syronix.airclass.deviceconfig.page.ConnectWifiPages.ConnectWifiPage
        public int getLayoutRes() {
            return R.layout.fragment_connect_wifi;
        }
    }
}
