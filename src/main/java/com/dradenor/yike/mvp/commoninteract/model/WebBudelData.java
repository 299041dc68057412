/*
 * Stores the data for one interaction: a page URL, an interaction URL, three integer identifiers,
 * and a CommonInteractLayoutData display object. Getters return fields and setters store them. The
 * two URL setters first let PatchProxy handle the call and otherwise reject null, which keeps
 * their empty-string defaults non-null.
 */
package com.dradenor.yike.mvp.commoninteract.model;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class WebBudelData implements INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CommonInteractLayoutData display;
    private int interactid;
    private int interactui;
    private int pid;
    /**
     * Both URL fields start as empty strings, not null, unlike display, which starts null.
     */
    private String url = "";
    private String interactUrl = "";

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        // If the patch hook reports the call as handled, the setter returns before the null check
        // and leaves url unchanged.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 40729, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public final int getPid() {
        return this.pid;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final int getInteractid() {
        return this.interactid;
    }

    public final void setInteractid(int interactid) {
        this.interactid = interactid;
    }

    public final int getInteractui() {
        return this.interactui;
    }

    public final void setInteractui(int interactui) {
        this.interactui = interactui;
    }

    public final String getInteractUrl() {
        return this.interactUrl;
    }

    /**
     * Same hook, then null check, then store sequence as setUrl, with its own identifier.
     */
    public final void setInteractUrl(String interactUrl) {
        if (PatchProxy.proxy(new Object[]{interactUrl}, this, changeQuickRedirect, false, 40730, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(interactUrl, "<set-?>");
        this.interactUrl = interactUrl;
    }

    public final CommonInteractLayoutData getDisplay() {
        return this.display;
    }

    /**
     * No null check is made here, so display can be cleared.
     */
    public final void setDisplay(CommonInteractLayoutData display) {
        this.display = display;
    }
}
