package com.tapsdk.tapad.internal.tracker.experiment.util;

import net.jpountz.lz4.LZ4Factory;

/**
 * Raw LZ4 block compression of the upload body (the receiver is told the raw size separately).
 */
public class Lz4Compressor {
    public static byte[] compress(byte[] data) {
        return LZ4Factory.fastestJavaInstance().fastCompressor().compress(data);
    }

    public static byte[] decompress(byte[] data, int rawSize) {
        return LZ4Factory.fastestJavaInstance().fastDecompressor().decompress(data, rawSize);
    }
}
