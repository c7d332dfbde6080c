/*
 * Generates random byte arrays, creating a new SecureRandom on each call.
 */
package qrom.component.wup.crypto;

import java.security.SecureRandom;

public class SecureRandomUtil {

    /**
     * 随机bytes。
     */
    public static byte[] randomBytes(final int lengthOfBytes) {
        // Zero or negative lengths yield null rather than an empty array.
        if (lengthOfBytes <= 0) {
            return null;
        }

        byte[] bytes = new byte[lengthOfBytes];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(bytes);

        return bytes;
    }
}
