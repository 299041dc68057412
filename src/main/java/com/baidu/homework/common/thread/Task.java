package com.baidu.homework.common.thread;

/**
 * A piece of work for ThreadManager.
 */
public abstract class Task implements Runnable {
    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
