package TRom;

import java.io.Serializable;

/** The session id the server gave to a session key. */
public class SecSessionRsp implements Serializable {
    public String sSession = "";
}
