/*
 * Holds a changed flag and two device ids so that a device id from a result can be compared with
 * the current one. isSameSuffix reads only currentId, so setCurrentId has to run first for the
 * comparison to mean anything; previousId is stored and returned but not compared here.
 */
package com.syronix.airclass.deviceconfig.vm;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

public final class DiffInfoViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean changed;
    /**
     * Both ids start as empty strings rather than null, so isSameSuffix can call length() on
     * currentId before either setter has run.
     */
    private String currentId = "";
    private String previousId = "";

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final boolean getChanged() {
        return this.changed;
    }

    public final void setCurrentId(String id) {
        // When PatchProxy reports the call as supported, the patch handles it and the field keeps
        // its old value.
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 17738, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.currentId = id;
        }
    }

    public final String getCurrentId() {
        return this.currentId;
    }

    public final void setPreviousId(String id) {
        if (!PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 17739, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.previousId = id;
        }
    }

    public final String getPreviousId() {
        return this.previousId;
    }

    // Matches the whole id, or else the last six characters of both ids.
    public final boolean isSameSuffix(String resultId) {
        String currentSuffix;
        // A supported patch result replaces the whole comparison below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultId}, this, changeQuickRedirect, false, 17740, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.equals(resultId, this.currentId)) {
            return true;
        }
        // Ids of six characters or fewer are compared whole. For example, result "ABCDEF123456"
        // and current "XY123456" both reduce to "123456" and match. Result "123456" also matches
        // current "0123456", because only the longer id is cut.
        if (resultId.length() > 6) {
            resultId = resultId.substring(resultId.length() - 6);
        }
        if (this.currentId.length() > 6) {
            String current = this.currentId;
            currentSuffix = current.substring(current.length() - 6);
        } else {
            currentSuffix = this.currentId;
        }
        return TextUtils.equals(resultId, currentSuffix);
    }
}
