package TRom;

import java.io.Serializable;

/** Asks the security server for its public key. */
public class SecPublicKeyReq implements Serializable {
    public RomBaseInfo stRomBaseInfo;
    public String sApp = "";
    public int iRootPubKeyVer;
}
