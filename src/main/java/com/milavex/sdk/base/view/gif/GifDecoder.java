package com.milavex.sdk.base.view.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (LZW image data, global/local colour tables, transparency, interlacing, frame
 * delays) into full-size frames drawn over the previous one.
 */
public class GifDecoder {
    private static final class Frame {
        int x, y, w, h, delay, transIndex = -1, dispose;
        boolean interlace;
        int[] table;
        byte[] pixels;
    }

    private final List<Frame> frames = new ArrayList<>();
    private int width, height;
    private int[] canvas;
    private int index = -1;
    private int renderedIndex = -1;

    public int read(byte[] data) throws IOException {
        Reader r = new Reader(data);
        if (!"GIF".equals(new String(r.bytes(3), "US-ASCII"))) throw new IOException("not a gif");
        r.bytes(3);
        width = r.u16();
        height = r.u16();
        int packed = r.u8();
        r.u8();
        r.u8();
        int[] global = (packed & 0x80) != 0 ? r.colorTable(2 << (packed & 7)) : null;
        Frame pending = new Frame();
        while (r.pos < data.length) {
            int code = r.u8();
            if (code == 0x21) {
                int label = r.u8();
                if (label == 0xF9) {
                    r.u8();
                    int p = r.u8();
                    pending.dispose = (p >> 2) & 7;
                    pending.delay = r.u16() * 10;
                    int t = r.u8();
                    if ((p & 1) != 0) pending.transIndex = t;
                    r.u8();
                } else {
                    r.skipBlocks();
                }
            } else if (code == 0x2C) {
                Frame f = pending;
                pending = new Frame();
                f.x = r.u16();
                f.y = r.u16();
                f.w = r.u16();
                f.h = r.u16();
                int p = r.u8();
                f.interlace = (p & 0x40) != 0;
                f.table = (p & 0x80) != 0 ? r.colorTable(2 << (p & 7)) : global;
                if (f.table == null) throw new IOException("no colour table");
                f.pixels = lzw(r, f.w * f.h);
                if (f.delay < 20) f.delay = 100;
                frames.add(f);
            } else {
                break;
            }
        }
        if (frames.isEmpty()) throw new IOException("no frames");
        return frames.size();
    }

    private static byte[] lzw(Reader r, int count) {
        int minSize = r.u8();
        byte[] data = r.subBlocks();
        byte[] out = new byte[count];
        int clear = 1 << minSize, end = clear + 1, size = minSize + 1, mask = (1 << size) - 1, avail = clear + 2;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++) suffix[i] = (byte) i;
        int old = -1, first = 0, bits = 0, datum = 0, top = 0, n = 0, bi = 0;
        while (n < count) {
            if (top == 0) {
                while (bits < size && bi < data.length) {
                    datum |= (data[bi++] & 0xFF) << bits;
                    bits += 8;
                }
                if (bits < size) break;
                int code = datum & mask;
                datum >>= size;
                bits -= size;
                if (code == clear) {
                    size = minSize + 1;
                    mask = (1 << size) - 1;
                    avail = clear + 2;
                    old = -1;
                    continue;
                }
                if (code == end) break;
                if (old == -1) {
                    out[n++] = suffix[code];
                    old = code;
                    first = code;
                    continue;
                }
                int in = code;
                if (code >= avail) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                while (code >= clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xFF;
                stack[top++] = (byte) first;
                if (avail < 4096) {
                    prefix[avail] = (short) old;
                    suffix[avail] = (byte) first;
                    avail++;
                    if ((avail & mask) == 0 && avail < 4096) {
                        size++;
                        mask += avail;
                    }
                }
                old = in;
            }
            out[n++] = stack[--top];
        }
        return out;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getCurrentFrameIndex() {
        return index;
    }

    /** Moves to the given frame (-1 = before the first); false for an index out of range. */
    public boolean setFrameIndex(int frame) {
        if (frame < -1 || frame >= frames.size()) return false;
        index = frame;
        return true;
    }

    /** Moves to the next frame; false when the animation has a single frame. */
    public boolean advance() {
        if (frames.isEmpty()) return false;
        index = (index + 1) % frames.size();
        return frames.size() > 1;
    }

    public int getNextDelay() {
        return frames.isEmpty() || index < 0 ? 0 : frames.get(index).delay;
    }

    public synchronized Bitmap getNextFrame() {
        if (frames.isEmpty() || index < 0) return null;
        if (canvas == null || index < renderedIndex || index == 0) {
            canvas = new int[width * height];
            renderedIndex = -1;
        }
        for (int i = renderedIndex + 1; i <= index; i++) draw(frames.get(i));
        renderedIndex = index;
        return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
    }

    private void draw(Frame f) {
        int pass = 0, step = 8, line = 0;
        for (int row = 0; row < f.h; row++) {
            int y = row;
            if (f.interlace) {
                if (line >= f.h) {
                    pass++;
                    line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                y = line;
                line += step;
            }
            int cy = f.y + y;
            if (cy >= height) continue;
            for (int col = 0; col < f.w; col++) {
                int cx = f.x + col;
                int ci = f.pixels[row * f.w + col] & 0xFF;
                if (cx < width && ci != f.transIndex && ci < f.table.length) canvas[cy * width + cx] = f.table[ci];
            }
        }
    }

    private static final class Reader {
        final byte[] d;
        int pos;

        Reader(byte[] d) {
            this.d = d;
        }

        int u8() {
            return pos < d.length ? d[pos++] & 0xFF : 0;
        }

        int u16() {
            return u8() | (u8() << 8);
        }

        byte[] bytes(int n) {
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) b[i] = (byte) u8();
            return b;
        }

        int[] colorTable(int n) {
            int[] t = new int[n];
            for (int i = 0; i < n; i++) t[i] = 0xFF000000 | (u8() << 16) | (u8() << 8) | u8();
            return t;
        }

        void skipBlocks() {
            for (int n; (n = u8()) > 0; ) pos += n;
        }

        byte[] subBlocks() {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int n; (n = u8()) > 0; ) {
                out.write(d, pos, Math.min(n, d.length - pos));
                pos += n;
            }
            return out.toByteArray();
        }
    }
}
