package TVS;

import java.io.Serializable;

/** Asks the lookup server for the addresses of the environments in netType (a bit mask). */
public class LookupReq implements Serializable {
    public SmartHeader header;
    public int netType;

    public LookupReq(SmartHeader header, int netType) {
        this.header = header;
        this.netType = netType;
    }
}
