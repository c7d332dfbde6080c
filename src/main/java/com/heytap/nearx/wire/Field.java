package com.heytap.nearx.wire;

/** An extra field a builder adds by number: the adapter that encodes its value. */
public final class Field {
    private final ProtoAdapter<?> adapter;

    public Field(ProtoAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public ProtoAdapter<?> getAdapter() {
        return adapter;
    }
}
