package TVS;

import java.io.Serializable;

/** One address of a domain, with its carrier. */
public class DNS implements Serializable {
    public String domain;
    public String ip;
    public String ispName;

    public DNS(String domain, String ip, String ispName) {
        this.domain = domain;
        this.ip = ip;
        this.ispName = ispName;
    }
}
