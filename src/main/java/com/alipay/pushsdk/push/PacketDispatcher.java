package com.alipay.pushsdk.push;

import com.alipay.pushsdk.push.handler.PacketListener;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.util.log.LogUtil;

import java.util.concurrent.CopyOnWriteArraySet;

/** The listeners of a push session; registering one twice keeps one. */
public class PacketDispatcher {
    private final CopyOnWriteArraySet<PacketListener> listeners = new CopyOnWriteArraySet<>();

    public void register(PacketListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Hands the packet to every listener; one listener's failure does not stop the others. */
    public void dispatch(Packet packet) {
        for (PacketListener listener : listeners) {
            try {
                listener.processPacket(packet);
            } catch (RuntimeException e) {
                LogUtil.e(e);
            }
        }
    }
}
