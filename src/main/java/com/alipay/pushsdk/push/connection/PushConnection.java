/*
 * Holds at most one socket at a time and does the reading and writing for its session. open()
 * connects and starts a daemon reader tied to that exact socket. The reader keeps reading a
 * header, then the body length it announces, decodes the bytes as an OutgoingPacket and passes
 * each packet to session.onPacket. send and close share the socket and stream under the instance
 * lock. The volatile socket field lets isConnected and the reader check the current link without
 * taking that lock.
 */
package com.alipay.pushsdk.push.connection;

import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.packet.OutgoingPacket;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The socket of a push session. A reader thread turns the bytes the server sends into packets for
 * the session; {@link #send} writes a packet. When the server closes the link, the session is
 * told.
 */
public class PushConnection {
    private static final String TAG = LogUtil.makeLogTag(PushConnection.class);
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private final PushSession session;
    private volatile Socket socket;
    private OutputStream out;

    public PushConnection(PushSession session) {
        this.session = session;
    }

    /** Connects to the server and starts reading from it. */
    public synchronized void open(String host, int port) throws IOException {
        // Drops any earlier link first; its reader then fails on its read and stays silent,
        // because its socket is no longer the current one.
        close();
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        // Set only after connect succeeds: a connect that fails or times out after 15 s throws and
        // leaves the connection closed.
        socket = s;
        out = s.getOutputStream();
        // The reader keeps this socket, not the field, so it can tell later whether its link was
        // replaced.
        Thread reader = new Thread(new Reader(s), "push-link-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public boolean isConnected() {
        // Reads the volatile field once so all three checks look at the same socket even while
        // close runs.
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Writes the packet; without a link, or when the write fails, it is dropped with a log. */
    public synchronized void send(Packet packet) {
        if (!isConnected()) {
            LogUtil.w(TAG, "not connected, packet type " + packet.getType() + " dropped");
            return;
        }
        try {
            out.write(packet.toBytes());
            out.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            // The packet is lost and not sent again; the socket is shut, which also ends the
            // reader's blocked read.
            close();
        }
    }

    public synchronized void close() {
        Socket s = socket;
        // Cleared before the socket is closed, so isConnected turns false at once and a running
        // reader no longer counts as current.
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private final class Reader implements Runnable {
        private final Socket readerSocket;

        Reader(Socket socket) {
            this.readerSocket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(readerSocket.getInputStream());
                while (true) {
                    // Example: a header announcing 20 gives a 32-byte array; readFully blocks
                    // until every byte arrives and throws EOFException if the stream ends first,
                    // which ends the loop.
                    byte[] header = new byte[OutgoingPacket.HEADER_LENGTH];
                    in.readFully(header);
                    int length = OutgoingPacket.bodyLengthOf(header);
                    byte[] data = new byte[OutgoingPacket.HEADER_LENGTH + length];
                    System.arraycopy(header, 0, data, 0, header.length);
                    in.readFully(data, OutgoingPacket.HEADER_LENGTH, length);
                    Packet packet = new OutgoingPacket();
                    packet.decode(data);
                    session.onPacket(packet);
                }
            } catch (IOException | RuntimeException e) {
                LogUtil.d(TAG, "link closed: " + e);
            }
            // Only the reader of the current link closes it and tells the session, so replacing a
            // link with open() raises no closed event.
            if (socket == readerSocket) {
                close();
                session.onConnectionClosed();
            }
        }
    }
}
