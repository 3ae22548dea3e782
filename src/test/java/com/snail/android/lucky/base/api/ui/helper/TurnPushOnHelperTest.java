/*
 * Serves a reminder query reply and a switch reply, then turns notifications off in the shadow
 * NotificationManager and drives the push reminder from a page. getPushStatus reports closed.
 * showPushDialog queries the server and shows the reminder. The reminder's right button opens the
 * app's notification settings and sends a switch call that turns WOOL_FULL on. A second
 * showPushDialog for the same bizType sends no second query. The second test marks LOTTERY_OPEN as
 * shown today through FatigueHelper, and expects a forced helper to query anyway.
 */
package com.snail.android.lucky.base.api.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.utils.FatigueHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With notifications off, the server's reminder is shown once a day and leads to the settings and the switch. */
@RunWith(RobolectricTestRunner.class)
public class TurnPushOnHelperTest {
    /**
     * Operation type of the reminder query, which supplies the dialog's texts.
     */
    private static final String QUERY = "alipay.mobile.aggrbillinfo.popup.remind.query";
    /**
     * Operation type of the call that stores the message switch.
     */
    private static final String SWITCH = "alipay.mobile.aggrbillinfo.message.config.switches";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        TestSupport.clearGateway();
    }

    @Test
    public void reminderOpensSettingsAndTurnsTheSwitchOnOncePerDay() throws Exception {
        // The popupReminderConfInfo texts are what the dialog is checked for below.
        TestSupport.gateway(folder.getRoot(), "{\"" + QUERY + "\":{\"success\":true,\"remindStatus\":\"NO_REMIND\","
                + "\"popupReminderConfInfo\":{\"title\":\"开启通知\",\"subTitle\":\"开奖第一时间告诉你\","
                + "\"confirmBtnText\":\"去开启\",\"cancelBtnText\":\"以后再说\"}},"
                + "\"" + SWITCH + "\":{\"success\":true}}");
        Device device = new Device().launch(null);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Set after launch and before the page calls that read it.
        shadowOf(nm).setNotificationsEnabled(false);
        int mark = TestSupport.mark();

        JSONObject status = H5Container.dispatch(device.top(), "getPushStatus", new JSONObject());
        assertEquals("closed", status.getJSONObject("result").getString("status"));

        H5Container.dispatch(device.top(), "showPushDialog", JSONObject.parseObject("{\"bizType\":\"WOOL_FULL\"}"));
        // Waits for both the dialog and its title, because the query answers asynchronously.
        TestSupport.until(device, () -> TestSupport.dialog() != null
                && TestSupport.withText(TestSupport.dialog().getWindow().getDecorView(), "开启通知") != null);
        Dialog dialog = TestSupport.dialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("开奖第一时间告诉你"));

        // rl_right carries the confirm button.
        TestSupport.view(dialog.getWindow().getDecorView(), "rl_right").performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        TestSupport.until(device, () -> !TestSupport.calls(mark, SWITCH).isEmpty());
        // The body is a JSON array; msgSwitches in its first element holds the switch that was
        // changed.
        JSONObject switched = JSONArray.parseArray(TestSupport.calls(mark, SWITCH).get(0).body)
                .getJSONObject(0).getJSONArray("msgSwitches").getJSONObject(0);
        assertEquals("WOOL_FULL", switched.getString("bizType"));
        assertEquals("ON", switched.getString("switchValue"));

        H5Container.dispatch(device.top(), "showPushDialog", JSONObject.parseObject("{\"bizType\":\"WOOL_FULL\"}"));
        // Five pumps give a repeat query time to happen; the count stays at one because the daily
        // limit stops it first.
        device.pump(5);
        assertEquals(1, TestSupport.calls(mark, QUERY).size());
    }

    @Test
    public void forcedReminderIgnoresTheDailyLimit() throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"" + QUERY + "\":{\"success\":true,\"remindStatus\":\"REMIND\","
                + "\"popupReminderConfInfo\":{\"title\":\"签到提醒\",\"confirmBtnText\":\"开启\"}}}");
        Device device = new Device().launch(null);
        // Uses up today's showing, so only the force flag can bring the dialog back.
        FatigueHelper.get().markDailyShown("LOTTERY_OPEN");
        int mark = TestSupport.mark();

        // setForceShow returns the helper, which allows the chained call.
        new TurnPushOnHelper(device.top(), "LOTTERY_OPEN").setForceShow(true).showDialogIfNeeded();
        TestSupport.until(device, () -> TestSupport.dialog() != null
                && TestSupport.withText(TestSupport.dialog().getWindow().getDecorView(), "签到提醒") != null);

        // The forced path still sends exactly one query.
        assertEquals(1, TestSupport.calls(mark, QUERY).size());
    }
}
