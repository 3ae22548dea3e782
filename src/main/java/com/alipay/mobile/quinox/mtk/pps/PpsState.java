/*
 * Groups the flags for the PPS feature with two CPU snapshots, previous and current, so readings
 * can be compared. Both constructors are package-private, so instances come from this package,
 * such as the final state field of PpsInfo. CpuState.putInto writes its four values as strings
 * into a tag map under keys of the form "mtk_pps_<prename>_<key>".
 */
package com.alipay.mobile.quinox.mtk.pps;

import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.Map;

/**
 * @Description: PPS state
 */
public final class PpsState {

    public boolean enabled;

    public boolean ready;

    public int sdkVersion;

    public final CpuState current = new CpuState();

    public final CpuState previous = new CpuState();

    PpsState() {
    }

    public static final class CpuState {

        public int cpuCores;

        /**
         * Filled by PpsInfo.fillCpuState; null when the core count could not be read.
         */
        int[] statuses;

        int[] freqs;

        int totalFreq;

        CpuState() {
        }

        public final void putInto(@NonNull String prename, @NonNull Map<String, String> tags) {
            tags.put(buildKey(prename, "cpuCore"), String.valueOf(cpuCores));
            // Arrays.toString writes "null" for a missing array and "[1800000, -1]" for a two-core
            // array with one unreadable core.
            tags.put(buildKey(prename, "freq"), Arrays.toString(freqs));
            tags.put(buildKey(prename, "totalFreq"), String.valueOf(totalFreq));
            tags.put(buildKey(prename, "status"), Arrays.toString(statuses));
        }

        @Override
        public final String toString() {
            return "cpuCores=" + cpuCores +
                ", freq=" + Arrays.toString(freqs) +
                ", totalFreq=" + totalFreq +
                ", status=" + Arrays.toString(statuses);
        }

        /**
         * For example prename "pre" and key "freq" give "mtk_pps_pre_freq".
         */
        private static String buildKey(String prename, String key) {
            return "mtk_pps_" + prename + "_" + key;
        }

    }

}
