package com.alipay.pushsdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.util.PushPrefs;

/**
 * The push servers the server itself announced (push preference "CONNECT_SERVER_LIST",
 * "host:port" entries separated by commas), the one in use ("CONNECT_SERVER_INFO") and the count
 * of picks ("CONNECT_SERVER_CNT"), which rotates through the list.
 */
public class ConnectServerStore {
    public final Context context;

    public ConnectServerStore(Context context) {
        this.context = context;
    }

    /** The next server as {host, port}, or null when the list is empty or unreadable. */
    public String[] nextServer() {
        PushPrefs prefs = PushPrefs.getInstance(context);
        String list = prefs.getString("CONNECT_SERVER_LIST");
        if (TextUtils.isEmpty(list)) {
            return null;
        }
        String[] servers = list.split(",");
        int count = 0;
        try {
            count = Integer.parseInt(prefs.getString("CONNECT_SERVER_CNT"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        String server = servers[Math.abs(count) % servers.length].trim();
        int colon = server.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        prefs.putString("CONNECT_SERVER_INFO", server);
        prefs.putString("CONNECT_SERVER_CNT", String.valueOf(count + 1));
        return new String[]{server.substring(0, colon), server.substring(colon + 1)};
    }

    /** Forgets the servers (the server said they are no longer valid). */
    public void clear() {
        PushPrefs prefs = PushPrefs.getInstance(context);
        prefs.putString("CONNECT_SERVER_LIST", "");
        prefs.putString("CONNECT_SERVER_INFO", "");
        prefs.putString("CONNECT_SERVER_CNT", "0");
    }
}
