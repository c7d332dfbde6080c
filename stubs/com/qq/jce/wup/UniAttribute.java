// Stand-in for Tencent's JCE/WUP runtime (com.qq.jce.wup): named values of a WUP packet. Values are
// kept as objects and packed with Java serialization instead of the JCE binary format.
package com.qq.jce.wup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class UniAttribute {
    protected HashMap<String, Object> data = new HashMap<>();

    public <T> void put(String name, T value) {
        if (name == null) throw new IllegalArgumentException("name is null");
        if (value == null) throw new IllegalArgumentException("value is null");
        data.put(name, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        return (T) data.get(name);
    }

    /** The value under name when it has proto's type, else null. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        Object v = data.get(name);
        return v != null && proto != null && proto.getClass().isInstance(v) ? (T) v : null;
    }

    public boolean containsKey(String name) {
        return data.containsKey(name);
    }

    public byte[] encode() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            writeTo(out);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("value is not serializable", e);
        }
    }

    public void decode(byte[] buffer) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buffer))) {
            readFrom(in);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("decode failed", e);
        }
    }

    protected void writeTo(ObjectOutputStream out) throws IOException {
        out.writeObject(data);
    }

    @SuppressWarnings("unchecked")
    protected void readFrom(ObjectInputStream in) throws IOException, ClassNotFoundException {
        data = (HashMap<String, Object>) in.readObject();
    }
}
