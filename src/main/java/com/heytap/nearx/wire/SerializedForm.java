package com.heytap.nearx.wire;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/** Serialized stand-in for a message: its encoding, decoded again by the class's ADAPTER. */
final class SerializedForm<M> implements Serializable {
    private static final long serialVersionUID = 0L;
    private final byte[] bytes;
    private final Class<M> messageClass;

    SerializedForm(byte[] bytes, Class<M> messageClass) {
        this.bytes = bytes;
        this.messageClass = messageClass;
    }

    Object readResolve() throws ObjectStreamException {
        try {
            ProtoAdapter<?> adapter = (ProtoAdapter<?>) messageClass.getField("ADAPTER").get(null);
            return adapter.decode(bytes);
        } catch (Exception e) {
            throw new StreamCorruptedException(e.getMessage());
        }
    }
}
