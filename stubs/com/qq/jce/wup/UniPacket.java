// Stand-in for Tencent's JCE/WUP runtime (com.qq.jce.wup): a WUP request or response packet, naming
// the servant and function it is for, with its request id and named values.
package com.qq.jce.wup;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UniPacket extends UniAttribute {
    private String servantName = "";
    private String funcName = "";
    private int requestId;

    public String getServantName() { return servantName; }

    public void setServantName(String servantName) { this.servantName = servantName; }

    public String getFuncName() { return funcName; }

    public void setFuncName(String funcName) { this.funcName = funcName; }

    public int getRequestId() { return requestId; }

    public void setRequestId(int requestId) { this.requestId = requestId; }

    public void setEncodeName(String name) {
        // the stand-in always writes UTF strings
    }

    /** The reply to this packet: same servant, function and id, no values. */
    public UniPacket createResponse() {
        UniPacket p = new UniPacket();
        p.servantName = servantName;
        p.funcName = funcName;
        p.requestId = requestId;
        return p;
    }

    @Override
    protected void writeTo(ObjectOutputStream out) throws IOException {
        out.writeUTF(servantName);
        out.writeUTF(funcName);
        out.writeInt(requestId);
        super.writeTo(out);
    }

    @Override
    protected void readFrom(ObjectInputStream in) throws IOException, ClassNotFoundException {
        servantName = in.readUTF();
        funcName = in.readUTF();
        requestId = in.readInt();
        super.readFrom(in);
    }
}
