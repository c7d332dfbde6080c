package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.ProtoReader;
import com.milavex.sdk.share.proto.ProtoWriter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.List;

/**
 * A list of strings as an ExtField value.
 */
public final class StringList extends AndroidMessage<StringList, StringList.Builder> {
    public static final ProtoAdapter<StringList> ADAPTER = new ProtoAdapter_StringList();

    public static final Parcelable.Creator<StringList> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> values;

    public StringList(List<String> values, ByteString unknownFields) {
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
        if (!(other instanceof StringList)) return false;
        StringList o = (StringList) other;
        return unknownFields().equals(o.unknownFields())
                && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!values.isEmpty()) builder.append(", values=").append(values);
        return builder.replace(0, 2, "StringList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StringList, Builder> {
        public List<String> values = ProtoHelper.emptyList();

        public Builder setValues(List<String> values) {
            ProtoHelper.checkElementsNotNull(values);
            this.values = values;
            return this;
        }

        @Override
        public StringList build() {
            return new StringList(values, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_StringList extends ProtoAdapter<StringList> {

        public ProtoAdapter_StringList() {
            super(FieldEncoding.LENGTH_DELIMITED, StringList.class);
        }

        @Override
        public int encodedSize(StringList value) {
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.values)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StringList value) throws IOException {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StringList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.values.add(ProtoAdapter.STRING.decode(reader)); break;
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
        public StringList redact(StringList value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
