package TVS;

import java.io.Serializable;

/** Common request header: protocol, caller GUID and token. */
public class SmartHeader implements Serializable {
    public String protocol;
    public String guid;
    public String token;

    public SmartHeader(String protocol, String guid, String token) {
        this.protocol = protocol;
        this.guid = guid;
        this.token = token;
    }
}
