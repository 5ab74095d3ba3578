package com.calmeria.ouryue.sorting.component.timer;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs tasks repeatedly on the given handler's thread, every interval ms, until endPolling is
 * called with the same runnable.
 */
public class PollingUtil {
    private Handler handler;
    private Map<Runnable, Runnable> pollingTasks = new HashMap<>();

    public PollingUtil(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param runImmediately true runs the task once now, false waits one interval first
     */
    public void startPolling(Runnable runnable, int interval, boolean runImmediately) {
        endPolling(runnable);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // Not rescheduled if the task ended polling itself.
                if (pollingTasks.get(runnable) == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        pollingTasks.put(runnable, task);
        if (runImmediately) {
            handler.post(task);
        } else {
            handler.postDelayed(task, interval);
        }
    }

    public void endPolling(Runnable runnable) {
        Runnable task = pollingTasks.remove(runnable);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }
}
