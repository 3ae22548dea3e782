/*
 * Reads the CPU core count, each core's online flag and each core's current scaling frequency from
 * the Linux sysfs tree under /sys/devices/system/cpu. The core count is worked out once, cached in
 * a static field and reused by the per-core readers, which read one file per core index from 0 to
 * count-1. An unreadable per-core value becomes -1 rather than an error, and sumPositive adds only
 * the positive entries into a total.
 */
package com.alipay.mobile.quinox.mtk.pps;

import com.alipay.mobile.quinox.utils.IOUtil;

import java.io.File;
import java.io.FileFilter;

public class CpuInfo {

    /**
     * Cache for getCoreCount: -100 means not yet computed, -1 means the lookup failed and is never
     * retried, and any other value is the core count.
     */
    static int coreCount = -100;

    /**
     * Accepts entry names made of "cpu" followed only by digits, e.g. "cpu0" or "cpu12", and
     * rejects "cpufreq" at the 'f'; plain "cpu" also passes because the digit loop runs zero
     * times.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public final boolean accept(File pathname) {
            String s = pathname.getName();
            if (s.startsWith("cpu")) {
                for (int i = 3; i < s.length(); i++) {
                    if (!Character.isDigit(s.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static int getCoreCount() {
        if (coreCount == -1) {
            return -1;
        }
        if (coreCount == -100) {
            synchronized (CpuInfo.class) {
                int count;
                try {
                    // Tries "possible", then "present", then counting matching cpuN directories; a
                    // null from listFiles throws, which the catch turns into -1.
                    count = readCpuRange("/sys/devices/system/cpu/possible");
                    if (count == -1) {
                        count = readCpuRange("/sys/devices/system/cpu/present");
                    }
                    if (count == -1) {
                        count = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
                    }
                } catch (Throwable e) {
                    count = -1;
                }
                coreCount = count;
            }
        }
        return coreCount;
    }

    public static int[] getOnlineStatuses() {
        int coreCount = getCoreCount();
        // A zero or failed core count gives null, so callers must handle a missing array.
        if (coreCount <= 0) {
            return null;
        }
        int[] ret = new int[coreCount];
        for (int i = 0; i < coreCount; i++) {
            ret[i] = readIntFromFile("/sys/devices/system/cpu/cpu" + i + "/online");
        }
        return ret;
    }

    public static int[] getCpuFreqs() {
        int coreCount = getCoreCount();
        // Unlike getOnlineStatuses, a count of 0 passes this check and yields an empty array
        // instead of null.
        if (coreCount < 0) {
            return null;
        }
        int[] ret = new int[coreCount];
        for (int i = 0; i < coreCount; i++) {
            ret[i] = readIntFromFile("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
        }
        return ret;
    }

    /**
     * Offline or unreadable cores carry -1 and are skipped, e.g. {1800000, -1, 1200000} sums to
     * 3000000; a null array gives -1.
     */
    public static int sumPositive(int[] values) {
        if (values == null) {
            return -1;
        }
        int sum = 0;
        for (int val : values) {
            if (val > 0) {
                sum += val;
            }
        }
        return sum;
    }

    // parses a range such as "0-7" into a core count
    private static int readCpuRange(String path) {
        String ret = IOUtil.readStringFromFile(path);
        // matches needs the whole string to fit, so "0-7" gives 7 + 1 = 8, while "0", "1-7" or
        // "0-3,5" give -1.
        return ret == null || !ret.matches("0-[\\d]+$") ? -1 : Integer.valueOf(ret.substring(2)) + 1;
    }

    private static int readIntFromFile(String path) {
        int ret = -1;
        try {
            ret = Integer.parseInt(IOUtil.readStringFromFile(path));
        } catch (Exception ignored) {
            // unreadable or not a number: keep -1
        }
        return ret;
    }

}
