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
 * Server addresses from the remote config: the ad request URL (ads) and the event log URL (log).
 */
public final class UrlConfig extends AndroidMessage<UrlConfig, UrlConfig.Builder> {
    public static final ProtoAdapter<UrlConfig> ADAPTER = new ProtoAdapter_UrlConfig();

    public static final Parcelable.Creator<UrlConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ads;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String log;

    public UrlConfig(String ads, String log, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ads = ads;
        this.log = log;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ads = ads;
        builder.log = log;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UrlConfig)) return false;
        UrlConfig o = (UrlConfig) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(ads, o.ads)
                && ProtoHelper.equalsNullable(log, o.log);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (ads != null ? ads.hashCode() : 0);
            result = result * 37 + (log != null ? log.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (ads != null) builder.append(", ads=").append(ads);
        if (log != null) builder.append(", log=").append(log);
        return builder.replace(0, 2, "UrlConfig{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UrlConfig, Builder> {
        public String ads;
        public String log;

        public Builder setAds(String ads) {
            this.ads = ads;
            return this;
        }

        public Builder setLog(String log) {
            this.log = log;
            return this;
        }

        @Override
        public UrlConfig build() {
            return new UrlConfig(ads, log, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_UrlConfig extends ProtoAdapter<UrlConfig> {

        public ProtoAdapter_UrlConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlConfig.class);
        }

        @Override
        public int encodedSize(UrlConfig value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ads)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.log)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UrlConfig value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ads);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.log);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UrlConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setAds(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setLog(ProtoAdapter.STRING.decode(reader)); break;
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
        public UrlConfig redact(UrlConfig value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
