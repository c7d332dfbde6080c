package com.heytap.nearx.wire;

import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;

/** Writes protobuf-encoded values to a sink. */
public final class ProtoWriter {
    private final BufferedSink sink;

    public ProtoWriter(BufferedSink sink) {
        this.sink = sink;
    }

    public void writeBytes(ByteString value) throws IOException {
        sink.write(value);
    }

    public void writeTag(int fieldNumber, FieldEncoding encoding) throws IOException {
        writeVarint32((fieldNumber << 3) | encoding.value);
    }

    public void writeVarint32(int value) throws IOException {
        writeVarint64(value & 0xFFFFFFFFL);
    }

    public void writeVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            sink.writeByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        sink.writeByte((int) value);
    }

    public void writeFixed32(int value) throws IOException {
        sink.writeIntLe(value);
    }

    public void writeFixed64(long value) throws IOException {
        sink.writeLongLe(value);
    }
}
