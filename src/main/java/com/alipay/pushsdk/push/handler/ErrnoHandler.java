/*
 * Handles type-2 error packets. It records the arrival time as both heartbeat and session
 * activity, then reads the error code from the body's "c" field. For codes 1 and 2 it clears the
 * stored connect servers. The session connection is then closed for every type-2 packet, whatever
 * the code and even if the body fails to parse.
 */
package com.alipay.pushsdk.push.handler;

import com.alipay.pushsdk.push.ConnectServerStore;
import com.alipay.pushsdk.push.PacketFilter;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrnoHandler implements PacketListener {
    /**
     * Built once from the session context in the constructor and used only for the clear.
     */
    ConnectServerStore connectServerStore;
    private static final String TAG = LogUtil.makeLogTag(ErrnoHandler.class);
    private final PushSession session;

    public ErrnoHandler(PushSession session) {
        this.session = session;
        connectServerStore = new ConnectServerStore(this.session.context);
    }


    @Override
    public final void processPacket(Packet packet) {
        /* 类型：2 */
        if (new PacketFilter(2).accept(packet)) {
            // 更新心跳时间
            long heartbeatTime = System.currentTimeMillis();
            ConnectionVersion.updateHeartbeatTime(heartbeatTime);
            session.updateLastTime(System.currentTimeMillis());
            // -1 stays if the body is not valid JSON, and a valid body without "c" gives 0 through
            // optInt. Neither value matches a case, so only the close follows.
            int errno = -1;
            String dataMsg = packet.body;
            try {
                JSONObject dataJson = new JSONObject(dataMsg);
                errno = dataJson.optInt("c");
            } catch (JSONException e) {
                LogUtil.e(e);
            }

            LogUtil.d(TAG, "processPacket() errno=" + errno);
            switch (errno) {
                case 1:
                case 2:
                    connectServerStore.clear();
                    break;
            }
            
            // Runs after the optional clear for every error code.
            session.closeConnection();
        }
    }
}
