/*
 * Builds and sends a registration packet over the session's connection, but only while the
 * session's registered flag is false. The packet gets type 0 and needResponse 0. Its body is the
 * JSON from DataHelper2.buildRequestObj plus the stored "trigger" preference. Five registration
 * items go into the session's itemRegistry before the packet is handed to getConnection().send.
 */
package com.alipay.pushsdk.push.register;

import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.packet.OutgoingPacket;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.DataHelper2;
import com.alipay.pushsdk.util.PushPrefs;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTask implements Runnable {

    private static final String TAG = LogUtil.makeLogTag("RegisterTask");
    private final PushSession pushConfig;

    public RegisterTask(PushSession pushSession) {
        pushConfig = pushSession;
    }

    @Override
    public final void run() {
        LogUtil.d(TAG, "===== RegisterTask.run()=====");
        // The registered flag is only read here, so a run on an already registered session just
        // logs and returns.
        if (!pushConfig.registered) {
            LogUtil.d(TAG, "start to send registration");
            Packet outgoingPkt;
            // If the packet cannot be created, the error is logged and the task returns before any
            // item is registered or anything is sent.
            try {
                outgoingPkt = new OutgoingPacket();
                outgoingPkt.setType(0);
                outgoingPkt.needResponse = 0;
            } catch (Exception e) {
                LogUtil.e(e);
                LogUtil.w(TAG, "start to send registration======1");
                return;
            }

            LogUtil.d(TAG, "start to send registration======2");
            DataHelper2 dataHelper = new DataHelper2(pushConfig.context);
            LogUtil.d(TAG, "start to send registration======3");
            JSONObject regInfo = dataHelper.buildRequestObj();
            LogUtil.d(TAG, "start to send registration======4");
            try {
                PushSession.log("PushManager() getPushTrigger enter.");
                String trigger = PushPrefs.getInstance(pushConfig.context).getString("trigger");
                // A missing preference becomes the empty string, so the body always carries a
                // "trigger" key.
                if (trigger == null) {
                    trigger = "";
                }
                regInfo.put("trigger", trigger);
                outgoingPkt.setBody(regInfo.toString());
                LogUtil.d(TAG, "RegisterTask() registration will be sent! data:" + outgoingPkt.body);
            } catch (final JSONException e) {
                LogUtil.e(e);
                LogUtil.w(TAG, "start to send registration======5");
            }

            LogUtil.d("start to send registration======6");
            // The five items are registered in this fixed order, and all of it happens before the
            // send call.
            pushConfig.itemRegistry.register(pushConfig.registrationItem1);
            pushConfig.itemRegistry.register(pushConfig.registrationItem2);
            pushConfig.itemRegistry.register(pushConfig.registrationItem3);
            pushConfig.itemRegistry.register(pushConfig.registrationItem4);
            pushConfig.itemRegistry.register(pushConfig.registrationItem5);

            LogUtil.d(TAG, "RegisterTask() registration will be sent! length=" + outgoingPkt.bodyLength);
            pushConfig.getConnection().send(outgoingPkt);
        } else {
            LogUtil.d(TAG, "Account registered already");
        }
    }
}
