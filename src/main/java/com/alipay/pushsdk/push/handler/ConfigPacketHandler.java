/*
 * Handles type-14 configuration packets from the server. The packet body is JSON whose "ServerCfg"
 * field is itself a JSON string, and each known key inside it updates connection state. An
 * "adToken" is saved through PushAppInfo and sent to the host app's own package in a service
 * intent. Keep-alive, reconnect and heartbeat-timeout values and the two control flags go to
 * static setters on ConnectionVersion, and a server list replaces the stored list in PushPrefs. A
 * JSON error at either level is logged and ends processing, so any later keys are not applied.
 */
package com.alipay.pushsdk.push.handler;

import android.content.Context;
import android.content.Intent;

import com.alipay.pushsdk.content.OreoServiceUnlimited;
import com.alipay.pushsdk.push.ConnectServerStore;
import com.alipay.pushsdk.push.PacketFilter;
import com.alipay.pushsdk.push.PushAppInfo;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.PushPrefs;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 配置信息更新包
 */
public class ConfigPacketHandler implements PacketListener {
    private static final String TAG = LogUtil.makeLogTag(ConfigPacketHandler.class);
    /**
     * Session whose context is used for app info, preferences and the service intent.
     */
    private final PushSession session;

    public ConfigPacketHandler(PushSession session) {
        this.session = session;
    }


    @Override
    public final void processPacket(Packet packet) {
        /* 类型：14 */
        if (new PacketFilter(14).accept(packet)) {
            JSONObject localJSONObject;

            try {
                // If "ServerCfg" is absent, optString returns "", and the inner parse below then
                // throws and is logged.
                localJSONObject = new JSONObject(packet.body);
                String str = localJSONObject.optString("ServerCfg");
                LogUtil.d(TAG, "processPacket() ServerCfg=" + str);
                try {
                    JSONObject localJSONObject2 = new JSONObject(str);

                    // optString gives "" for a missing key, so the length check decides: an empty
                    // or missing token skips both the save and the intent.
                    String appToken = localJSONObject2.optString("adToken");
                    if (appToken != null && appToken.length() > 0) {
                        // 保存AdToken
                        new PushAppInfo(session.context).setAppToken(appToken);

                        Context context = session.context;
                        // The action and the category are both built from the host package name,
                        // and setPackage limits delivery to that package. For example, package
                        // com.example gives the action com.example.push.action.REGISTRATION_ID.
                        String action = context.getPackageName() + ".push.action.REGISTRATION_ID";
                        Intent intent = new Intent(action);
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("push_adtoken", appToken);
                        intent.addCategory(context.getPackageName());
                        OreoServiceUnlimited.startService(context, intent);
                        LogUtil.d(TAG, "CfgPacketListenerImpl startService with appToken=" + appToken + " action:" + intent.getAction());

                    }

                    // optInt returns 0 for a missing or non-numeric key, so an absent keepLiveTime
                    // or reconnectTime still calls the setter, with 0.
                    int intValue = localJSONObject2.optInt("keepLiveTime");
                    ConnectionVersion.setKeepLiveTime(intValue);
                    int reconnectTime = localJSONObject2.optInt("reconnectTime");
                    ConnectionVersion.setReconnectTime(reconnectTime);
                    String serverList = localJSONObject2.optString("serverList");
                    if (serverList != null && serverList.length() > 0) {
                        ConnectServerStore connectServerStore = new ConnectServerStore(session.context);
                        if (serverList != null && serverList.length() > 0) {
                            // Saving a new list also blanks CONNECT_SERVER_INFO and resets
                            // CONNECT_SERVER_CNT to "0", so the stored info and count do not carry
                            // over from the previous list.
                            PushPrefs.getInstance(connectServerStore.context).putString("CONNECT_SERVER_LIST", serverList);
                            PushPrefs pushPrefs = PushPrefs.getInstance(connectServerStore.context);
                            pushPrefs.putString("CONNECT_SERVER_INFO", "");
                            pushPrefs.putString("CONNECT_SERVER_CNT", "0");
                        }
                    }

                    String heartTimeout = localJSONObject2.optString("heartTimeout");
                    if (heartTimeout != null && heartTimeout.length() > 0) {
                        // heartTimeout is read as a string and applied only when it is non-empty,
                        // so a missing key leaves the previous timeout in place instead of setting
                        // 0.
                        int intHeartTimeout = Integer.parseInt(heartTimeout);
                        ConnectionVersion.setHeartTimeout(intHeartTimeout);
                    }

                    String ctrlSelf = localJSONObject2.optString("ctrlSelf");
                    // Any value other than a case-insensitive "false", including a missing key,
                    // sets the flag to true. For example, "FALSE" gives false, while "0" gives
                    // true.
                    if (ctrlSelf != null && ctrlSelf.equalsIgnoreCase("false"))
                        ConnectionVersion.setCtrlSelf(false);
                    else
                        ConnectionVersion.setCtrlSelf(true);//默认为true

                    // ctrlAlways follows the same rule as ctrlSelf.
                    String ctrlAlways = localJSONObject2.optString("ctrlAlways");
                    if (ctrlAlways != null && ctrlAlways.equalsIgnoreCase("false"))
                        ConnectionVersion.setCtrlAlways(false);
                    else
                        ConnectionVersion.setCtrlAlways(true);//默认为true

                    // The values are read back through the getters, so the log shows what
                    // ConnectionVersion now holds.
                    LogUtil.d(TAG, "parseCfgLinkHold ctrlAlways=" + ConnectionVersion.isCtrlAlways() + ", ctrlSelf=" + ConnectionVersion.isCtrlSelf());
                    LogUtil.d(TAG, "parseCfgLinkHold() reconnectTime=" + ConnectionVersion.getReconnectTime() + "s, keepLiveTime=" + ConnectionVersion.getKeepLiveTime() + "s, serverList=" + serverList);

                } catch (JSONException e2) {
                    // Settings applied before the failing step stay in effect.
                    LogUtil.e(e2);

                }
            } catch (JSONException localJSONException1) {
                LogUtil.e(localJSONException1);

            }
        }
    }
}
