/*
 * Matches packets by their type number; a null packet never matches.
 */
package com.alipay.pushsdk.push;

import com.alipay.pushsdk.push.packet.Packet;

/** Accepts the packets of one type. */
public class PacketFilter {
    private final int type;

    public PacketFilter(int type) {
        this.type = type;
    }

    public boolean accept(Packet packet) {
        // For example, new PacketFilter(3) accepts only type-3 packets.
        return packet != null && packet.getType() == type;
    }
}
