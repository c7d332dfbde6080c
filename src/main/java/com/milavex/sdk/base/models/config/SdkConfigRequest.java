/*
 * Request message carrying two strings, appId under tag 1 and sdkVersion under tag 2, converted to
 * and from bytes through the nested adapter. Decoding fills a Builder whose fields start as empty
 * strings and builds it when the input ends. Encoding writes both strings in tag order and appends
 * any unknown bytes kept from decoding. The fields are final, so changes go through newBuilder()
 * and build().
 */
package com.milavex.sdk.base.models.config;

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

public final class SdkConfigRequest
        extends AndroidMessage<SdkConfigRequest, SdkConfigRequest.Builder> {
    public static final ProtoAdapter<SdkConfigRequest> ADAPTER = new ProtoAdapter_SdkConfigRequest();
    public static final Parcelable.Creator<SdkConfigRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Both defaults are the empty string that Builder also starts from, so a missing tag decodes
     * as "".
     */
    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_SDKVERSION = "";
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String appId;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sdkVersion;

    /**
     * Null arguments stay null here; only the Builder replaces absent values with "".
     */
    public SdkConfigRequest(String appId, String sdkVersion) {
        this(appId, sdkVersion, ByteString.EMPTY);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.appId = this.appId;
        builder.sdkVersion = this.sdkVersion;
        // Unknown bytes are copied so a rebuilt request encodes them again.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public SdkConfigRequest(String appId, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.appId = appId;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SdkConfigRequest)) {
            return false;
        } else {
            SdkConfigRequest o = (SdkConfigRequest)other;
            // Equality covers unknown bytes as well as both strings, so extra fields make
            // otherwise equal requests differ.
            return this.unknownFields().equals(o.unknownFields()) && ProtoHelper.equalsNullable(this.appId, o.appId) && ProtoHelper.equalsNullable(this.sdkVersion, o.sdkVersion);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // The hash is computed once and cached in the inherited field, unless the result is 0,
        // which is recomputed on every call. With unknown-field hash u and string hashes a and v,
        // the value is (u*37+a)*37+v.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.appId != null ? this.appId.hashCode() : 0);
            result = result * 37 + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.appId != null) {
            builder.append(", appId=").append(this.appId);
        }

        if (this.sdkVersion != null) {
            builder.append(", sdkVersion=").append(this.sdkVersion);
        }

        // appId "x" and sdkVersion "1" give ", appId=x, sdkVersion=1", whose first two characters
        // are replaced to yield SdkConfigRequest{appId=x, sdkVersion=1}.
        return builder.replace(0, 2, "SdkConfigRequest{").append('}').toString();
    }

    public static final class ProtoAdapter_SdkConfigRequest
            extends ProtoAdapter<SdkConfigRequest> {
        public ProtoAdapter_SdkConfigRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, SdkConfigRequest.class);
        }

        @Override
        public SdkConfigRequest decode(ProtoReader reader) throws IOException {
            SdkConfigRequest.Builder builder = new SdkConfigRequest.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 ends the message; strings not seen keep the Builder's "" defaults.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.setAppId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setSdkVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Other tags are decoded by their wire type and stored raw for later
                        // re-encoding.
                        FieldEncoding wireType = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, wireType, wireType.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, SdkConfigRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
            // Unknown bytes follow the two string fields unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SdkConfigRequest redact(SdkConfigRequest value) {
            SdkConfigRequest.Builder builder = value.newBuilder();
            // Only unknown bytes are removed; both strings survive redaction.
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(SdkConfigRequest value) {
            // Has to match encode exactly: two tagged string sizes plus the raw length of the
            // unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkVersion) + value.unknownFields().size();
        }
    }

    public static final class Builder
            extends Message.Builder<SdkConfigRequest, Builder> {
        public String appId = "";
        public String sdkVersion = "";

        public Builder() {
        }

        /**
         * Setters return the builder for chaining, and their call order does not matter before
         * build().
         */
        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        @Override
        public SdkConfigRequest build() {
            return new SdkConfigRequest(this.appId, this.sdkVersion, super.buildUnknownFields());
        }
    }
}
