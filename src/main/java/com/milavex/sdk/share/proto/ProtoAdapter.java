package com.milavex.sdk.share.proto;

import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Encodes and decodes one type as protobuf wire data. */
public abstract class ProtoAdapter<E> {
    final FieldEncoding fieldEncoding;
    final Class<?> javaType;
    private ProtoAdapter<List<E>> repeatedAdapter;
    private ProtoAdapter<List<E>> packedAdapter;

    public ProtoAdapter(FieldEncoding fieldEncoding, Class<?> javaType) {
        this.fieldEncoding = fieldEncoding;
        this.javaType = javaType;
    }

    public abstract int encodedSize(E value);

    public abstract void encode(ProtoWriter writer, E value) throws IOException;

    public abstract E decode(ProtoReader reader) throws IOException;

    /** A copy of value with redacted fields removed; scalars are returned as they are. */
    public E redact(E value) {
        return value;
    }

    public int encodedSizeWithTag(int tag, E value) {
        if (value == null) return 0;
        int size = encodedSize(value);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) size += ProtoWriter.varint32Size(size);
        return size + ProtoWriter.tagSize(tag);
    }

    public void encodeWithTag(ProtoWriter writer, int tag, E value) throws IOException {
        if (value == null) return;
        writer.writeTag(tag, fieldEncoding);
        if (fieldEncoding == FieldEncoding.LENGTH_DELIMITED) writer.writeVarint32(encodedSize(value));
        encode(writer, value);
    }

    public final void encode(OutputStream stream, E value) throws IOException {
        encode(new ProtoWriter(stream), value);
    }

    public final byte[] encode(E value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            encode(out, value);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    public final E decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(bytes));
    }

    public final E decode(ByteString bytes) throws IOException {
        return decode(bytes.toByteArray());
    }

    public final E decode(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return decode(out.toByteArray());
    }

    public String toString(E value) {
        return String.valueOf(value);
    }

    /** Each element is written as its own tagged record; decode reads one element per record. */
    public final ProtoAdapter<List<E>> asRepeated() {
        if (repeatedAdapter == null) repeatedAdapter = listAdapter(false);
        return repeatedAdapter;
    }

    /** All elements go in one length-delimited record (scalars only). */
    public final ProtoAdapter<List<E>> asPacked() {
        if (packedAdapter == null) packedAdapter = listAdapter(true);
        return packedAdapter;
    }

    private ProtoAdapter<List<E>> listAdapter(final boolean packed) {
        final ProtoAdapter<E> element = this;
        return new ProtoAdapter<List<E>>(packed ? FieldEncoding.LENGTH_DELIMITED : fieldEncoding, List.class) {
            @Override
            public int encodedSize(List<E> value) {
                int size = 0;
                for (E e : value) size += element.encodedSize(e);
                return size;
            }

            @Override
            public int encodedSizeWithTag(int tag, List<E> value) {
                if (value == null || value.isEmpty()) return 0;
                if (packed) return super.encodedSizeWithTag(tag, value);
                int size = 0;
                for (E e : value) size += element.encodedSizeWithTag(tag, e);
                return size;
            }

            @Override
            public void encode(ProtoWriter writer, List<E> value) throws IOException {
                for (E e : value) element.encode(writer, e);
            }

            @Override
            public void encodeWithTag(ProtoWriter writer, int tag, List<E> value) throws IOException {
                if (value == null || value.isEmpty()) return;
                if (packed) {
                    super.encodeWithTag(writer, tag, value);
                } else {
                    for (E e : value) element.encodeWithTag(writer, tag, e);
                }
            }

            @Override
            public List<E> decode(ProtoReader reader) throws IOException {
                return Collections.singletonList(element.decode(reader));
            }

            @Override
            public List<E> redact(List<E> value) {
                List<E> result = new ArrayList<>();
                for (E e : value) result.add(element.redact(e));
                return result;
            }
        };
    }

    /** A map field: each entry is a record {1: key, 2: value}; decode returns the one entry read. */
    public static <K, V> ProtoAdapter<Map<K, V>> newMapAdapter(final ProtoAdapter<K> keyAdapter, final ProtoAdapter<V> valueAdapter) {
        final ProtoAdapter<Map.Entry<K, V>> entryAdapter = new ProtoAdapter<Map.Entry<K, V>>(FieldEncoding.LENGTH_DELIMITED, Map.Entry.class) {
            @Override
            public int encodedSize(Map.Entry<K, V> value) {
                return keyAdapter.encodedSizeWithTag(1, value.getKey()) + valueAdapter.encodedSizeWithTag(2, value.getValue());
            }

            @Override
            public void encode(ProtoWriter writer, Map.Entry<K, V> value) throws IOException {
                keyAdapter.encodeWithTag(writer, 1, value.getKey());
                valueAdapter.encodeWithTag(writer, 2, value.getValue());
            }

            @Override
            public Map.Entry<K, V> decode(ProtoReader reader) {
                throw new UnsupportedOperationException();
            }
        };
        return new ProtoAdapter<Map<K, V>>(FieldEncoding.LENGTH_DELIMITED, Map.class) {
            @Override
            public int encodedSize(Map<K, V> value) {
                throw new UnsupportedOperationException("Repeated values can only be sized with a tag.");
            }

            @Override
            public int encodedSizeWithTag(int tag, Map<K, V> value) {
                if (value == null) return 0;
                int size = 0;
                for (Map.Entry<K, V> entry : value.entrySet()) size += entryAdapter.encodedSizeWithTag(tag, entry);
                return size;
            }

            @Override
            public void encode(ProtoWriter writer, Map<K, V> value) {
                throw new UnsupportedOperationException("Repeated values can only be encoded with a tag.");
            }

            @Override
            public void encodeWithTag(ProtoWriter writer, int tag, Map<K, V> value) throws IOException {
                if (value == null) return;
                for (Map.Entry<K, V> entry : value.entrySet()) entryAdapter.encodeWithTag(writer, tag, entry);
            }

            @Override
            public Map<K, V> decode(ProtoReader reader) throws IOException {
                K key = null;
                V value = null;
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    if (tag == 1) key = keyAdapter.decode(reader);
                    else if (tag == 2) value = valueAdapter.decode(reader);
                    else reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
                reader.endMessage(token);
                if (key == null) throw new IllegalStateException("Map entry with null key");
                if (value == null) throw new IllegalStateException("Map entry with null value");
                return Collections.singletonMap(key, value);
            }
        };
    }

    public static final ProtoAdapter<Boolean> BOOL = new ProtoAdapter<Boolean>(FieldEncoding.VARINT, Boolean.class) {
        @Override
        public int encodedSize(Boolean value) {
            return 1;
        }

        @Override
        public void encode(ProtoWriter writer, Boolean value) throws IOException {
            writer.writeVarint32(value ? 1 : 0);
        }

        @Override
        public Boolean decode(ProtoReader reader) throws IOException {
            int value = reader.readVarint32();
            if (value == 0) return Boolean.FALSE;
            if (value == 1) return Boolean.TRUE;
            throw new IOException(String.format("Invalid boolean value 0x%02x", value));
        }
    };

    public static final ProtoAdapter<Integer> INT32 = new ProtoAdapter<Integer>(FieldEncoding.VARINT, Integer.class) {
        @Override
        public int encodedSize(Integer value) {
            return ProtoWriter.int32Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Integer value) throws IOException {
            writer.writeSignedVarint32(value);
        }

        @Override
        public Integer decode(ProtoReader reader) throws IOException {
            return reader.readVarint32();
        }
    };

    public static final ProtoAdapter<Integer> UINT32 = new ProtoAdapter<Integer>(FieldEncoding.VARINT, Integer.class) {
        @Override
        public int encodedSize(Integer value) {
            return ProtoWriter.varint32Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Integer value) throws IOException {
            writer.writeVarint32(value);
        }

        @Override
        public Integer decode(ProtoReader reader) throws IOException {
            return reader.readVarint32();
        }
    };

    public static final ProtoAdapter<Long> INT64 = new ProtoAdapter<Long>(FieldEncoding.VARINT, Long.class) {
        @Override
        public int encodedSize(Long value) {
            return ProtoWriter.varint64Size(value);
        }

        @Override
        public void encode(ProtoWriter writer, Long value) throws IOException {
            writer.writeVarint64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readVarint64();
        }
    };

    public static final ProtoAdapter<Long> UINT64 = INT64;

    public static final ProtoAdapter<Integer> FIXED32 = new ProtoAdapter<Integer>(FieldEncoding.FIXED32, Integer.class) {
        @Override
        public int encodedSize(Integer value) {
            return 4;
        }

        @Override
        public void encode(ProtoWriter writer, Integer value) throws IOException {
            writer.writeFixed32(value);
        }

        @Override
        public Integer decode(ProtoReader reader) throws IOException {
            return reader.readFixed32();
        }
    };

    public static final ProtoAdapter<Long> FIXED64 = new ProtoAdapter<Long>(FieldEncoding.FIXED64, Long.class) {
        @Override
        public int encodedSize(Long value) {
            return 8;
        }

        @Override
        public void encode(ProtoWriter writer, Long value) throws IOException {
            writer.writeFixed64(value);
        }

        @Override
        public Long decode(ProtoReader reader) throws IOException {
            return reader.readFixed64();
        }
    };

    public static final ProtoAdapter<Float> FLOAT = new ProtoAdapter<Float>(FieldEncoding.FIXED32, Float.class) {
        @Override
        public int encodedSize(Float value) {
            return 4;
        }

        @Override
        public void encode(ProtoWriter writer, Float value) throws IOException {
            writer.writeFixed32(Float.floatToIntBits(value));
        }

        @Override
        public Float decode(ProtoReader reader) throws IOException {
            return Float.intBitsToFloat(reader.readFixed32());
        }
    };

    public static final ProtoAdapter<Double> DOUBLE = new ProtoAdapter<Double>(FieldEncoding.FIXED64, Double.class) {
        @Override
        public int encodedSize(Double value) {
            return 8;
        }

        @Override
        public void encode(ProtoWriter writer, Double value) throws IOException {
            writer.writeFixed64(Double.doubleToLongBits(value));
        }

        @Override
        public Double decode(ProtoReader reader) throws IOException {
            return Double.longBitsToDouble(reader.readFixed64());
        }
    };

    public static final ProtoAdapter<String> STRING = new ProtoAdapter<String>(FieldEncoding.LENGTH_DELIMITED, String.class) {
        @Override
        public int encodedSize(String value) {
            return ProtoWriter.utf8Length(value);
        }

        @Override
        public void encode(ProtoWriter writer, String value) throws IOException {
            writer.writeString(value);
        }

        @Override
        public String decode(ProtoReader reader) throws IOException {
            return reader.readString();
        }
    };

    public static final ProtoAdapter<ByteString> BYTES = new ProtoAdapter<ByteString>(FieldEncoding.LENGTH_DELIMITED, ByteString.class) {
        @Override
        public int encodedSize(ByteString value) {
            return value.size();
        }

        @Override
        public void encode(ProtoWriter writer, ByteString value) throws IOException {
            writer.writeBytes(value);
        }

        @Override
        public ByteString decode(ProtoReader reader) throws IOException {
            return reader.readBytes();
        }
    };

    /** Thrown by an enum adapter for a number that names no constant; callers keep it as unknown. */
    public static final class EnumConstantNotFoundException extends IllegalArgumentException {
        public final int value;

        public EnumConstantNotFoundException(int value, Class<?> type) {
            super("Unknown enum tag " + value + " for " + type.getCanonicalName());
            this.value = value;
        }
    }
}
