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

/**
 * The app in a bid request.
 */
public final class App extends AndroidMessage<App, App.Builder> {
    public static final ProtoAdapter<App> ADAPTER = new ProtoAdapter_App();

    public static final Parcelable.Creator<App> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String id;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String bundle;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ver;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String channel;

    public App(String id, String name, String bundle, String ver, String channel, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
        this.bundle = bundle;
        this.ver = ver;
        this.channel = channel;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.bundle = bundle;
        builder.ver = ver;
        builder.channel = channel;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof App)) return false;
        App o = (App) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(id, o.id)
                && ProtoHelper.equalsNullable(name, o.name)
                && ProtoHelper.equalsNullable(bundle, o.bundle)
                && ProtoHelper.equalsNullable(ver, o.ver)
                && ProtoHelper.equalsNullable(channel, o.channel);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (bundle != null ? bundle.hashCode() : 0);
            result = result * 37 + (ver != null ? ver.hashCode() : 0);
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (bundle != null) builder.append(", bundle=").append(bundle);
        if (ver != null) builder.append(", ver=").append(ver);
        if (channel != null) builder.append(", channel=").append(channel);
        return builder.replace(0, 2, "App{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<App, Builder> {
        public String id;
        public String name;
        public String bundle;
        public String ver;
        public String channel;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setBundle(String bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setVer(String ver) {
            this.ver = ver;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        @Override
        public App build() {
            return new App(id, name, bundle, ver, channel, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_App extends ProtoAdapter<App> {

        public ProtoAdapter_App() {
            super(FieldEncoding.LENGTH_DELIMITED, App.class);
        }

        @Override
        public int encodedSize(App value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.bundle)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ver)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.channel)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, App value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bundle);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ver);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channel);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public App decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setBundle(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setVer(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setChannel(ProtoAdapter.STRING.decode(reader)); break;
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
        public App redact(App value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
