// Stand-in for GeekThread's ThreadPriority: the worker-thread priority of a task.
package com.geek.thread;

public enum ThreadPriority {
    LOW(Thread.MIN_PRIORITY);

    final int javaPriority;

    ThreadPriority(int javaPriority) {
        this.javaPriority = javaPriority;
    }
}
