/*
 * Lazily creates one process-wide ThreadPool. Its single daemon worker runs the submitted printer
 * tasks one after another, in the order they were submitted.
 */
package com.calmeria.ouryue.printerlibrary.wired;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印任务线程池，串行任务按提交顺序逐个执行
 */
public class ThreadPool {

    private static ThreadPool threadPool;

    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "printer-serial-task");
        // Daemon, so a pending or running task does not keep the process alive on exit.
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addSerialTask(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
