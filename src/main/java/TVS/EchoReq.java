package TVS;

import java.io.Serializable;

/** Probe: the server answers with the same message. */
public class EchoReq implements Serializable {
    public SmartHeader header;
    public String echoMsg;

    public EchoReq(SmartHeader header, String echoMsg) {
        this.header = header;
        this.echoMsg = echoMsg;
    }
}
