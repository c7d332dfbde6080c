/*
 * Holds two integer settings as a protocol-buffer message and converts it to and from bytes.
 * ProtoAdapter_NativeConfig decodes by filling a Builder tag by tag and calling build(). It
 * encodes the fields under tags 1 and 2, followed by any unrecognized bytes kept from decoding, so
 * unknown fields survive a round trip. The fields are final, so to change a value callers take
 * newBuilder(), set fields and build a new instance.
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

public final class NativeConfig
        extends AndroidMessage<NativeConfig, NativeConfig.Builder> {
    /**
     * The constructors hand this adapter to the superclass, and CREATOR is built from it.
     */
    public static final ProtoAdapter<NativeConfig> ADAPTER = new ProtoAdapter_NativeConfig();
    public static final Parcelable.Creator<NativeConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final Integer DEFAULT_CACHETOP = 0;
    /**
     * Both defaults are Integer 0. The Builder starts from them, so a field absent from the input
     * decodes as 0, not null.
     */
    public static final Integer DEFAULT_AD_LOAD_TIMEOUT = DEFAULT_CACHETOP;
    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 is signed INT32 while tag 2 is UINT32. Decode, encode and encodedSize each use the
     * matching adapter, so all three must change together.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cacheTop;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ad_load_timeout;

    public NativeConfig(Integer cacheTop, Integer ad_load_timeout) {
        this(cacheTop, ad_load_timeout, ByteString.EMPTY);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cacheTop = this.cacheTop;
        builder.adLoadTimeout = this.ad_load_timeout;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public NativeConfig(Integer cacheTop, Integer ad_load_timeout, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cacheTop = cacheTop;
        this.ad_load_timeout = ad_load_timeout;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof NativeConfig)) {
            return false;
        } else {
            NativeConfig o = (NativeConfig)other;
            // Unknown-field bytes take part in equality, so messages with matching known values
            // but different extra fields compare unequal.
            return this.unknownFields().equals(o.unknownFields()) && ProtoHelper.equalsNullable(this.cacheTop, o.cacheTop) && ProtoHelper.equalsNullable(this.ad_load_timeout, o.ad_load_timeout);
        }
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that works out to 0 is recomputed on each call. Example: unknown-field hash u,
        // cacheTop 5 and ad_load_timeout 3 give (u*37+5)*37+3.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.cacheTop != null ? this.cacheTop.hashCode() : 0);
            result = result * 37 + (this.ad_load_timeout != null ? this.ad_load_timeout.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cacheTop != null) {
            builder.append(", cacheTop=").append(this.cacheTop);
        }

        if (this.ad_load_timeout != null) {
            builder.append(", ad_load_timeout=").append(this.ad_load_timeout);
        }

        // Every present field adds a leading ", " that replace swaps for the prefix. So cacheTop 5
        // alone gives NativeConfig{cacheTop=5}, and with both fields null the empty buffer becomes
        // NativeConfig{}.
        return builder.replace(0, 2, "NativeConfig{").append('}').toString();
    }

    public static final class ProtoAdapter_NativeConfig
            extends ProtoAdapter<NativeConfig> {
        public ProtoAdapter_NativeConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, NativeConfig.class);
        }

        @Override
        public NativeConfig decode(ProtoReader reader) throws IOException {
            NativeConfig.Builder builder = new NativeConfig.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 marks the end of this message, and the builder's values, defaults
                // included, are returned.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A repeated tag overwrites the earlier value, so the last one read wins.
                        builder.setCacheTop(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setAdLoadTimeout(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are read in their own wire type and kept raw for
                        // encode to write back.
                        FieldEncoding wireType = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, wireType, wireType.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, NativeConfig value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cacheTop);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.ad_load_timeout);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NativeConfig redact(NativeConfig value) {
            NativeConfig.Builder builder = value.newBuilder();
            // Only unknown fields are dropped; the known values stay as they are.
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(NativeConfig value) {
            // Must equal the byte count encode writes: both tagged fields plus the raw
            // unknown-field length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.cacheTop) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.ad_load_timeout) + value.unknownFields().size();
        }
    }

    public static final class Builder
            extends Message.Builder<NativeConfig, Builder> {
        public Integer cacheTop = DEFAULT_CACHETOP;
        public Integer adLoadTimeout = DEFAULT_AD_LOAD_TIMEOUT;

        public Builder() {
        }

        public Builder setCacheTop(Integer cacheTop) {
            this.cacheTop = cacheTop;
            return this;
        }

        public Builder setAdLoadTimeout(Integer adLoadTimeout) {
            this.adLoadTimeout = adLoadTimeout;
            return this;
        }

        @Override
        public NativeConfig build() {
            return new NativeConfig(this.cacheTop, this.adLoadTimeout, super.buildUnknownFields());
        }
    }
}
