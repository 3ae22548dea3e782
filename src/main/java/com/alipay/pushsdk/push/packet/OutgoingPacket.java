package com.alipay.pushsdk.push.packet;

import com.alipay.pushsdk.util.log.LogUtil;

import java.io.UnsupportedEncodingException;

/**
 * A packet on the push link. On the wire: a 12-byte header, then the body in UTF-8.
 * Header: version, type, needResponse and channel (one byte each), sequence and body length
 * (4 bytes each, big-endian).
 */
public class OutgoingPacket extends Packet {
    public static final int HEADER_LENGTH = 12;

    /** Writes this packet's header into the first 12 bytes of data. */
    @Override
    public void encode(byte[] data) {
        data[0] = (byte) version;
        data[1] = (byte) type;
        data[2] = (byte) needResponse;
        data[3] = (byte) channel;
        System.arraycopy(intToBytes(sequence), 0, data, 4, 4);
        System.arraycopy(intToBytes(bodyLength), 0, data, 8, 4);
    }

    /**
     * Reads a packet from data: the header, and the body when data holds more than the header
     * (the payload size is the body length the header gives).
     */
    @Override
    public void decode(byte[] data) {
        version = data[0] & 0xff;
        type = data[1] & 0xff;
        needResponse = data[2] & 0xff;
        channel = data[3] & 0xff;
        sequence = bytesToInt(data, 4);
        setPayloadSize(bytesToInt(data, 8));
        if (data.length > HEADER_LENGTH) {
            try {
                setBody(new String(data, HEADER_LENGTH, data.length - HEADER_LENGTH, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(e);
            }
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] bodyBytes;
        try {
            bodyBytes = body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bodyBytes = new byte[0];
        }
        bodyLength = bodyBytes.length;
        setPayloadSize(bodyLength);
        byte[] data = new byte[HEADER_LENGTH + bodyBytes.length];
        encode(data);
        System.arraycopy(bodyBytes, 0, data, HEADER_LENGTH, bodyBytes.length);
        return data;
    }

    /** The body length a 12-byte header announces. */
    public static int bodyLengthOf(byte[] header) {
        return bytesToInt(header, 8);
    }

    private static int bytesToInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
