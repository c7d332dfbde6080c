/*
 * Wraps a list of 64-bit integers as an immutable protobuf message under a single repeated tag.
 * The adapter writes the list in packed form, one key and length prefix followed by all the
 * varints. Decode appends one value to the Builder's list each time tag 1 is read. Unknown tags
 * are kept as raw bytes and written after the list, and equals and hashCode take them into
 * account.
 */
package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.ProtoReader;
import com.milavex.sdk.share.proto.ProtoWriter;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.List;

public final class IntList extends AndroidMessage<IntList, IntList.Builder> {
    public static final ProtoAdapter<IntList> ADAPTER = new ProtoAdapter_IntList();

    public static final Parcelable.Creator<IntList> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 is repeated, so list order is part of the message: equals and hashCode both use List
     * semantics, and [1, 2] differs from [2, 1].
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
    public final List<Long> values;

    public IntList(List<Long> values) {
      this(values, ByteString.EMPTY);
    }

    public IntList(List<Long> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.values = ProtoHelper.unmodifiableListChecked("values", values);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.values = ProtoHelper.immutableCopyOfList("values", values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IntList)) return false;
        IntList o = (IntList) other;
        return unknownFields().equals(o.unknownFields())
                && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            int _hashCode = unknownFields().hashCode();
            // Adds List.hashCode, which depends on element order, to 37 times the unknown-field
            // hash. A total of 0 is not cached and is recomputed on each call.
            _hashCode = _hashCode * 37 + values.hashCode();
            result = hashCode = _hashCode;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, giving "IntList{}". The list [5, 7] gives "IntList{values=[5,
        // 7]}".
        if (!values.isEmpty()) builder.append(", values=").append(values);
        return builder.replace(0, 2, "IntList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<IntList, Builder> {
        public List<Long> values;

        public Builder() {
            values = ProtoHelper.emptyList();
        }

        /**
         * After the element check, the caller's list is stored by reference, so later changes to
         * it before build() reach the IntList constructor.
         */
        public Builder setValues(List<Long> values) {
            ProtoHelper.checkElementsNotNull(values);
            this.values = values;
            return this;
        }

        @Override
        public IntList build() {
            return new IntList(values, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_IntList extends ProtoAdapter<IntList> {
        public ProtoAdapter_IntList() {
            super(FieldEncoding.LENGTH_DELIMITED,
                    IntList.class);
        }

        @Override
        public int encodedSize(IntList value) {
            // In packed form, the size is one key, one length and the varints. For [1, 2, 300],
            // the payload is 1+1+2 = 4 bytes, plus key (1<<3)|2 = 10 and length 4, one byte each:
            // 6 bytes. A negative int64 takes 10 bytes as a varint.
            return ProtoAdapter.INT64.asPacked().encodedSizeWithTag(1, value.values)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, IntList value) throws IOException {
            ProtoAdapter.INT64.asPacked().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public IntList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each read of tag 1 decodes one int64 and appends it to the Builder's list,
                    // so values keep the order in which they appear on the wire.
                    case 1: builder.values.add(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public IntList redact(IntList value) {
            // The list passes through unchanged; only the unknown fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
