/*
 * Gives the connect-equipment page its layout resource, tablet flag and a numeric page type, in a
 * phone and a pad form. ConnectEqmPage adds getPageType and getLayoutRes to DeviceLayoutConfig.
 * PadConnectEqmPage returns constants for all three. PhoneConnectEqmPage sends isTablet through
 * ConnectEqmPageDefaults, which asks the Robust patch hook first and otherwise uses
 * DeviceLayoutConfig.DefaultImpls.isTablet.
 */
package com.syronix.airclass.deviceconfig.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.config.DeviceLayoutConfig;
import com.dradenor.airclass.lib_hardware_device.R;

public final class ConnectEqmPages {

    public interface ConnectEqmPage extends DeviceLayoutConfig {
        /**
         * Numeric page kind. The implementations here return 1 for phone and 2 for pad.
         */
        int getPageType();

        int getLayoutRes();

        final class ConnectEqmPageDefaults {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Static holder of the default isTablet answer, invoked with a null receiver and the
             * static flag because it has no instance. A patched result replaces the DefaultImpls
             * call entirely.
             */
            public static boolean isTabletByDefault(ConnectEqmPage connectEqmPage) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{connectEqmPage}, null, changeQuickRedirect, true, 17649,
                        new Class[]{ConnectEqmPage.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return DeviceLayoutConfig.DefaultImpls.isTablet(connectEqmPage);
            }
        }
    }

    public static final class PadConnectEqmPage implements ConnectEqmPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.deviceconfig.page.ConnectEqmPages.ConnectEqmPage
        public int getLayoutRes() {
            return R.layout.fragment_connect_eqm_pad;
        }

        @Override // com.syronix.airclass.deviceconfig.page.ConnectEqmPages.ConnectEqmPage
        public int getPageType() {
            // The constant 2 separates the pad page from the phone page's 1 for callers that
            // branch on getPageType.
            return 2;
        }

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            return true;
        }
    }

    public static final class PhoneConnectEqmPage implements ConnectEqmPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17650,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Unlike the pad variant's constant, the phone answer comes from the shared default
            // unless a patch supplies one.
            return ConnectEqmPageDefaults.isTabletByDefault(this);
        }

        @Override // com.syronix.airclass.deviceconfig.page.ConnectEqmPages.ConnectEqmPage
        public int getLayoutRes() {
            return R.layout.fragment_connect_eqm;
        }

        @Override // com.syronix.airclass.deviceconfig.page.ConnectEqmPages.ConnectEqmPage
        public int getPageType() {
            return 1;
        }
    }
}
