package com.baidu.homework.livecommon.task;

/** A unit of work for TaskUtils. */
public abstract class Worker implements Runnable {

    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
