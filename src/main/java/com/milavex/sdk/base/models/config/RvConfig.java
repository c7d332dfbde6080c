/*
 * Message with the same two integer settings and the same round-trip behaviour as NativeConfig,
 * except that cacheTop is encoded as UINT32 rather than INT32. The nested adapter decodes tags
 * into a Builder, then encodes tags 1 and 2 followed by retained unknown bytes. Equals, hashCode
 * and toString read the same three pieces of state, so they stay consistent with one another.
 */
package com.milavex.sdk.base.models.config;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.ProtoReader;
import com.milavex.sdk.share.proto.ProtoWriter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;

public final class RvConfig extends AndroidMessage<RvConfig, RvConfig.Builder> {
    public static final ProtoAdapter<RvConfig> ADAPTER = new ProtoAdapter_RvConfig();
    public static final Parcelable.Creator<RvConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final Integer DEFAULT_CACHETOP = 0;
    /**
     * Both defaults are Integer 0, so fields missing from the input decode as 0.
     */
    public static final Integer DEFAULT_AD_LOAD_TIMEOUT = DEFAULT_CACHETOP;
    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 uses UINT32 here. Decode, encode and encodedSize use the same adapter, so changing it
     * means changing all three.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer cacheTop;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ad_load_timeout;

    /**
     * Null arguments are kept as null; only the Builder supplies 0 defaults.
     */
    public RvConfig(Integer cacheTop, Integer ad_load_timeout) {
        this(cacheTop, ad_load_timeout, ByteString.EMPTY);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cacheTop = cacheTop;
        builder.adLoadTimeout = ad_load_timeout;
        // Carrying the unknown bytes over lets a rebuilt message encode them again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public RvConfig(Integer cacheTop, Integer ad_load_timeout, ByteString byteString) {
        super(ADAPTER, byteString);
        this.cacheTop = cacheTop;
        this.ad_load_timeout = ad_load_timeout;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RvConfig)) {
            return false;
        }
        RvConfig rvConfig = (RvConfig) obj;
        return unknownFields().equals(rvConfig.unknownFields()) && ProtoHelper.equalsNullable(cacheTop, rvConfig.cacheTop) && ProtoHelper.equalsNullable(ad_load_timeout, rvConfig.ad_load_timeout);
    }

    @Override
    public int hashCode() {
        Integer num;
        int i = hashCode;
        if (i == 0) {
            // Multiplying before adding cacheTop gives the same value as (u*37+c)*37+t. With u the
            // unknown-field hash, cacheTop 2 and ad_load_timeout 4, that is (u*37+2)*37+4. A
            // result of 0 is not cached and is recomputed.
            i = unknownFields().hashCode() * 37;
            num = cacheTop;
            i = ((i + (num != null ? num.hashCode() : 0)) * 37) + (ad_load_timeout != null ? ad_load_timeout.hashCode() : 0);
            hashCode = i;
        }
        return i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        Integer num = cacheTop;
        if (num != null) {
            stringBuilder.append(", cacheTop=");
            stringBuilder.append(num);
        }
        num = ad_load_timeout;
        if (num != null) {
            stringBuilder.append(", ad_load_timeout=");
            stringBuilder.append(num);
        }
        // Drops the leading ", " of the first present field, so ad_load_timeout 7 alone gives
        // RvConfig{ad_load_timeout=7}.
        return stringBuilder.replace(0, 2, "RvConfig{").append('}').toString();
    }

    public static final class ProtoAdapter_RvConfig extends ProtoAdapter<RvConfig> {
        public ProtoAdapter_RvConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, RvConfig.class);
        }

        @Override
        public RvConfig decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long token = protoReader.beginMessage();
            while (true) {
                int tag = protoReader.nextTag();
                if (tag == -1) {
                    protoReader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    if (tag != 2) {
                        FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(protoReader));
                    } else {
                        builder.setAdLoadTimeout(ProtoAdapter.UINT32.decode(protoReader));
                    }
                } else {
                    builder.setCacheTop(ProtoAdapter.UINT32.decode(protoReader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, RvConfig rvConfig) throws IOException {
            ProtoAdapter<Integer> protoAdapter = ProtoAdapter.UINT32;
            protoAdapter.encodeWithTag(protoWriter, 1, rvConfig.cacheTop);
            protoAdapter.encodeWithTag(protoWriter, 2, rvConfig.ad_load_timeout);
            // Unknown bytes come last, after both known fields.
            protoWriter.writeBytes(rvConfig.unknownFields());
        }

        @Override
        public RvConfig redact(RvConfig rvConfig) {
            Builder newBuilder = rvConfig.newBuilder();
            // Clears only the unknown bytes; cacheTop and ad_load_timeout are kept.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public int encodedSize(RvConfig rvConfig) {
            ProtoAdapter<Integer> protoAdapter = ProtoAdapter.UINT32;
            // Must stay in step with encode, counting the two tagged fields plus the unknown
            // bytes.
            return (protoAdapter.encodedSizeWithTag(1, rvConfig.cacheTop) + protoAdapter.encodedSizeWithTag(2, rvConfig.ad_load_timeout)) + rvConfig.unknownFields().size();
        }
    }

    public static final class Builder extends com.milavex.sdk.share.proto.Message.Builder<RvConfig, Builder> {
        public Integer cacheTop = RvConfig.DEFAULT_CACHETOP;
        public Integer adLoadTimeout = RvConfig.DEFAULT_AD_LOAD_TIMEOUT;

        public Builder setCacheTop(Integer cacheTop) {
            this.cacheTop = cacheTop;
            return this;
        }

        public Builder setAdLoadTimeout(Integer adLoadTimeout) {
            this.adLoadTimeout = adLoadTimeout;
            return this;
        }

        @Override
        public RvConfig build() {
            return new RvConfig(cacheTop, adLoadTimeout, super.buildUnknownFields());
        }
    }
}
