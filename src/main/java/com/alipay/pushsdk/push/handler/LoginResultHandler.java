/*
 * Handles type-0 login result packets. It marks the session as logged in and refreshes the
 * heartbeat and activity times before reading the body. A "result" of "100" counts as success and
 * any other value as failure; when the body parses, ConnectionState is reset in either case. A
 * body that is not JSON sets loggedIn back to false, and since result is then still true,
 * reconnect() runs in that case as well as on success.
 */
package com.alipay.pushsdk.push.handler;

import com.alipay.pushsdk.push.ConnectionState;
import com.alipay.pushsdk.push.PacketFilter;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler implements PacketListener {
    private static final String TAG = LogUtil.makeLogTag(LoginResultHandler.class);
    private final PushSession session;

    public LoginResultHandler(PushSession session) {
        this.session = session;
    }


    @Override
    public final void processPacket(Packet packet) {


        /* 类型：0 - 用户登陆 */
        if (new PacketFilter(0).accept(packet)) {
            // Set before parsing, so it stays true even for a non-100 result; only a parse failure
            // clears it.
            session.loggedIn = true;
            // 登录后更新心跳时间
            long heartbeatTime = System.currentTimeMillis();
            ConnectionVersion.updateHeartbeatTime(heartbeatTime);
            session.updateLastTime(System.currentTimeMillis());

            // Starts true, so only a parsed result other than "100" blocks the reconnect. A
            // missing key, which optString returns as "", also blocks it.
            boolean result = true;
            String dataMsg = packet.body;
            JSONObject dataJson;

            try {
                dataJson = new JSONObject(dataMsg);
                String dataResp = dataJson.optString("result");
                if (dataResp != null && dataResp.equals("100")) {
                    LogUtil.d(TAG, "processPacket result=100");
                } else {
                    result = false;
                }

                // Skipped when parsing throws.
                ConnectionState.reset();

            } catch (JSONException e) {
                session.loggedIn = false;
                LogUtil.e(e);
            }

            if (result) {
                session.reconnect();
            }
        }
    }
}
