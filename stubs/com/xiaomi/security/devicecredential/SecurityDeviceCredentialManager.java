// Stand-in for MIUI's system SecurityDeviceCredentialManager: an in-memory EC device key that signs
// the caller's nonce; the device id is derived from the public key.
package com.xiaomi.security.devicecredential;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;

public final class SecurityDeviceCredentialManager {
    private static KeyPair keyPair;

    public static class OperationFailedException extends Exception {
        public final int code;

        public OperationFailedException(int code) {
            super("operation failed: " + code);
            this.code = code;
        }
    }

    private static synchronized KeyPair key(boolean reload) throws OperationFailedException {
        try {
            if (keyPair == null || reload) keyPair = KeyPairGenerator.getInstance("EC").generateKeyPair();
            return keyPair;
        } catch (Exception e) {
            throw new OperationFailedException(-1);
        }
    }

    public static byte[] sign(int type, byte[] nonce, boolean forceReload) throws OperationFailedException {
        if (nonce == null || nonce.length == 0) throw new OperationFailedException(-2);
        try {
            Signature s = Signature.getInstance(type == 0 ? "SHA1withECDSA" : "SHA256withECDSA");
            s.initSign(key(forceReload).getPrivate());
            s.update(nonce);
            return s.sign();
        } catch (OperationFailedException e) {
            throw e;
        } catch (Exception e) {
            throw new OperationFailedException(-1);
        }
    }

    public static String getSecurityDeviceId() throws OperationFailedException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key(false).getPublic().getEncoded())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (OperationFailedException e) {
            throw e;
        } catch (Exception e) {
            throw new OperationFailedException(-1);
        }
    }

    public static boolean isThisDeviceSupported() {
        return true;
    }

    public static void forceReload() throws OperationFailedException {
        key(true);
    }
}
