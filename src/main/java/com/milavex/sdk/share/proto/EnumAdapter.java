package com.milavex.sdk.share.proto;

import com.milavex.sdk.ProtoEnum;

import java.io.IOException;

/** Writes an enum as the varint of its getValue(); an unknown number throws EnumConstantNotFoundException. */
public abstract class EnumAdapter<E extends ProtoEnum> extends ProtoAdapter<E> {
    public EnumAdapter(Class<E> type) {
        super(FieldEncoding.VARINT, type);
    }

    public abstract E fromValue(int value);

    @Override
    public int encodedSize(E value) {
        return ProtoWriter.varint32Size(value.getValue());
    }

    @Override
    public void encode(ProtoWriter writer, E value) throws IOException {
        writer.writeVarint32(value.getValue());
    }

    @Override
    public E decode(ProtoReader reader) throws IOException {
        int value = reader.readVarint32();
        E constant = fromValue(value);
        if (constant == null) throw new EnumConstantNotFoundException(value, javaType);
        return constant;
    }
}
