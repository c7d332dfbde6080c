package qrom.component.wup.base.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * TEA cipher (16-byte key, 32 rounds) over 8-byte blocks, chained like CBC with a zero IV; the data
 * is padded with n bytes of value n (1..8).
 */
public class TEACoding {
    private final int[] k = new int[4];

    public TEACoding(byte[] key) {
        ByteBuffer b = ByteBuffer.wrap(Arrays.copyOf(key, 16));
        for (int i = 0; i < 4; i++) k[i] = b.getInt();
    }

    public byte[] encode(byte[] data) {
        int pad = 8 - data.length % 8;
        byte[] in = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(in, data.length, in.length, (byte) pad);
        ByteBuffer src = ByteBuffer.wrap(in), dst = ByteBuffer.allocate(in.length);
        int p0 = 0, p1 = 0;
        while (src.hasRemaining()) {
            int v0 = src.getInt() ^ p0, v1 = src.getInt() ^ p1, sum = 0;
            for (int i = 0; i < 32; i++) {
                sum += 0x9E3779B9;
                v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
            }
            dst.putInt(v0).putInt(v1);
            p0 = v0;
            p1 = v1;
        }
        return dst.array();
    }

    /** Null when the data is not a whole number of blocks or its padding is wrong. */
    public byte[] decode(byte[] data) {
        if (data == null || data.length == 0 || data.length % 8 != 0) return null;
        ByteBuffer src = ByteBuffer.wrap(data), dst = ByteBuffer.allocate(data.length);
        int p0 = 0, p1 = 0;
        while (src.hasRemaining()) {
            int c0 = src.getInt(), c1 = src.getInt(), v0 = c0, v1 = c1, sum = 0x9E3779B9 * 32;
            for (int i = 0; i < 32; i++) {
                v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
                v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
                sum -= 0x9E3779B9;
            }
            dst.putInt(v0 ^ p0).putInt(v1 ^ p1);
            p0 = c0;
            p1 = c1;
        }
        byte[] out = dst.array();
        int pad = out[out.length - 1];
        if (pad < 1 || pad > 8) return null;
        return Arrays.copyOf(out, out.length - pad);
    }
}
