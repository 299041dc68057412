package com.syronix.airclass.serviceimpl.live;

import com.dradenor.communication.core.connect.IPCInvoker;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

/**
 * The live room's process: a process of its own while the switch is on and it was started (the
 * switch off, the room runs in the app's process). Starting it brings up the room's side, which
 * reaches the app over IPC.
 */
public class MvpLiveProcessImpl implements IMvpLiveProcess {
    private boolean openMulProcess;
    private boolean running;

    @Override
    public synchronized boolean isLiveProcess() {
        return running && openMulProcess;
    }

    @Override
    public synchronized void setIsOpenMulProcess(boolean open) {
        openMulProcess = open;
    }

    @Override
    public synchronized void startLiveProcess() {
        running = true;
        IPCInvoker.getInstance().connect();
    }

    @Override
    public synchronized void stopLiveProcess(boolean immediately) {
        running = false;
        IPCInvoker.getInstance().disconnect();
    }
}
