/*
 * Holds one PPS snapshot: a tag, a label, the last error text and a PpsState. collect copies the
 * current CPU readings from CpuInfo into the state's previous snapshot and marks the object
 * initialized. putEntry puts values into a map under a "mtk_pps_" key prefix.
 */
package com.alipay.mobile.quinox.mtk.pps;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * @Description: PPS info
 */
public final class PpsInfo {

    public boolean initialized;

    public String tag = null;

    public String label = null;

    public String lastError = null;

    public final PpsState state = new PpsState();

    /**
     * Only the previous snapshot is filled here; state.current is left as it is.
     */
    public final void collect() {
        fillCpuState(state.previous);
        initialized = true;
    }

    public static void fillCpuState(@NonNull PpsState.CpuState cpuState) {
        cpuState.cpuCores = CpuInfo.getCoreCount();
        cpuState.statuses = CpuInfo.getOnlineStatuses();
        cpuState.freqs = CpuInfo.getCpuFreqs();
        // The frequency array is read first so its total can be summed; when it is null the total
        // becomes -1.
        cpuState.totalFreq = CpuInfo.sumPositive(cpuState.freqs);
    }

    public static void putEntry(Map<String, String> data, String name, String value) {
        data.put("mtk_pps_" + name, value);
    }

}
