/*
 * Handles type-4 push messages. After refreshing the heartbeat and activity times, it parses a
 * non-empty body into a NotifierInfo and passes it to DataHelper2.processMsg with the host
 * package's SHOW_NOTIFICATION action. A JSON error ends processing with no acknowledgement. When
 * FeatureSwitch reports enabled, it then sends a type-4 reply whose JSON body carries the message
 * key under "k".
 */
package com.alipay.pushsdk.push.handler;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.push.FeatureSwitch;
import com.alipay.pushsdk.push.PacketFilter;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.push.packet.OutgoingPacket;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.DataHelper2;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler implements PacketListener {
    private static final String TAG = LogUtil.makeLogTag(NotificationHandler.class);
    private final PushSession session;

    public NotificationHandler(PushSession session) {
        this.session = session;
    }


    @Override
    public final void processPacket(Packet packet) {
        /* 类型：4 - 消息推送 */
        if (new PacketFilter(4).accept(packet)) {
            // 收到消息包,更新心跳时间
            long heartbeatTime = System.currentTimeMillis();
            ConnectionVersion.updateHeartbeatTime(heartbeatTime);
            session.updateLastTime(System.currentTimeMillis());
            LogUtil.d(TAG, "NotificationPacketListener.processPacket()...");

            DataHelper2 dataHelper2 = new DataHelper2(session.context);
            // Stays null when the body is empty, and in that case processMsg is not called.
            NotifierInfo notifierInfo = null;
            // data msg
            String dataMsg = packet.body;
            if (dataMsg != null && dataMsg.length() > 0) {
                try {
                    JSONObject dataJson = new JSONObject(dataMsg);
                    notifierInfo = DataHelper2.buildNotifierInfo(dataJson);
                    // Prefixed with the package name below. For example, com.example gives
                    // com.example.push.action.SHOW_NOTIFICATION.
                    String action = ".push.action.SHOW_NOTIFICATION";
                    dataHelper2.processMsg(notifierInfo, session.context.getPackageName() + action);
                } catch (JSONException e) {
                    LogUtil.e(e);
                    // Returning here means an unparseable message is never acknowledged.
                    return;
                }
            }

            FeatureSwitch featureSwitch = new FeatureSwitch(session.context);
            // A new FeatureSwitch is built from the context on each packet, so the setting is
            // checked for every message.
            boolean ackReport = featureSwitch.isEnabled();
            // 回执
            if (ackReport) {
                try {
                    Packet respPacket = new OutgoingPacket();
                    respPacket.setType(4);
                    // Marked 1 like the heartbeat replies, the value handlers treat as not needing
                    // an answer.
                    respPacket.needResponse = 1;
                    JSONObject dataResp = new JSONObject();
                    dataResp.put("k", notifierInfo.getMsgKey());
                    // setBody also sets bodyLength to the body's UTF-8 byte count.
                    respPacket.setBody(dataResp.toString());// 封装body
                    LogUtil.d("processPacket() respPacket will be sent. dataResp:" + dataResp.toString());
                    session.getConnection().send(respPacket);
                } catch (Exception ex) {
                    LogUtil.e(ex);
                }
            }
        }
    }
}
