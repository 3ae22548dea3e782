package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * The aggregate "cpu" line of /proc/stat: jiffies spent in each state since boot.
 */
public final class CpuStat {
    public long user;
    public long nice;
    public long system;
    public long idle;
    public long iowait;
    public long irq;
    public long softirq;

    /** All jiffies counted on the line. */
    public long total() {
        return user + nice + system + idle + iowait + irq + softirq;
    }

    @Override
    public String toString() {
        return "CpuStat{user=" + user + ", nice=" + nice + ", system=" + system + ", idle=" + idle
                + ", iowait=" + iowait + ", irq=" + irq + ", softirq=" + softirq + "}";
    }
}
