package TVS;

import java.io.Serializable;

public class EchoResp implements Serializable {
    public String echoMsg = "";
}
