/*
 * Describes one remote call as it moves through dispatch: target servant and function, request
 * type, options, environment, attributes and byte payloads. It is built either from pre-encoded
 * packet bytes or from a UniPacket that getPacketBytes encodes lazily. AbstractDispatcher fills
 * requestBytes from getPacketBytes before dispatch and sets the environment type when it is null.
 */
package qrom.component.wup.dispatch;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.base.RunEnvType;

public class WupRequest {

    public enum RequestType {
        NORMAL_REQUEST,
        ASYM_ENCRPT_REQUEST,
    }

    public String tag;
    public String servantName;
    public String funcName;
    public byte[] requestBytes;
    public byte[] responseBytes;

    /**
     * The encoded packet, either given to the byte constructor or filled and cached on the first
     * getPacketBytes call.
     */
    public byte[] packetBytes;

    public UniPacket packet;
    public RequestType type;
    public RequestOptions options;
    public RunEnvType envType;
    public Attributes attributes;

    /**
     * The packet stays null here, so rejecting null bytes means getPacketBytes never has to
     * encode.
     */
    public WupRequest(byte[] packetBytes, String servantName, String funcName, RequestType type) {
        if (packetBytes == null) {
            throw new IllegalArgumentException("packetBytes should not be null");
        }
        this.packetBytes = packetBytes;
        this.servantName = servantName;
        this.funcName = funcName;
        this.type = type;
        this.options = new RequestOptions();
    }

    /**
     * Servant and function names are copied from the packet at construction; later changes to the
     * packet do not update them.
     */
    public WupRequest(UniPacket packet, RequestType requestType) {
        if (packet == null) {
            throw new IllegalArgumentException("packet should not be null");
        }
        if (requestType == null) {
            throw new IllegalArgumentException("requestType should not be null");
        }
        this.packet = packet;
        this.servantName = packet.getServantName();
        this.funcName = packet.getFuncName();
        this.type = requestType;
        options = new RequestOptions();
    }

    public WupRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public WupRequest setEnvType(RunEnvType envType) {
        this.envType = envType;
        return this;
    }

    public WupRequest setRequestBytes(byte[] request) {
        this.requestBytes = request;
        return this;
    }

    public WupRequest setResponseBytes(byte[] response) {
        this.responseBytes = response;
        return this;
    }


    public byte[] getRequestBytes() {
        return requestBytes;
    }

    public String getServantName() {
        return servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public RequestType getType() {
        return this.type;
    }

    public RequestOptions getOptions() {
        return this.options;
    }

    public byte[] getResponseBytes() {
        return this.responseBytes;
    }

    public byte[] getPacketBytes() {
        // Encodes only while nothing is cached; if encode throws, the trace is printed, null is
        // returned, and the next call tries again.
        if (packetBytes == null) {
            try {
                packetBytes = packet.encode();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return packetBytes;
    }

    public String getTag() {
        return this.tag;
    }

    public Attributes getAttributes() {
        // Created on first use; the check is repeated inside the lock so that a thread that waited
        // does not replace a map another thread has just installed.
        if(attributes == null){
            synchronized(this){
                if(attributes == null) {
                    attributes = new Attributes();
                }
            }
        }
        return attributes;
    }

    public RunEnvType getEnvType() {
        return envType;
    }
}
