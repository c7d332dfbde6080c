package com.tapsdk.tapad.internal.crypto;

/**
 * An invalid Base64Codec alphabet.
 */
public class CodecException extends RuntimeException {
    public CodecException(String message) {
        super(message);
    }
}
