package com.alipay.pushsdk.push;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.pushsdk.content.NotificationReceiver;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.push.connection.PushConnection;
import com.alipay.pushsdk.push.handler.ConfigPacketHandler;
import com.alipay.pushsdk.push.handler.ErrnoHandler;
import com.alipay.pushsdk.push.handler.HeartbeatHandler;
import com.alipay.pushsdk.push.handler.LoginResultHandler;
import com.alipay.pushsdk.push.handler.NotificationHandler;
import com.alipay.pushsdk.push.handler.PacketListener;
import com.alipay.pushsdk.push.packet.OutgoingPacket;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.push.register.RegisterTask;
import com.alipay.pushsdk.util.PushPrefs;
import com.alipay.pushsdk.util.log.LogUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's own push link to the push server: connects to a server of {@link ConnectServerStore},
 * registers (RegisterTask) and hands every packet to the five handlers (login result, error,
 * heartbeat, message, config). Connecting and heartbeats run on one worker thread; packets are
 * handled on the link's reader thread.
 */
public class PushSession {
    private static final String TAG = LogUtil.makeLogTag(PushSession.class);
    private static final AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    public final Context context;
    public volatile boolean loggedIn;
    public volatile boolean registered;
    public final PacketDispatcher itemRegistry = new PacketDispatcher();
    public final PacketListener registrationItem1;
    public final PacketListener registrationItem2;
    public final PacketListener registrationItem3;
    public final PacketListener registrationItem4;
    public final PacketListener registrationItem5;

    private final PushConnection connection;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final long sessionTime = System.currentTimeMillis();
    private volatile long lastCreateConnectTime;
    private volatile long lastNetChangeTime;
    private volatile long lastTime;

    public PushSession(Context context) {
        this.context = context.getApplicationContext();
        registrationItem1 = new LoginResultHandler(this);
        registrationItem2 = new ErrnoHandler(this);
        registrationItem3 = new HeartbeatHandler(this);
        registrationItem4 = new NotificationHandler(this);
        registrationItem5 = new ConfigPacketHandler(this);
        connection = new PushConnection(this);
        // New messages are broadcast in-process; one receiver per process forwards them to the app.
        if (receiverRegistered.compareAndSet(false, true)) {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(new NotificationReceiver(),
                    new IntentFilter(this.context.getPackageName() + ".push.action.SHOW_NOTIFICATION"));
        }
    }

    public static void log(String msg) {
        LogUtil.d(TAG, msg);
    }

    public PushConnection getConnection() {
        return connection;
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    /** True when a push user id is set (push preference "USER_ID"). */
    public boolean isUserSet() {
        return !TextUtils.isEmpty(PushPrefs.getInstance(context).getString("USER_ID"));
    }

    /**
     * Connects to the next known server and registers, unless already connected. Without a server
     * the attempt counts as failed (see ConnectionState).
     */
    public void connect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    return;
                }
                String[] server = new ConnectServerStore(context).nextServer();
                if (server == null) {
                    LogUtil.w(TAG, "no push server known");
                    ConnectionState.onConnectFailed();
                    return;
                }
                lastCreateConnectTime = System.currentTimeMillis();
                try {
                    connection.open(server[0], Integer.parseInt(server[1]));
                } catch (IOException | NumberFormatException e) {
                    LogUtil.w(TAG, "connect to " + server[0] + ":" + server[1] + " failed: " + e);
                    ConnectionState.onConnectFailed();
                    return;
                }
                long now = System.currentTimeMillis();
                ConnectionVersion.setLastConnectedTime(now);
                updateLastTime(now);
                loggedIn = false;
                registered = false;
                new RegisterTask(PushSession.this).run();
            }
        });
    }

    /** Connects again when the link is down; a live link is kept. */
    public void reconnect() {
        if (!isConnected()) {
            connect();
        }
    }

    /** Sends a heartbeat the server answers. */
    public void sendHeartbeat() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Packet heartbeat = new OutgoingPacket();
                heartbeat.setType(3);
                heartbeat.needResponse = 0;
                heartbeat.setBody("");
                connection.send(heartbeat);
            }
        });
    }

    public void closeConnection() {
        connection.close();
        loggedIn = false;
    }

    /** A packet from the server: every registered handler sees it. */
    public void onPacket(Packet packet) {
        itemRegistry.dispatch(packet);
    }

    /** The server closed the link. */
    public void onConnectionClosed() {
        loggedIn = false;
        LogUtil.d(TAG, "push link closed");
    }

    public void updateLastTime(long millis) {
        lastTime = millis;
    }

    public long getLastTime() {
        return lastTime;
    }

    /** When this session was made. */
    public long getSessionTime() {
        return sessionTime;
    }

    public long getLastCreateConnectTime() {
        return lastCreateConnectTime;
    }

    public void setLastCreateConnectTime(long millis) {
        lastCreateConnectTime = millis;
    }

    public void setLastNetChangeTime(long millis) {
        lastNetChangeTime = millis;
    }
}
