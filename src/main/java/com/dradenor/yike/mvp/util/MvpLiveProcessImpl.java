package com.dradenor.yike.mvp.util;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;

/** The app's live process: the room runs in it when multi-process is open; stopping ends its foreground service. */
public class MvpLiveProcessImpl implements IMvpLiveProcess {
    private boolean openMulProcess;
    private boolean running;

    @Override
    public boolean isLiveProcess() {
        return running;
    }

    @Override
    public void setIsOpenMulProcess(boolean open) {
        openMulProcess = open;
    }

    @Override
    public void startLiveProcess() {
        running = openMulProcess;
        // the room's side reaches the app's process over IPC
        IPCInvoker.getInstance().connect();
    }

    @Override
    public void stopLiveProcess(boolean immediately) {
        running = false;
        YKPocess.stopForeground();
    }
}
