package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * CPU times of one process, parsed from /proc/&lt;pid&gt;/stat (jiffies).
 */
public final class ProcessCpuStat {
    public int pid;
    public String name;
    public long utime;
    public long stime;

    @Override
    public String toString() {
        return "ProcessCpuStat{pid=" + pid + ", name=" + name + ", utime=" + utime + ", stime=" + stime + "}";
    }
}
