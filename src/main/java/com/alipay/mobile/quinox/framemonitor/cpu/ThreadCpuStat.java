package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * CPU times of one thread, parsed from /proc/&lt;pid&gt;/task/&lt;tid&gt;/stat (jiffies).
 */
public final class ThreadCpuStat {
    public int tid;
    public String name;
    public long utime;
    public long stime;

    @Override
    public String toString() {
        return "ThreadCpuStat{tid=" + tid + ", name=" + name + ", utime=" + utime + ", stime=" + stime + "}";
    }
}
