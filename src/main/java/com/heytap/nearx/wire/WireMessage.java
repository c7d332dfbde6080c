/*
 * Base for generated protobuf messages. Each message holds the ProtoAdapter that encodes and
 * describes it, plus the raw bytes of fields it did not recognize. The Builder gathers unknown
 * fields by writing them through a ProtoWriter into an okio Buffer, which is snapshotted when the
 * message is built. Java serialization replaces the message with its encoded bytes, so the
 * transient fields are not written.
 */
package com.heytap.nearx.wire;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;

import okio.Buffer;
import okio.ByteString;

public abstract class WireMessage<M extends WireMessage<M, B>, B extends WireMessage.Builder<M, B>> implements Serializable {
    private static final long serialVersionUID = 0L;

    private final transient ProtoAdapter<M> adapter;
    private final transient ByteString unknownFields;
    transient int cachedSize = 0;

    protected transient int memoizedHash = 0;


    public WireMessage(ProtoAdapter<M> adapter,
                       ByteString unknownFields) {
        if (adapter == null) throw new NullPointerException("adapter == null");
        if (unknownFields == null) throw new NullPointerException("unknownFields == null");
        this.adapter = adapter;
        this.unknownFields = unknownFields;
    }

    /**
     * Returns the unknown fields of this message, or an empty ByteString if there are none.
     */
    public final ByteString getUnknownFields() {
        // The constructor rejects null, so in practice this returns the stored bytes.
        return unknownFields != null ? unknownFields : ByteString.EMPTY;
    }

    public final byte[] encode() {
        return adapter.encode((M) this);
    }

    @Override
    public String toString() {
        return adapter.describe((M) this);
    }

    /**
     * Serialization writes a SerializedForm holding the encoded bytes and the concrete class
     * instead of this object.
     */
    public final Object writeReplace() throws ObjectStreamException {
        return new SerializedForm<>(encode(), getClass());
    }

    /**
     * Builder for a message; collects unknown fields in a buffer.
     */
    public static abstract class Builder<T extends WireMessage<T, B>, B extends Builder<T, B>> {
        /**
         * Buffer and writer are created together on the first added field or non-empty unknown
         * fields, and stay null for a builder with none.
         */
        Buffer buffer;
        ProtoWriter writer;

        public final Builder<T, B> addField(int fieldNumber, Field field, Object value) {
            if (writer == null) {
                buffer = new Buffer();
                writer = new ProtoWriter(buffer);
            }
            try {
                ((ProtoAdapter) field.getAdapter()).write(writer, fieldNumber, value);
            } catch (IOException e) {
                throw new AssertionError(); // No I/O writing to a Buffer.
            }
            return this;
        }

        public final Builder<T, B> addUnknownFields(ByteString unknownFields) {
            // Empty input is skipped and does not allocate the buffer.
            if (unknownFields.size() > 0) {
                if (writer == null) {
                    buffer = new Buffer();
                    writer = new ProtoWriter(buffer);
                }
                try {
                    writer.writeBytes(unknownFields);
                } catch (IOException e) {
                    throw new AssertionError(); // No I/O writing to a Buffer.
                }
            }
            return this;
        }

        public final ByteString snapshotUnknownFields() {
            // Reads from a clone so the buffer keeps its bytes, and the builder can keep adding
            // fields and snapshot again.
            return buffer != null ? buffer.clone().readByteString() : ByteString.EMPTY;
        }
    }
}
