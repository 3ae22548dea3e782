/*
 * Feeds push messages to the receiving service and follows a message from notification to opened
 * link. An empty payload shows nothing. A full payload posts a notification and sends an ack to
 * the gateway. Tapping it sends a read report, clears the notification and, with no user logged
 * in, opens the login screen; the link opens only after the login-complete broadcast.
 */
package com.snail.android.lucky.base.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.base.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A pushed message shows the app's own notification; a tap logs in first, then opens the link. */
@RunWith(RobolectricTestRunner.class)
public class ReceivePushServiceTest {
    /**
     * The pushId p1 in this link is what later appears as the pushId header of both gateway calls.
     */
    private static final String URL = "wisheep://x/startApp?appId=60000004&activityId=A1&pushId=p1";

    /**
     * Builds the message intent with a key and the given data, then runs the service's handler
     * synchronously on the test thread.
     */
    private static void push(String value) {
        Intent intent = new Intent("com.snail.android.lucky.push.action.MESSAGE_RECEIVED")
                .putExtra("push_msgkey", "k1")
                .putExtra("push_msgdata", value);
        Robolectric.buildIntentService(ReceivePushService.class, intent).create().handleIntent();
    }

    @Test
    public void pushShowsNotificationAndTapOpensAfterLogIn() throws Exception {
        Device device = new Device().launch(null);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // calls(mark, op) returns only gateway calls made after this mark, so calls from launch
        // are left out.
        int mark = TestSupport.mark();

        push("");
        // An empty payload is dropped without a notification.
        assertEquals(0, shadowOf(nm).size());

        push("{\"title\":\"开奖啦\",\"content\":\"快来看看\",\"url\":\"" + URL + "\"}");
        // The ack upload is the last sign that the message was handled, so the test waits for it
        // before reading the notifications.
        TestSupport.until(device, () -> !TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.client.data.upload").isEmpty());
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification title comes from the title field of the payload.
        assertEquals("开奖啦", shadowOf(shown.get(0)).getContentTitle().toString());
        RpcGateway.Call ack = TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.client.data.upload").get(0);
        // The body is passed as the failure message so a mismatch shows what was sent.
        assertTrue(ack.body, ack.body.contains("\"action\":\"ack\"") && ack.body.contains("\"page\":\"push\""));
        // The pushId is taken from the link's query and sent as a header.
        assertEquals("p1", ack.headers.get("pushId"));

        // Sending the content intent acts as a tap on the notification.
        shown.get(0).contentIntent.send();
        TestSupport.until(device, () -> !TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.message.read").isEmpty());
        assertEquals(0, shadowOf(nm).size());
        // Nobody is logged in, so the tap opens the login screen instead of the link.
        assertEquals(LoginActivity.class, device.top().getClass());
        assertEquals("p1", TestSupport.calls(mark, "alipay.mobile.aggrbillinfo.message.read").get(0).headers.get("pushId"));

        TestSupport.logIn("u1", "t1");
        // sendBroadcastSync delivers the broadcast at once, and idling the main looper then runs
        // anything it posted.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(
                new Intent("com.snail.android.action.login_complete").putExtra("login_result", true));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = null;
        // Reads every started activity in turn and keeps the last one with ACTION_VIEW.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened = Intent.ACTION_VIEW.equals(next.getAction()) ? next : opened;
        }
        // The link is opened exactly as the push sent it.
        assertEquals(URL, opened.getDataString());
    }
}
