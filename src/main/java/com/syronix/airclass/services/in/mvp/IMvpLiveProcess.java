package com.syronix.airclass.services.in.mvp;

/** The live room's own process: whether it runs, and starting and stopping it. */
public interface IMvpLiveProcess {
    boolean isLiveProcess();

    void setIsOpenMulProcess(boolean open);

    void startLiveProcess();

    void stopLiveProcess(boolean immediately);
}
