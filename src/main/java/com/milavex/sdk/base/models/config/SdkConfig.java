/*
 * Message combining a Common message, an Android message and an account string, with byte
 * conversion done by the nested adapter. Decoding hands tags 1 and 2 to the nested messages' own
 * adapters and tag 3 to the string adapter, filling a Builder that is built once the input ends.
 * Encoding writes the three fields in tag order, then any retained unknown bytes. Redaction
 * recurses into both nested messages before dropping this message's unknown fields.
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

public final class SdkConfig
        extends AndroidMessage<SdkConfig, SdkConfig.Builder> {
    public static final ProtoAdapter<SdkConfig> ADAPTER = new ProtoAdapter_SdkConfig();
    public static final Parcelable.Creator<SdkConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * Builder.accountId starts at the same empty string, so a missing tag 3 decodes as "" while
     * absent nested messages decode as null.
     */
    public static final String DEFAULT_ACCOUNT_ID = "";
    private static final long serialVersionUID = 0L;
    /**
     * The adapter named here must agree with the one that decode, encode and encodedSize use for
     * tag 1.
     */
    @WireField(
            tag = 1,
            adapter = "com.milavex.sdk.base.models.config.Common#ADAPTER"
    )
    public final Common common_config;
    @WireField(
            tag = 2,
            adapter = "com.milavex.sdk.base.models.config.Android#ADAPTER"
    )
    public final Android android_config;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String account_id;

    /**
     * Shorthand for a message that carries no unknown fields.
     */
    public SdkConfig(Common common_config, Android android_config, String account_id) {
        this(common_config, android_config, account_id, ByteString.EMPTY);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.common = this.common_config;
        builder.android = this.android_config;
        builder.accountId = this.account_id;
        // Keeps the unknown bytes so a rebuilt message still encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public SdkConfig(Common common_config, Android android_config, String account_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.common_config = common_config;
        this.android_config = android_config;
        this.account_id = account_id;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SdkConfig)) {
            return false;
        } else {
            SdkConfig o = (SdkConfig)other;
            // The nested messages are compared through ProtoHelper.equalsNullable after the
            // unknown bytes, so both sides' Common and Android values take part in equality.
            return this.unknownFields().equals(o.unknownFields()) && ProtoHelper.equalsNullable(this.common_config, o.common_config) && ProtoHelper.equalsNullable(this.android_config, o.android_config) && ProtoHelper.equalsNullable(this.account_id, o.account_id);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Nested message hashes are folded in with the same 37 multiplier. The result is cached in
        // the inherited field unless it comes out 0, in which case it is recomputed on each call.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.common_config != null ? this.common_config.hashCode() : 0);
            result = result * 37 + (this.android_config != null ? this.android_config.hashCode() : 0);
            result = result * 37 + (this.account_id != null ? this.account_id.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.common_config != null) {
            builder.append(", common_config=").append(this.common_config);
        }

        if (this.android_config != null) {
            builder.append(", android_config=").append(this.android_config);
        }

        if (this.account_id != null) {
            builder.append(", account_id=").append(this.account_id);
        }

        // With only account_id "abc" set, the buffer ", account_id=abc" becomes
        // SdkConfig{account_id=abc}. Nested values print through their own toString.
        return builder.replace(0, 2, "SdkConfig{").append('}').toString();
    }

    public static final class ProtoAdapter_SdkConfig
            extends ProtoAdapter<SdkConfig> {
        public ProtoAdapter_SdkConfig() {
            super(FieldEncoding.LENGTH_DELIMITED, SdkConfig.class);
        }

        @Override
        public SdkConfig decode(ProtoReader reader) throws IOException {
            SdkConfig.Builder builder = new SdkConfig.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Each nested message is decoded by its own adapter. A repeated tag
                        // replaces the earlier value rather than merging with it.
                        builder.setCommon(Common.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setAndroid(Android.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setAccountId(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tags are kept raw with their wire type so encode can replay
                        // them.
                        FieldEncoding wireType = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, wireType, wireType.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, SdkConfig value) throws IOException {
            Common.ADAPTER.encodeWithTag(writer, 1, value.common_config);
            Android.ADAPTER.encodeWithTag(writer, 2, value.android_config);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SdkConfig redact(SdkConfig value) {
            SdkConfig.Builder builder = value.newBuilder();
            // The null checks are needed because nested fields may be absent. Present ones are
            // redacted by their own adapter before this message's unknown fields are cleared.
            if (builder.common != null) {
                builder.common = Common.ADAPTER.redact(builder.common);
            }

            if (builder.android != null) {
                builder.android = Android.ADAPTER.redact(builder.android);
            }

            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(SdkConfig value) {
            // Must stay equal to the bytes encode writes: three tagged fields plus the raw
            // unknown-field length.
            return Common.ADAPTER.encodedSizeWithTag(1, value.common_config) + Android.ADAPTER.encodedSizeWithTag(2, value.android_config) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.account_id) + value.unknownFields().size();
        }
    }

    public static final class Builder
            extends Message.Builder<SdkConfig, Builder> {
        /**
         * Nested messages start null; only accountId has a non-null default.
         */
        public Common common;
        public Android android;
        public String accountId = "";

        public Builder setCommon(Common common) {
            this.common = common;
            return this;
        }

        public Builder setAndroid(Android android) {
            this.android = android;
            return this;
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        @Override
        public SdkConfig build() {
            return new SdkConfig(this.common, this.android, this.accountId, super.buildUnknownFields());
        }
    }
}
