package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * One thread as read from /proc/&lt;pid&gt;/task/&lt;tid&gt;/stat: its tid and the raw stat line.
 */
public final class ThreadStat {
    public int tid;
    public String stat;

    @Override
    public String toString() {
        return "ThreadStat{tid=" + tid + "}";
    }
}
