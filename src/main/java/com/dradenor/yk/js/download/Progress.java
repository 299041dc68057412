/*
 * Holds byte counts for one download and turns them into display strings, a percentage and a
 * completion check. The counters are plain mutable fields that callers set, while the formatting
 * and the ratio come from DownloadUtils. A chunked download reports 0 percent whatever its counts,
 * and completion needs a positive total.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.util.DownloadUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Progress {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long downloadSize;
    private boolean isChunked;
    private long totalSize;

    public Progress() {
        // Mask 7 sets all three bits, so every argument is replaced by its default: 0, 0 and
        // false.
        this(0, 0, false, 7, (DefaultConstructorMarker) null);
    }


    public Progress(long downloadSize, long totalSize, boolean isChunked) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.isChunked = isChunked;
    }

    /* synthetic */
    public Progress(long downloadSize, long totalSize, boolean isChunked, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets downloadSize to 0, bit 2 resets totalSize to 0 and bit 4 resets isChunked
        // to false; for example, mask 2 with (50, 100, true) gives (50, 0, true).
        this((mask & 1) != 0 ? 0 : downloadSize, (mask & 2) != 0 ? 0 : totalSize, (mask & 4) != 0 ? false : isChunked);
    }

    public final long getDownloadSize() {
        return this.downloadSize;
    }

    public final void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public final boolean isChunked() {
        return this.isChunked;
    }

    public final void setChunked(boolean isChunked) {
        this.isChunked = isChunked;
    }

    public final String totalSizeStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52514, new Class[0], String.class);
        if (!proxy.isSupported) {
            return DownloadUtils.INSTANCE.formatSize(this.totalSize);
        }
        return (String) proxy.result;
    }

    public final String downloadSizeStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52515, new Class[0], String.class);
        if (!proxy.isSupported) {
            return DownloadUtils.INSTANCE.formatSize(this.downloadSize);
        }
        return (String) proxy.result;
    }

    public final double percent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52516, new Class[0], Double.TYPE);
        if (!proxy.isSupported) {
            // Chunked progress returns 0.0 without computing any ratio.
            if (this.isChunked) {
                return 0.0d;
            }
            return DownloadUtils.INSTANCE.ratio(this.downloadSize, this.totalSize);
        }
        return ((Double) proxy.result).doubleValue();
    }

    public final String percentStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52517, new Class[0], String.class);
        if (!proxy.isSupported) {
            // Appends the sign to the raw double with no rounding here, so a percent of 42.5
            // yields "42.5%".
            return percent() + "%";
        }
        return (String) proxy.result;
    }

    public final boolean isComplete() {
        long total = this.totalSize;
        // A total of 0 never counts as complete, even when nothing was downloaded; with a total of
        // 100, only a downloaded size of exactly 100 returns true, while 120 returns false.
        if (total > 0 && total == this.downloadSize) {
            return true;
        }
        return false;
    }
}
