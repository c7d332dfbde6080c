package com.milavex.sdk.share.proto.buffer;

import java.io.Serializable;
import java.util.Arrays;

/** Immutable bytes; proto messages keep their unknown fields as one. */
public final class ByteString implements Serializable {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString of(byte... data) {
        return data.length == 0 ? EMPTY : new ByteString(data.clone());
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof ByteString && Arrays.equals(((ByteString) o).data, data));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[hex=");
        for (byte b : data) sb.append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
        return sb.append(']').toString();
    }
}
