/*
 * Reads per-process and per-thread stat lines from the Linux /proc file system and wraps the raw
 * text in ProcessStat or ThreadStat objects, leaving the numeric fields unparsed. getProcessStat
 * and getThreadStat build a path with pidString, fetch the first line with readFirstLine, and
 * return null on an empty read or any failure, logging instead of throwing. PidFilter is used
 * while listing a directory to collect numeric entry names into a CircularIntArray owned by the
 * caller.
 */
package com.alipay.mobile.quinox.framemonitor.tool;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.CircularIntArray;
import android.text.TextUtils;

import com.alipay.mobile.quinox.framemonitor.cpu.ProcessStat;
import com.alipay.mobile.quinox.framemonitor.cpu.ThreadStat;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;

/**
 * read /proc file system
 */
public final class ProcFsReader {

    private static final String TAG = "ProcFsReader";

    public ProcFsReader() {}

    /**
     * @return null if fail
     */
    @Nullable
    public final ProcessStat getProcessStat(int pid) {
        ProcessStat pstat = null;
        // pidString maps this process's own pid to "self", so for the current process the path is
        // /proc/self/stat.
        final String procFile = "/proc/" + pidString(pid) + "/stat";
        try {
            final String first = readFirstLine(procFile);
            if (TextUtils.isEmpty(first)) {
                TraceLogger.i(TAG, "fail read " + procFile);
            } else {
                // The do/while(false) lets each failed check break out to the single return with
                // pstat still null.
                do {
                    // get name
                    int end = first.lastIndexOf(")");
                    if (end == -1) {
                        TraceLogger.e(TAG, "invalid " + procFile + ": " + first);
                        break;
                    }
                    int start = first.indexOf(" (");
                    if (start == -1 || start - 2 >= end) {
                        // 2-car space in the beginning
                        TraceLogger.e(TAG, "invalid header, " + procFile + ": " + first);
                        break;
                    }

                    ProcessStat parsed = new ProcessStat();
                    parsed.pid = pid;
                    // The name is the text between " (" and the last ")". For "148 (WifiManager) S
                    // 1 ..." start is 3 and end is 16, so substring(5, 16) gives "WifiManager".
                    parsed.name = first.substring(start + 2, end);
                    // The whole line is kept so ProcStatParser.parseProcessStat can later pull
                    // utime and stime from it.
                    parsed.stat = first;
                    pstat = parsed;
                } while (false);
            }
        } catch (Throwable e) {
            TraceLogger.e(TAG, "parse " + procFile + " fail", e);
        }

        return pstat;
    }

    /**
     * get single thread stat
     */
    public final ThreadStat getThreadStat(int pid, int tid) {
        ThreadStat tstat = null;
        final String procFile = "/proc/" + pidString(pid) + "/task/" + tid + "/stat";
        try {
            final String first = readFirstLine(procFile);
            if (TextUtils.isEmpty(first)) {
                TraceLogger.i(TAG, "fail read " + procFile);
            } else {
                // The thread line is stored unparsed, and tid comes from the argument rather than
                // from the line.
                tstat = new ThreadStat();
                tstat.tid = tid;
                tstat.stat = first;
            }
        } catch (Throwable e) {
            TraceLogger.e(TAG, "parse " + procFile + " fail", e);
        }

        return tstat;
    }

    /**
     * Captured once, when the reader is constructed, from the running process.
     */
    public final int pid = android.os.Process.myPid();

    public final String pidString(int pid) {
        // If myPid is 1234, pidString(1234) gives "self" and pidString(99) gives "99".
        return this.pid == pid ? "self" : String.valueOf(pid);
    }

    /**
     * @return null if fail
     */
    @Nullable
    public static String readFirstLine(final String fpath) {
        String line = null;
        BufferedReader reader = null;
        try {
            File file = new File(fpath);
            // A missing file, for example after the process has exited, returns null without
            // logging.
            if (!file.exists()) {
                return null;
            }

            // Only the first line is read, so a 256-char buffer is enough for a stat line.
            reader = new BufferedReader(new FileReader(file), 256);
            line = reader.readLine();
        } catch (FileNotFoundException e) {
            // file disappeared after the exists() check
        } catch (Throwable e) {
            TraceLogger.w(TAG, "fail read " + fpath);
        } finally {
            // Runs on every path, including the early return, where reader is still null.
            StreamUtil.closeSafely(reader);
        }

        return line;
    }

    /**
     * Used for its side effect during a directory listing: it records names that parse as integers
     * rather than selecting files.
     */
    public static final class PidFilter implements FilenameFilter {

        /**
         * @param pids 保存所有符合条件的进程id，枚举文件夹时顺序获取
         */
        public PidFilter(@NonNull CircularIntArray pids) {
            this.pids = pids;
        }

        private final CircularIntArray pids;

        @Override
        public final boolean accept(File file, String s) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    int pid = Integer.parseInt(s);
                    // Each numeric name is appended in enumeration order. Duplicates are not
                    // filtered, and the array is never cleared here, so entries accumulate across
                    // listings.
                    pids.addLast(pid);
                } catch (NumberFormatException ignore) {
                    // 如果不是数字，不用放到pids集合
                }
            }
            // 由于我们是扫目录，所以可以直接返回false
            return false;
        }
    }
}
