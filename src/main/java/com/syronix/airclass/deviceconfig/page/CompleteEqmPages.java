/*
 * Supplies the layout resource and tablet flag for the complete-equipment page in a phone and a
 * pad form. CompleteEqmPage adds getLayoutRes to DeviceLayoutConfig. PadCompleteEqmPage answers
 * isTablet with a constant true, while PhoneCompleteEqmPage routes isTablet through
 * CompleteEqmPageDefaults. That helper consults the Robust patch hook first and otherwise falls
 * back to DeviceLayoutConfig.DefaultImpls.isTablet.
 */
package com.syronix.airclass.deviceconfig.page;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.config.DeviceLayoutConfig;
import com.dradenor.airclass.lib_hardware_device.R;

public final class CompleteEqmPages {

    public interface CompleteEqmPage extends DeviceLayoutConfig {
        int getLayoutRes();

        final class CompleteEqmPageDefaults {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Static home for the interface's default isTablet logic. The hook is called with a
             * null receiver and the static flag set, since no instance is involved. A patched
             * answer is unboxed from result.result.
             */
            public static boolean isTabletByDefault(CompleteEqmPage completeEqmPage) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{completeEqmPage}, null, changeQuickRedirect, true, 17647,
                        new Class[]{CompleteEqmPage.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return DeviceLayoutConfig.DefaultImpls.isTablet(completeEqmPage);
            }
        }
    }

    public static final class PadCompleteEqmPage implements CompleteEqmPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.deviceconfig.page.CompleteEqmPages.CompleteEqmPage
        public int getLayoutRes() {
            return R.layout.fragment_complete_eqm_pad;
        }

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            return true;
        }
    }

    public static final class PhoneCompleteEqmPage implements CompleteEqmPage {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.airclass.mvvm.config.DeviceLayoutConfig
        public boolean isTablet() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17648,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only the phone variant defers to the shared default. The pad variant never reaches
            // it or the patch hook.
            return CompleteEqmPageDefaults.isTabletByDefault(this);
        }

        @Override // com.syronix.airclass.deviceconfig.page.CompleteEqmPages.CompleteEqmPage
        public int getLayoutRes() {
            return R.layout.fragment_complete_eqm;
        }
    }
}
