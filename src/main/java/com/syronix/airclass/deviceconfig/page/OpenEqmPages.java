/*
 * Holds the open-equipment page's layout resource and tablet flag in a phone and a pad form.
 * OpenEqmPage adds getLayoutRes to DeviceLayoutConfig. PadOpenEqmPage returns the pad layout and a
 * constant true for isTablet. PhoneOpenEqmPage returns the phone layout and resolves isTablet
 * through OpenEqmPageDefaults, which checks the Robust patch hook before falling back to
 * DeviceLayoutConfig.DefaultImpls.isTablet.
 */
package com.syronix.airclass.deviceconfig.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.config.DeviceLayoutConfig;
import com.dradenor.airclass.lib_hardware_device.R;

public final class OpenEqmPages {

    public interface OpenEqmPage extends DeviceLayoutConfig {
        int getLayoutRes();

        final class OpenEqmPageDefaults {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Static helper for the default isTablet. The hook is called with a null receiver and
             * the static flag set, and a supported result is unboxed from result.result.
             */
            public static boolean isTabletByDefault(OpenEqmPage openEqmPage) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{openEqmPage}, null, changeQuickRedirect, true, 17653,
                        new Class[]{OpenEqmPage.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return DeviceLayoutConfig.DefaultImpls.isTablet(openEqmPage);
            }
        }
    }

    public static final class PadOpenEqmPage implements OpenEqmPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.deviceconfig.page.OpenEqmPages.OpenEqmPage
        public int getLayoutRes() {
            return R.layout.fragment_open_eqm_pad;
        }

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            return true;
        }
    }

    public static final class PhoneOpenEqmPage implements OpenEqmPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17654,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only this phone variant goes through the default helper. The pad variant's answer is
            // fixed.
            return OpenEqmPageDefaults.isTabletByDefault(this);
        }

        @Override // com.syronix.airclass.deviceconfig.page.OpenEqmPages.OpenEqmPage
        public int getLayoutRes() {
            return R.layout.fragment_open_eqm;
        }
    }
}
