/*
 * Models the stages a download can be in as an abstract base with one marker subclass per stage,
 * each carrying a Progress. The subclasses add no fields, so stages are told apart only by class,
 * and all of them share the progress field from the base. A new State starts with an all-default
 * Progress, and the setter replaces the whole object rather than updating its counters.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class State {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built with mask 7, so a fresh state reports 0 of 0 bytes, not chunked, and percent gives
     * whatever ratio returns for zero counts.
     */
    private Progress progress = new Progress(0, 0, false, 7, (DefaultConstructorMarker) null);

    public static final class Downloading extends State {
        public Downloading() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Failed extends State {
        public Failed() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class None extends State {
        public None() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Stopped extends State {
        public Stopped() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class DownloadSucceed extends State {
        public DownloadSucceed() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Unzipping extends State {
        public Unzipping() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Waiting extends State {
        public Waiting() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class UnzipSuccess extends State {
        public UnzipSuccess() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Success extends State {
        public Success() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class UnzipFailed extends State {
        public UnzipFailed() {
            super((DefaultConstructorMarker) null);
        }
    }

    public final Progress getProgress() {
        return this.progress;
    }

    /**
     * Swaps in a new Progress object, so code still holding the previous one will not see later
     * updates made through this state.
     */
    public final void setProgress$lib_yk_jssdk_airclassRelease(Progress progress) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 52518, new Class[]{Progress.class}, Void.TYPE);
        if (!proxy.isSupported) {
            this.progress = progress;
        }
    }

    /**
     * Each nested stage reaches this private constructor through the public marker constructor
     * below.
     */
    private State() {
    }

    /* synthetic */
    public State(DefaultConstructorMarker marker) {
        this();
    }
}
