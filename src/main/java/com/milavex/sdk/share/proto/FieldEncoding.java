package com.milavex.sdk.share.proto;

import java.net.ProtocolException;

/** The wire type in the low 3 bits of a field key. */
public enum FieldEncoding {
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    final int value;

    FieldEncoding(int value) {
        this.value = value;
    }

    static FieldEncoding get(int value) throws ProtocolException {
        for (FieldEncoding e : values()) if (e.value == value) return e;
        throw new ProtocolException("Unexpected FieldEncoding: " + value);
    }

    /** The adapter that reads and writes a field of this type without knowing its meaning. */
    @SuppressWarnings("unchecked")
    public ProtoAdapter<Object> rawProtoAdapter() {
        switch (this) {
            case VARINT: return (ProtoAdapter<Object>) (ProtoAdapter<?>) ProtoAdapter.UINT64;
            case FIXED32: return (ProtoAdapter<Object>) (ProtoAdapter<?>) ProtoAdapter.FIXED32;
            case FIXED64: return (ProtoAdapter<Object>) (ProtoAdapter<?>) ProtoAdapter.FIXED64;
            default: return (ProtoAdapter<Object>) (ProtoAdapter<?>) ProtoAdapter.BYTES;
        }
    }
}
