/*
 * Handles type-3 heartbeat packets. It refreshes the heartbeat and session activity times, and
 * when the incoming packet has needResponse 0 it answers with its own type-3 packet. It then calls
 * session.reconnect(). The reply is marked needResponse 1, the value this handler itself does not
 * answer.
 */
package com.alipay.pushsdk.push.handler;

import com.alipay.pushsdk.push.PacketFilter;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.push.packet.OutgoingPacket;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

public class HeartbeatHandler implements PacketListener {
    private static final String TAG = LogUtil.makeLogTag(HeartbeatHandler.class);
    private final PushSession session;

    public HeartbeatHandler(PushSession session) {
        this.session = session;
    }


    @Override
    public final void processPacket(Packet packet) {
        /* 类型：3 - 心跳 */
        if (new PacketFilter(3).accept(packet)) {

            // 收到心跳包,更新心跳时间
            long heartbeatTime = System.currentTimeMillis();
            ConnectionVersion.updateHeartbeatTime(heartbeatTime);
            session.updateLastTime(System.currentTimeMillis());

            LogUtil.d(TAG, "processPacket() got one HeartBeatPacket from Server!");

            // got HeartBeat, need resp ?
            if (packet.needResponse == 0) {
                Packet heartbeatPacket;
                try {
                    heartbeatPacket = new OutgoingPacket();
                    heartbeatPacket.setType(3);
                    heartbeatPacket.needResponse = 1;
                    heartbeatPacket.setBody("");
                } catch (Exception ex) {
                    LogUtil.e(ex);
                    // The early return skips both the send and the reconnect() call below.
                    return;
                }
                session.getConnection().send(heartbeatPacket);
            }

            // Reached whether or not a reply was sent, except after the early return above.
            session.reconnect();
        }
    }
}
