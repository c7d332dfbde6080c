/*
 * Converts bytes to and from text using a 64-character alphabet, packing six bits per character
 * with no padding, so every 3 bytes become 4 characters. A codec checks its alphabet once in
 * initCharset, which fills charsetChars for encoding and charIndex for decoding; encode and decode
 * only read these afterwards. getInstance hands out one shared codec built on DEFAULT_ALPHABET.
 */
package com.tapsdk.tapad.internal.crypto;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class Base64Codec {
    public static final int CHARSET_SIZE = 64;
    /**
     * Differs from the standard Base64 alphabet only in its last character, and must stay 64
     * unique characters to pass initCharset.
     */
    public static final String DEFAULT_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-";

    public String charset;
    public HashMap<Character, Integer> charIndex;
    public char[] charsetChars;

    public Base64Codec() {
        initCharset(DEFAULT_ALPHABET);
    }

    public static Base64Codec getInstance() {
        return Base64Codec.InstanceHolder.instance;
    }

    public Base64Codec(String newCharset) {
        this.initCharset(newCharset);
    }

    public String getCharset() {
        return this.charset;
    }

    /**
     * Rejects any alphabet that is not exactly 64 characters long. Duplicate characters collapse
     * into one map key, so an alphabet with repeats leaves the map below 64 entries and is
     * rejected too; both cases throw CodecException.
     */
    public void initCharset(String newCharset) {
        if (newCharset.length() != CHARSET_SIZE) {
            throw new CodecException("The charset must be 64 characters long.");
        }

        this.charset = newCharset;
        this.charsetChars = newCharset.toCharArray();
        this.charIndex = new HashMap();

        for(int i = 0; i < this.charsetChars.length; ++i) {
            this.charIndex.put(this.charsetChars[i], i);
        }

        if (this.charIndex.size() != CHARSET_SIZE) {
            throw new CodecException("The charset must contain 64 unique characters.");
        }
    }

    public String encode(byte[] data) throws UnsupportedEncodingException {

        StringBuilder encoded = new StringBuilder();
        byte first;
        byte second = 0;
        // offset 为当前字节内已消耗的位偏移, 每 3 字节输出 4 个字符
        int offset = 2;

        // Each pass emits exactly one character. After the third byte of a group, offset wraps to
        // 0 and i steps back, so the next pass (case 0) emits the six bits held in second without
        // consuming a byte. Example for 0xFF: case 2 gives first = 63 and second = (0xFF << 4) &
        // 63 = 48.
        for(int i = 0; i < data.length; ++i) {
            byte b = data[i];
            switch(offset) {
                case 0:
                    first = second;
                    second = 0;
                    break;
                case 2:
                    first = (byte)(b >> 2 & 63);
                    second = (byte)(b << 4 & 63);
                    break;
                case 4:
                    first = (byte)(second | (byte)(b >> 4 & 15));
                    second = (byte)(b << 2 & 63);
                    break;
                case 6:
                    first = (byte)(second | (byte)(b >> 6 & 3));
                    second = (byte)(b & 63);
                    break;
                default:
                    first = b;
            }

            offset += 2;
            offset %= 8;
            if (offset == 0) {
                --i;
            }

            encoded.append(this.charsetChars[first]);
        }

        // Flushes the leftover bits. When they are all zero, a zero-index character is added only
        // if the output is still shorter than ceil(bits / 6): a single 0x00 byte yields one
        // character, so one more makes two, while a full 3-byte group already has its 4.
        if (second != 0) {
            encoded.append(this.charsetChars[second]);
        }else if (encoded.length() < (int) Math.ceil(data.length * 8.0 / 6.0)) {
            encoded.append(this.charsetChars[0]);
        }

        return encoded.toString();
    }

    /**
     * Reverses encode: each output byte ORs the current character's index shifted left by offset
     * with the next index shifted right by 6 - offset. After three bytes offset is reset to 2 and
     * the extra value++ skips to the next group of four. Output length is floor(chars * 6 / 8), so
     * trailing bits that do not fill a byte are dropped. Example, indices 63 and 48: (63 << 2) |
     * (48 >> 4) = 252 | 3 = 0xFF. A character outside the alphabet makes the lookup null, and the
     * unboxing throws NullPointerException.
     */
    public byte[] decode(String encoded) {
        int bufferSize = (int)Math.floor((double)encoded.length() * 6.0 / 8.0);
        byte[] output = new byte[bufferSize];
        int offset = 2;
        int value = 0;

        for(int i = 0; i < output.length; ++i) {
            output[i] = (byte)(output[i] | (byte)((Integer)this.charIndex.get(encoded.charAt(value))).intValue() << offset);
            ++value;
            output[i] = (byte)(output[i] | (byte)((Integer)this.charIndex.get(encoded.charAt(value))).intValue() >> 6 - offset);
            offset += 2;
            offset %= 8;
            if (offset == 0) {
                offset += 2;
                ++value;
            }
        }

        return output;
    }

    /**
     * Holder class, so the default codec is only built when getInstance first touches it.
     */
    public static class InstanceHolder {
        public static Base64Codec instance = new Base64Codec();
    }
}
