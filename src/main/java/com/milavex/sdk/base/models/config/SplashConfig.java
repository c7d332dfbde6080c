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

/**
 * Splash settings from the remote config: cache size and load timeout (seconds).
 */
public final class SplashConfig extends AndroidMessage<SplashConfig, SplashConfig.Builder> {
    public static final ProtoAdapter<SplashConfig> ADAPTER = new ProtoAdapter_SplashConfig();

    public static final Parcelable.Creator<SplashConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer cacheTop;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    public final Integer ad_load_timeout;

    public SplashConfig(Integer cacheTop, Integer ad_load_timeout, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cacheTop = cacheTop;
        this.ad_load_timeout = ad_load_timeout;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cacheTop = cacheTop;
        builder.adLoadTimeout = ad_load_timeout;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SplashConfig)) return false;
        SplashConfig o = (SplashConfig) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(cacheTop, o.cacheTop)
                && ProtoHelper.equalsNullable(ad_load_timeout, o.ad_load_timeout);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cacheTop != null ? cacheTop.hashCode() : 0);
            result = result * 37 + (ad_load_timeout != null ? ad_load_timeout.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cacheTop != null) builder.append(", cacheTop=").append(cacheTop);
        if (ad_load_timeout != null) builder.append(", ad_load_timeout=").append(ad_load_timeout);
        return builder.replace(0, 2, "SplashConfig{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SplashConfig, Builder> {
        public Integer cacheTop = 0;
        public Integer adLoadTimeout = 0;

        public Builder setCacheTop(Integer cacheTop) {
            this.cacheTop = cacheTop;
            return this;
        }

        public Builder setAdLoadTimeout(Integer adLoadTimeout) {
            this.adLoadTimeout = adLoadTimeout;
            return this;
        }

        @Override
        public SplashConfig build() {
            return new SplashConfig(cacheTop, adLoadTimeout, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_SplashConfig extends ProtoAdapter<SplashConfig> {

        public ProtoAdapter_SplashConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, SplashConfig.class);
        }

        @Override
        public int encodedSize(SplashConfig value) {
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.cacheTop)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.ad_load_timeout)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SplashConfig value) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.cacheTop);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.ad_load_timeout);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SplashConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setCacheTop(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.setAdLoadTimeout(ProtoAdapter.UINT32.decode(reader)); break;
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
        public SplashConfig redact(SplashConfig value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
