/*
 * Runs a PushSession against a ServerSocket on the loopback address, with the test acting as the
 * push server over one accepted link. Packets are read and written with OutgoingPacket framing.
 * The session registers first. The test then sends config, heartbeat and message packets by type
 * and checks the answers on the link and the service Intent the app starts. waitFor advances the
 * main looper while it polls for effects that appear later.
 */
package com.alipay.pushsdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.push.packet.OutgoingPacket;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.PushPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

/**
 * The SDK's own push link against a push server on the loopback address: registration,
 * config, heartbeat and a message with its receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSessionTest {
    private ServerSocket server;
    private Socket link;
    private PushSession session;

    @Before
    public void setUp() throws IOException {
        // Port 0 takes any free port, which is read back later with getLocalPort. The 10 s timeout
        // makes accept fail rather than hang if the session never connects.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
    }

    @After
    public void tearDown() throws IOException {
        if (session != null) {
            // Resources are closed in reverse order of opening: session, accepted link, then
            // server. Each null check covers a test that failed before that step.
            session.closeConnection();
        }
        if (link != null) {
            link.close();
        }
        server.close();
    }

    private Packet read() throws IOException {
        DataInputStream in = new DataInputStream(link.getInputStream());
        byte[] header = new byte[OutgoingPacket.HEADER_LENGTH];
        in.readFully(header);
        // The header holds the body length, so the frame size is the header length plus that body
        // length. The whole frame, header included, is passed to decode.
        byte[] data = new byte[header.length + OutgoingPacket.bodyLengthOf(header)];
        System.arraycopy(header, 0, data, 0, header.length);
        in.readFully(data, header.length, data.length - header.length);
        Packet packet = new OutgoingPacket();
        packet.decode(data);
        return packet;
    }

    private void send(int type, int needResponse, String body) throws IOException {
        Packet packet = new OutgoingPacket();
        packet.setType(type);
        packet.needResponse = needResponse;
        packet.setBody(body);
        OutputStream out = link.getOutputStream();
        out.write(packet.toBytes());
        out.flush();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // This runs up to 60 rounds of 50 ms looper time plus a 20 ms real sleep, about 1.2 s of
        // real time. It returns quietly on timeout, and the assertion after it reports the
        // failure.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void registersAppliesConfigAnswersHeartbeatAndAcksMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points the session at the test server, as host:port, before the session is created.
        PushPrefs.getInstance(app).putString("CONNECT_SERVER_LIST", "127.0.0.1:" + server.getLocalPort());
        session = new PushSession(app);
        session.connect();
        // Blocks until connect opens the socket, for up to the 10 s timeout.
        link = server.accept();
        link.setSoTimeout(10000);

        Packet registration = read();
        // The first packet is the registration, type 0, carrying the package name and an empty
        // trigger as JSON.
        assertEquals(0, registration.getType());
        JSONObject regInfo = new JSONObject(registration.body);
        assertEquals(app.getPackageName(), regInfo.getString("packageName"));
        assertEquals("", regInfo.getString("trigger"));

        // the server's config: keep-live 60 s; a config without ServerCfg changes nothing
        send(14, 0, "{\"ServerCfg\":\"{\\\"keepLiveTime\\\":60}\"}");
        // The config is applied asynchronously, so the test waits until the static keep-live time
        // shows 60.
        waitFor(() -> ConnectionVersion.getKeepLiveTime() == 60);
        assertEquals(60, ConnectionVersion.getKeepLiveTime());
        // No wait follows this send. The check after the heartbeat answer shows the value is still
        // 60.
        send(14, 0, "{\"other\":1}");

        // a heartbeat that asks for an answer gets one
        send(3, 0, "");
        Packet answer = read();
        assertEquals(3, answer.getType());
        assertEquals(1, answer.needResponse);
        assertEquals(60, ConnectionVersion.getKeepLiveTime());

        // a message is acknowledged by its key and handed to the app's push service once
        String message = "{\"k\":\"m1\",\"bData\":\"{\\\"title\\\":\\\"t1\\\"}\"}";
        send(4, 0, message);
        Packet ack = read();
        assertEquals(4, ack.getType());
        // The ack body carries the message key k, which is m1.
        assertEquals("m1", new JSONObject(ack.body).getString("k"));
        Intent[] delivered = new Intent[1];
        // The assignment inside the lambda keeps the started Intent, because getNextStartedService
        // removes it from the queue.
        waitFor(() -> (delivered[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull(delivered[0]);
        assertEquals(app.getPackageName() + ".push.action.MESSAGE_RECEIVED", delivered[0].getAction());
        assertEquals("m1", delivered[0].getStringExtra("push_msgkey"));
        // push_msgdata is the bData string passed on as it was, unparsed.
        assertEquals("{\"title\":\"t1\"}", delivered[0].getStringExtra("push_msgdata"));

        // sent again: acknowledged, but not handed on a second time
        send(4, 0, message);
        read();
        // A heartbeat round trip after the second ack, followed by idling the looper, gives any
        // second delivery time to appear before the check.
        send(3, 0, "");
        read();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedService() == null);
    }
}
