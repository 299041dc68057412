package com.baidu.homework.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the app's background threads.
 */
public class ThreadManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Task task) {
        POOL.execute(task);
    }
}
