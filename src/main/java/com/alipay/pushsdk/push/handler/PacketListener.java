package com.alipay.pushsdk.push.handler;

import com.alipay.pushsdk.push.packet.Packet;

/** Gets every packet the push link receives; each handler acts on its own packet type. */
public interface PacketListener {
    void processPacket(Packet packet);
}
