/*
 * Checks three kinds of kept state in one run: a per-key once-a-day flag, a rule that fires only
 * at some counts of days the app was opened, and a JSON key-value store. The device is launched
 * first and the helper singleton is cleared, so every value below comes from this run's shared
 * preferences.
 */
package com.snail.android.lucky.base.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Once-a-day marks, the open-day fatigue rule and stored values. */
@RunWith(RobolectricTestRunner.class)
public class FatigueHelperTest {
    @Test
    public void dailyMarksFatigueDaysAndStorage() throws Exception {
        new Device().launch(null);
        // the helper is process-wide; bind it to this run's preferences
        Field instance = FatigueHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next get() build a new helper instead of
        // reusing one from an earlier test.
        instance.set(null, null);
        FatigueHelper fatigue = FatigueHelper.get();

        assertFalse(fatigue.isDailyShown("x"));
        fatigue.markDailyShown("x");
        assertTrue(fatigue.isDailyShown("x"));
        // An empty key reads as already shown, so a caller without a key is never offered a daily
        // item.
        assertTrue(fatigue.isDailyShown(""));

        // After a reset the count does not hit the rule, and two opens bring it to a count that
        // does.
        fatigue.resetNumOfDaysOpenApp("t");
        assertFalse(fatigue.hitFatigueRule("t"));
        fatigue.markOpenApp("t");
        fatigue.markOpenApp("t");
        assertTrue(fatigue.hitFatigueRule("t"));

        StringBuilder hits = new StringBuilder();
        for (int day = 2; day <= 35; day++) {
            // Writes the day count straight into the preferences the helper reads, so each day
            // from 2 to 35 can be checked without calling markOpenApp that many times.
            RuntimeEnvironment.getApplication().getSharedPreferences("LUCK_SNAIL_ONCE_CHECK_SP", Context.MODE_PRIVATE)
                    .edit().putInt("LUCK_SNAIL_NUM_OF_DAYS_OPEN_APP_t", day).commit();
            if (fatigue.hitFatigueRule("t")) {
                hits.append(day).append(' ');
            }
        }
        // Only these days hit: the gaps are 3, 4, 5, 6, 7 and then 7 again between 28 and 35, and
        // day 2 is not a hit.
        assertEquals("3 6 10 15 21 28 35 ", hits.toString());

        JSONObject value = new JSONObject();
        value.put("a", 1);
        assertTrue(StorageUtils.setStorage("k", value));
        assertEquals(1, StorageUtils.getStorage("k").getIntValue("a"));
        // An empty key gives an empty string, not the default "d".
        assertEquals("", StorageUtils.getStorage("", "d"));
        StorageUtils.removeStorage("k");
        // Once the key is removed, the default comes back.
        assertEquals("d", StorageUtils.getStorage("k", "d"));
    }
}
