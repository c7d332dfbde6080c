package TRom;

import java.io.Serializable;

/** Opens an encrypted session: the app's session key, encrypted with the server's public key. */
public class SecSessionReq implements Serializable {
    public RomBaseInfo stRomBaseInfo;
    public byte[] vtGuid;
    public String sApp = "";
    public int iAppPubKeyVer;
    public byte[] vtEncryptedActiveKey;
}
