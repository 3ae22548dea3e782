/*
 * Unit checks of start-up helpers, each called directly: WhiteListMerger, the PpsWrapper
 * singleton, and the /proc readers ProcFsReader and ProcStatParser.
 */
package com.alipay.mobile.quinox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alipay.mobile.quinox.framemonitor.cpu.CpuStat;
import com.alipay.mobile.quinox.framemonitor.cpu.ProcessCpuStat;
import com.alipay.mobile.quinox.framemonitor.tool.ProcFsReader;
import com.alipay.mobile.quinox.framemonitor.tool.ProcStatParser;
import com.alipay.mobile.quinox.mpaas.wrapper.WhiteListMerger;
import com.alipay.mobile.quinox.mtk.pps.PpsWrapper;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Start-up helpers: data-clear white lists, the MediaTek performance switch and /proc readers. */
@RunWith(RobolectricTestRunner.class)
public class StartupHelpersTest {
    @Test
    public void spWhiteListGetsTheFrameworkFilesAndOtherTypesStayAsGiven() {
        new Device();
        Context context = RuntimeEnvironment.getApplication();
        // Type 0 adds the default SharedPreferences file name, which is the package name plus
        // "_preferences", to the given set. Type 2 returns the set as given.
        Set<String> merged = WhiteListMerger.mergeWhiteLists(context, 0, new HashSet<>(Arrays.asList("a")));
        assertEquals(new HashSet<>(Arrays.asList("a", context.getPackageName() + "_preferences")), merged);

        Set<String> other = WhiteListMerger.mergeWhiteLists(context, 2, new HashSet<>(Arrays.asList("a")));
        assertEquals(new HashSet<>(Arrays.asList("a")), other);
    }

    @Test
    public void ppsIsDisabledWhileItsPreferenceIsOff() {
        new Device();
        PpsWrapper pps = PpsWrapper.Holder.INSTANCE;
        // The holder keeps one instance per process, so it is recycled both before and after the
        // test to keep other tests from seeing its state.
        pps.recycle();
        assertEquals(3, pps.init(RuntimeEnvironment.getApplication(), false));
        // With the switch off, no CPU resource is granted and the request returns null.
        assertNull(pps.requestCpuResource("test", 1000));
        pps.recycle();
    }

    @Test
    public void procStatLinesParseAndMissingFilesReadAsNull() {
        assertNull(ProcFsReader.readFirstLine("/proc/none"));
        // The fields follow the /proc/stat cpu line: user is the first number and idle is the
        // fourth.
        CpuStat cpu = new ProcStatParser().parseCpuStat("cpu  6925282 175901 1649754 71011022 96973 11315 117566 0 0 0");
        assertEquals(6925282L, cpu.user);
        assertEquals(71011022L, cpu.idle);
        assertNull(new ProcStatParser().parseCpuStat("x"));
        // In /proc/pid/stat the name sits in parentheses. Counting the pid as field 1, utime and
        // stime are fields 14 and 15, which are 18 and 75 here.
        ProcessCpuStat process = ProcStatParser.parseProcessStat(
                "148 (WifiManager) S 1 180 180 0 -1 1077952576 1479 7371 121 868 18 75 23 17 20 0 34");
        assertEquals("WifiManager", process.name);
        assertEquals(18L, process.utime);
        assertTrue(process.stime == 75L);
    }
}
