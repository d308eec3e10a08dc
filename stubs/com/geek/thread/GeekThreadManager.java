// Stand-in for GeekThread's GeekThreadManager: runs each task on a worker thread.
package com.geek.thread;

import com.geek.thread.task.GeekRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeekThreadManager {

    private static final GeekThreadManager INSTANCE = new GeekThreadManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "geek-worker");
        t.setDaemon(true);
        return t;
    });

    public static GeekThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * type is ignored here, and every task runs on one cached pool of daemon threads, whereas
     * ThreadType in the library chooses the pool.
     */
    public void execute(GeekRunnable runnable, ThreadType type) {
        mExecutor.execute(() -> {
            Thread.currentThread().setPriority(runnable.getPriority().javaPriority);
            try {
                runnable.run();
            } finally {
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
            }
        });
    }
}
