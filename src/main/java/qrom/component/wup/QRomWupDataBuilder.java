package qrom.component.wup;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.atomic.AtomicInteger;

/** Builds request packets and reads response packets. */
public class QRomWupDataBuilder {
    private static final AtomicInteger requestIds = new AtomicInteger(1);

    /** A packet for servant.func carrying req under paramName. */
    public static <T> UniPacket createReqUnipackageV3(String servant, String func, String paramName, T req) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setServantName(servant);
        packet.setFuncName(func);
        packet.setRequestId(requestIds.getAndIncrement());
        if (req != null) packet.put(paramName, req);
        return packet;
    }

    /** The response packet, or null when the bytes are not one. */
    public static UniPacket getUniPacketV3(byte[] body) {
        if (body == null || body.length == 0) return null;
        try {
            UniPacket packet = new UniPacket();
            packet.decode(body);
            return packet;
        } catch (Exception e) {
            return null;
        }
    }
}
