/*
 * Feeds XiaoMiMsgReceiver intents shaped like the MiPush channel's broadcasts and checks the
 * services it starts on the app. A successful register command result becomes a REGISTRATION_ID
 * Intent, which ReceivePushService then stores. A message of type 1 becomes a MESSAGE_RECEIVED
 * Intent marked as clicked.
 */
package com.alipay.pushsdk.thirdparty.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.snail.android.lucky.base.service.impl.ReceivePushService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The Xiaomi channel's answers reach the app's push service: a registration id as the vendor
 * token, a tapped notification as a clicked message.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiMsgReceiverTest {

    private static Intent fromChannel(String extra, java.io.Serializable value, int messageType) {
        // The payload goes under the given extra, key_command or key_message. In these tests
        // message_type is 0 for a command result and 1 for a tapped message.
        return new Intent(MiPushClient.ACTION_RECEIVE).putExtra(extra, value).putExtra("message_type", messageType);
    }

    @Test
    public void registrationIdAndTapReachThePushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XiaoMiMsgReceiver receiver = new XiaoMiMsgReceiver();

        // mistake: a result without a message is only logged
        receiver.onCommandResult(app, null);
        assertNull(shadowOf(app).getNextStartedService());

        MiPushCommandMessage registered = new MiPushCommandMessage();
        registered.setCommand("register");
        // Result code 0, with the registration id as the first command argument, is the success
        // case.
        registered.setResultCode(0);
        registered.setCommandArguments(Collections.singletonList("rid-1"));
        receiver.onReceive(app, fromChannel("key_command", registered, 0));
        Intent token = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName() + ".push.action.REGISTRATION_ID", token.getAction());
        // Running the service on that Intent stores the id in ReceivePushService's static fields,
        // which keep their values for the rest of the process.
        Robolectric.buildIntentService(ReceivePushService.class, token).create().handleIntent();
        assertEquals("rid-1", ReceivePushService.thirdToken);
        // The test expects platform type 2 for a token that arrives from this channel.
        assertEquals(2, ReceivePushService.platformType);

        MiPushMessage tapped = new MiPushMessage();
        tapped.setTitle("开奖啦");
        tapped.setDescription("快来看看");
        // The content's k becomes the message key, and bData is merged with the notification
        // title. The data read back holds url from bData and title from setTitle.
        tapped.setContent("{\"k\":\"m7\",\"bData\":\"{\\\"url\\\":\\\"wisheep://x\\\"}\"}");
        receiver.onReceive(app, fromChannel("key_message", tapped, 1));
        Intent message = shadowOf(app).getNextStartedService();
        assertEquals(app.getPackageName() + ".push.action.MESSAGE_RECEIVED", message.getAction());
        assertEquals("m7", message.getStringExtra("push_msgkey"));
        // A message arriving with type 1 is passed on flagged as clicked.
        assertTrue(message.getBooleanExtra("push_tag_clicked", false));
        JSONObject data = new JSONObject(message.getStringExtra("push_msgdata"));
        assertEquals("wisheep://x", data.getString("url"));
        assertEquals("开奖啦", data.getString("title"));
    }
}
