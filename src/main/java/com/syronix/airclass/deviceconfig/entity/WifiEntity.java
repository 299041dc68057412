/*
 * Holds one Wi-Fi entry as four values (ssid, psd, signal, mAuth), with value-based equals,
 * hashCode and toString over all four. Each of the three overrides first asks the Robust
 * PatchProxy whether a patch supplies the result; only when it does not does the body run.
 */
package com.syronix.airclass.deviceconfig.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

public final class WifiEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String ssid;

    private String psd;

    private int signal;

    private String mAuth;

    /**
     * Any null ssid, psd or mAuth throws here, so the string fields are never null afterwards.
     * Signal takes any int with no range check.
     */
    public WifiEntity(String ssid, String psd, int signal, String mAuth) {
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(psd, "psd");
        Intrinsics.checkNotNullParameter(mAuth, "mAuth");

        this.ssid = ssid;
        this.psd = psd;
        this.signal = signal;
        this.mAuth = mAuth;
    }

    public final String getSsid() {
        return ssid;
    }

    public final int getSignal() {
        return signal;
    }

    public final String getMAuth() {
        return mAuth;
    }

    @Override
    public boolean equals(Object other) {
        // When a patch is installed for this method, its Boolean is returned and the comparison
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 17428, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == other) return true;

        if (!(other instanceof WifiEntity)) return false;

        WifiEntity that = (WifiEntity) other;

        // Fields are compared in declaration order and the first mismatch returns false. Two
        // entries with the same ssid but a different signal are not equal.
        if (!Intrinsics.areEqual((Object) this.ssid, (Object) that.ssid)) return false;
        if (!Intrinsics.areEqual((Object) this.psd, (Object) that.psd)) return false;
        if (this.signal != that.signal) return false;

        if (!Intrinsics.areEqual((Object) this.mAuth, (Object) that.mAuth)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17427, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The hash combines the same four fields that equals compares, so equal entries hash
        // alike: ((h(ssid)*31 + h(psd))*31 + signal)*31 + h(mAuth), wrapping silently on int
        // overflow. No null check is needed because the constructor rejects null strings.
        int result = this.ssid.hashCode();
        result = result * 31 + this.psd.hashCode();
        result = result * 31 + signal;
        result = result * 31 + this.mAuth.hashCode();

        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17426, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints all four fields, for example WifiEntity(ssid=a, psd=b, signal=3, mAuth=c).
        return "WifiEntity(ssid=" + this.ssid + ", psd=" + this.psd
                + ", signal=" + this.signal + ", mAuth=" + this.mAuth + ')';
    }
}
