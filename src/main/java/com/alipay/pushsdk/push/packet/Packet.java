/*
 * Abstract base for push protocol packets. It holds header fields (type, payload size, sequence,
 * channel, protocol version, response flag, status) and a string body, while subclasses supply
 * encode, decode and toBytes. setBody keeps bodyLength equal to the body's UTF-8 byte count, and
 * intToBytes gives subclasses a big-endian 4-byte form of an int.
 */
package com.alipay.pushsdk.push.packet;

import com.alipay.pushsdk.util.log.LogUtil;

import java.io.UnsupportedEncodingException;

public abstract class Packet {
    protected int type = 0;// 数据报文类型
    protected int payloadSize = 0;// 有效载荷(payload)长度（字节）
    /**
     * The handlers treat 0 as a request for a reply and set 1 on the replies they send.
     */
    public int needResponse = 0;
    int sequence = 0; // 请求会话序号
    int channel = 0;// 数据传输通道ID
    int version = 1; // 数据传输协议版本
    public int bodyLength = 0;  // 数据段body的UTF-8字节长度
    private String note = ""; // 应用备注
    public String body = ""; // 载荷
    public int status = 0;

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * A null or empty body is stored as "" with length 0; otherwise the length is the UTF-8 byte
     * count, so "ab" gives 2 and "中" gives 3. Assigning the public body field directly skips this
     * and leaves bodyLength unchanged.
     */
    public final void setBody(String body) {
        this.body = body;
        try {
            if (body == null || body.equals("")) {
                this.body = "";
                bodyLength = 0;
            } else {
                bodyLength = body.toString().getBytes("utf8").length;
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(e);
        }
    }

    protected final void setPayloadSize(int payloadSize) {
        this.payloadSize = payloadSize;
    }

    public int getPayloadSize() {
        return this.payloadSize;
    }

    public abstract void encode(byte[] data);

    public abstract void decode(byte[] data);

    public abstract byte[] toBytes();

    // 按大端序把int转为4个字节
    protected static byte[] intToBytes(int paramInt) {
        byte[] arrayOfByte = new byte[4];
        for (int i = 0; i < 4; i++) {
            // The shifts of 24, 16, 8 and 0 put the most significant byte first, and the cast
            // keeps the low 8 bits of each. For example, 0x01020304 gives {1, 2, 3, 4}.
            arrayOfByte[i] = ((byte) (paramInt >> 24 - i * 8));
        }
        return arrayOfByte;
    }
}
