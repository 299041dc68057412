/*
 * Creates the SelsariaClientManager that BleController's Lazy requests on its first getManager
 * call, with invoke delegating to createManager.
 */
package com.syronix.airclass.deviceconfig.ble.wifi;

import android.content.Context;

import com.selsaria.esp32.SelsariaClientManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer behind BleController's manager. It requests the SelsariaClientManager instance
 * with a null Context.
 */
public final class ManagerFactory extends Lambda<SelsariaClientManager> implements Function0<SelsariaClientManager> {

    /**
     * Passed to LazyKt.lazy by every BleController, so all of them use this one factory.
     */
    public static final ManagerFactory INSTANCE = new ManagerFactory();

    ManagerFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    public final SelsariaClientManager createManager() {
        return SelsariaClientManager.getInstance((Context)null);
    }

    @Override
    public SelsariaClientManager invoke() {
        return createManager();
    }
}
