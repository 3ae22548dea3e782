/*
 * Parses lines from /proc into CPU time records. parseCpuStat reads the aggregate "cpu " line of
 * /proc/stat into seven jiffy counters. parseProcessStat and parseThreadStat read a process or
 * thread stat line, such as the ones ProcFsReader stores, and take the id, name, utime and stime.
 * Each returns null for empty or unmatched input, and logs instead of throwing when a number fails
 * to parse.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuStat;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuStat;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadCpuStat;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * parse /proc/stat info
 */
public final class ProcStatParser {

    private static final String TAG = "ProcStatParser";

    public ProcStatParser() {}

    /**
     * Two spaces after "cpu" match only the aggregate line, because the cpu0..cpuN lines have a
     * single space. Without the MULTILINE flag, ^ anchors at the start of the input, so the caller
     * must pass that line itself. Only the first seven counters are captured, and later fields are
     * ignored.
     */
    private Pattern cpuPattern = Pattern.compile("^cpu  (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+) (\\d+)");

    // grep 'cpu ' /proc/stat
//    cpu  6925282 175901 1649754 71011022 96973 11315 117566 0 0 0
//    cpu0 6288599 99305 1008120 20618242 38288 6259 47731 0 0 0
//    cpu1 127992 10781 144298 8950711 6154 569 10697 0 0 0
//    cpu2 161389 19230 167996 9040715 16332 902 17204 0 0 0
//    cpu3 104600 12928 141500 9006838 5362 742 13041 0 0 0
//    cpu4 181962 9026 457540 3060925 23159 1702 23947 0 0 0
//    cpu5 50407 10284 79157 10312977 7675 889 2616 0 0 0
//    cpu6 59666 6621 30008 11031409 28337 648 2266 0 0 0
//    cpu7 44264 7723 20132 10038203 1662 746 113

    @Nullable
    public CpuStat parseCpuStat(final String first) {
        CpuStat stat = null;
        if (!TextUtils.isEmpty(first)) {
            try {
                Matcher matcher = cpuPattern.matcher(first);
                // For the sample aggregate line this yields user 6925282, nice 175901, system
                // 1649754, idle 71011022, iowait 96973, irq 11315 and softirq 117566.
                if (matcher.find()) {
                    CpuStat parsed = new CpuStat();
                    parsed.user = Long.parseLong(matcher.group(1));
                    parsed.nice = Long.parseLong(matcher.group(2));
                    parsed.system = Long.parseLong(matcher.group(3));
                    parsed.idle = Long.parseLong(matcher.group(4));
                    parsed.iowait = Long.parseLong(matcher.group(5));
                    parsed.irq = Long.parseLong(matcher.group(6));
                    parsed.softirq = Long.parseLong(matcher.group(7));
                    stat = parsed;
                }
            } catch (Throwable e) {
                // A value too large for a long throws NumberFormatException, which lands here, and
                // the method returns null.
                TraceLogger.w(TAG, "fail parse " + first);
            }
        }
        return stat;
    }

//    pid (processname) S ppid xxx xxx xxx xxx xxx xxx xxx xxx xxx utime stime xxx xxx
//    148 (WifiManager) S 1 180 180 0 -1 1077952576 1479 7371 121 868 18 75 23 17 20 0 34
//    pid：进程号
//    processname：进程名称
//    S: 进程状态, S: Sleeping, R: Running, Z: zombie, D: Wait, T: Trace
//    ppid：父进程
//    utime：该任务在用户态运行的时间
//    stime：该任务在内核态运行的时间，单位都是jiffies
//    nice：任务的静态优先级，值在-20到19之间，数值越小优先级越高
//    3～44项以及52, 53项，都来自 man page of proc(5)。
    @Nullable
    public static ProcessCpuStat parseProcessStat(final String line) {
        ProcessCpuStat pstat = null;
        try {
            if (!TextUtils.isEmpty(line)) {
                // The last ")" is used so a name containing ")" stays whole.
                int end = line.lastIndexOf(")");
                if (end != -1) {
                    // "148 (WifiManager" splits into ["148", "WifiManager"]. A name that itself
                    // contains " (" splits into more pieces, and only the text before it is kept.
                    String[] headers = line.substring(0, end).split(" \\(");
                    if (headers.length >= 2) {
                        // The tail begins with a space, so values[0] is "", values[1] is the
                        // state, and proc(5) field N sits at index N-2. utime (field 14) is
                        // values[12] and stime (field 15) is values[13]. In the WifiManager sample
                        // these are 18 and 75.
                        String[] values = line.substring(end + 1).split(" ");
                        if (values.length >= 14) {
                            ProcessCpuStat parsed = new ProcessCpuStat();
                            // A non-numeric pid throws NumberFormatException and is caught below.
                            parsed.pid = Integer.parseInt(headers[0]);
                            parsed.name = headers[1];
                            parsed.utime = Long.parseLong(values[12]);
                            parsed.stime = Long.parseLong(values[13]);
                            pstat = parsed;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            TraceLogger.e(TAG, "fail parse " + line, t);
        }

        return pstat;
    }

//    pid (processname) S ppid xxx xxx xxx xxx xxx xxx xxx xxx xxx utime stime xxx xxx
//    148 (Binder_1) S 403 180 180 0 -1 1077936192 2284 7536 0 0 5 9 0 0 20 0 18
    @Nullable
    public static ThreadCpuStat parseThreadStat(final String line) {
        ThreadCpuStat tstat = null;
        try {
            if (!TextUtils.isEmpty(line)) {
                int end = line.lastIndexOf(")");
                if (end != -1) {
                    String[] headers = line.substring(0, end).split(" \\(");
                    if (headers.length >= 2) {
                        String[] values = line.substring(end + 1).split(" ");
                        // Requires at least 14 tokens so that index 13 exists; values[0] is the
                        // empty token before the first space.
                        if (values.length >= 14) {
                            ThreadCpuStat parsed = new ThreadCpuStat();
                            // Unlike ProcFsReader.getThreadStat, the id here is read from the
                            // line's first field.
                            parsed.tid = Integer.parseInt(headers[0]);
                            parsed.name = headers[1];
                            // In the Binder_1 sample, values[12] is "5" (utime) and values[13] is
                            // "9" (stime).
                            parsed.stime = Long.parseLong(values[13]);
                            parsed.utime = Long.parseLong(values[12]);
                            tstat = parsed;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            TraceLogger.e(TAG, "fail parse " + line, t);
        }

        return tstat;
    }

}
