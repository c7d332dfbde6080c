package qrom.component.wup.crypto;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/** Keys as Base64 text: RSA public keys in X.509 form. */
public class KeyCodec {
    public static String encodeKey(Key key) {
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    public static PublicKey decodePublicKey(String encoded) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(encoded, Base64.NO_WRAP)));
    }
}
