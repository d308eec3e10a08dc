// Stand-in for GeekThread's ThreadType: which pool a task runs in (one plain pool here).
package com.geek.thread;

public enum ThreadType {
    NORMAL_THREAD
}
