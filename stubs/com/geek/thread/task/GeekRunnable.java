// Stand-in for GeekThread's GeekRunnable: a task with a priority.
package com.geek.thread.task;

import com.geek.thread.ThreadPriority;

public abstract class GeekRunnable implements Runnable {

    private final ThreadPriority mPriority;

    public GeekRunnable(ThreadPriority priority) {
        mPriority = priority;
    }

    public ThreadPriority getPriority() {
        return mPriority;
    }
}
