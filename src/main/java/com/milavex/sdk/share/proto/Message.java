package com.milavex.sdk.share.proto;

import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/** Base of the generated proto messages: keeps the adapter, unknown fields and the cached hash. */
public abstract class Message<M extends Message<M, B>, B extends Message.Builder<M, B>> implements Serializable {
    private final transient ProtoAdapter<M> adapter;
    private final transient ByteString unknownFields;
    protected transient int hashCode = 0;

    protected Message(ProtoAdapter<M> adapter, ByteString unknownFields) {
        if (unknownFields == null) throw new NullPointerException("unknownFields == null");
        this.adapter = adapter;
        this.unknownFields = unknownFields;
    }

    public final ByteString unknownFields() {
        ByteString result = unknownFields;
        return result != null ? result : ByteString.EMPTY;
    }

    public abstract B newBuilder();

    public final ProtoAdapter<M> adapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public final void encode(OutputStream stream) throws IOException {
        adapter.encode(stream, (M) this);
    }

    @SuppressWarnings("unchecked")
    public final byte[] encode() {
        return adapter.encode((M) this);
    }

    public abstract static class Builder<M extends Message<M, B>, B extends Builder<M, B>> {
        private ByteArrayOutputStream unknownFieldsBuffer;
        private ProtoWriter unknownFieldsWriter;

        protected Builder() {
        }

        private void prepare() {
            if (unknownFieldsBuffer == null) {
                unknownFieldsBuffer = new ByteArrayOutputStream();
                unknownFieldsWriter = new ProtoWriter(unknownFieldsBuffer);
            }
        }

        @SuppressWarnings("unchecked")
        public final B addUnknownFields(ByteString unknownFields) {
            if (unknownFields.size() > 0) {
                prepare();
                try {
                    unknownFieldsWriter.writeBytes(unknownFields);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public final B addUnknownField(int tag, FieldEncoding fieldEncoding, Object value) {
            prepare();
            try {
                fieldEncoding.rawProtoAdapter().encodeWithTag(unknownFieldsWriter, tag, value);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public final B clearUnknownFields() {
            unknownFieldsBuffer = null;
            unknownFieldsWriter = null;
            return (B) this;
        }

        public final ByteString buildUnknownFields() {
            return unknownFieldsBuffer != null ? ByteString.of(unknownFieldsBuffer.toByteArray()) : ByteString.EMPTY;
        }

        public abstract M build();
    }
}
