package com.alipay.mobile.quinox.framemonitor.cpu;

/**
 * One process as read from /proc/&lt;pid&gt;/stat: its pid, name and the raw stat line.
 */
public final class ProcessStat {
    public int pid;
    public String name;
    public String stat;

    @Override
    public String toString() {
        return "ProcessStat{pid=" + pid + ", name=" + name + "}";
    }
}
