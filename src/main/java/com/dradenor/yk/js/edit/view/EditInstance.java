/*
 * Process-wide holder for the one active InputEditManager. The single EditInstance is built on the
 * first Companion.getInstance() call through EditInstanceFactory. Callers hand it a manager with
 * initInfo and end that manager with release. The manager is held only softly, so the garbage
 * collector may reclaim it under memory pressure.
 */
package com.dradenor.yk.js.edit.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.SoftReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditInstance {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Kotlin's single-argument lazy is synchronized, so concurrent first calls to getInstance
     * still yield one instance.
     */
    private static final Lazy<EditInstance> instance$delegate = LazyKt.lazy(EditInstanceFactory.INSTANCE);
    private SoftReference<InputEditManager> editManagerRef;

    private EditInstance() {
    }

    public final void initInfo(InputEditManager inputEditManager) {
        // Each method first offers the call to PatchProxy; when the result reports isSupported,
        // the redirected code has run and this body is skipped.
        if (PatchProxy.proxy(new Object[]{inputEditManager}, this, changeQuickRedirect, false, 52757, new Class[]{InputEditManager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.editManagerRef = new SoftReference<>(inputEditManager);
    }

    public final void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52758, new Class[0], Void.TYPE).isSupported) {
            SoftReference<InputEditManager> softReference = this.editManagerRef;
            if (softReference != null) {
                InputEditManager inputEditManager = softReference.get();
                if (inputEditManager != null) {
                    inputEditManager.release();
                }
            }
            // Cleared even when the manager was already collected, so a second release finds null
            // and does nothing.
            this.editManagerRef = null;
        }
    }

    public EditInstance(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final EditInstance getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52759, new Class[0], EditInstance.class);
            if (proxy.isSupported) {
                return (EditInstance) proxy.result;
            }
            return EditInstance.instance$delegate.getValue();
        }
    }
}
