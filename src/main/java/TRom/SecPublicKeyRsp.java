package TRom;

import java.io.Serializable;

/** The security server's public key (X.509 encoded) and its version. */
public class SecPublicKeyRsp implements Serializable {
    public byte[] vtPubKey;
    public int iPubKeyVer;
}
