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
 * Android-only switches from the remote config (OAID, crash reporting, boot mark, APK expiry).
 */
public final class Android extends AndroidMessage<Android, Android.Builder> {
    public static final ProtoAdapter<Android> ADAPTER = new ProtoAdapter_Android();

    public static final Parcelable.Creator<Android> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean disable_boot_mark;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer disable_up_oaid;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean enable_report_crash;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer apk_expired_time;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean android_flag;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean extra_flag;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean oaid_api_is_disable;

    public Android(Boolean disable_boot_mark, Integer disable_up_oaid, Boolean enable_report_crash, Integer apk_expired_time, Boolean android_flag, Boolean extra_flag, Boolean oaid_api_is_disable, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.disable_boot_mark = disable_boot_mark;
        this.disable_up_oaid = disable_up_oaid;
        this.enable_report_crash = enable_report_crash;
        this.apk_expired_time = apk_expired_time;
        this.android_flag = android_flag;
        this.extra_flag = extra_flag;
        this.oaid_api_is_disable = oaid_api_is_disable;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.disableBootMark = disable_boot_mark;
        builder.disableUpOaid = disable_up_oaid;
        builder.enableReportCrash = enable_report_crash;
        builder.apkExpiredTime = apk_expired_time;
        builder.androidFlag = android_flag;
        builder.extraFlag = extra_flag;
        builder.oaidApiIsDisable = oaid_api_is_disable;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Android)) return false;
        Android o = (Android) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(disable_boot_mark, o.disable_boot_mark)
                && ProtoHelper.equalsNullable(disable_up_oaid, o.disable_up_oaid)
                && ProtoHelper.equalsNullable(enable_report_crash, o.enable_report_crash)
                && ProtoHelper.equalsNullable(apk_expired_time, o.apk_expired_time)
                && ProtoHelper.equalsNullable(android_flag, o.android_flag)
                && ProtoHelper.equalsNullable(extra_flag, o.extra_flag)
                && ProtoHelper.equalsNullable(oaid_api_is_disable, o.oaid_api_is_disable);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (disable_boot_mark != null ? disable_boot_mark.hashCode() : 0);
            result = result * 37 + (disable_up_oaid != null ? disable_up_oaid.hashCode() : 0);
            result = result * 37 + (enable_report_crash != null ? enable_report_crash.hashCode() : 0);
            result = result * 37 + (apk_expired_time != null ? apk_expired_time.hashCode() : 0);
            result = result * 37 + (android_flag != null ? android_flag.hashCode() : 0);
            result = result * 37 + (extra_flag != null ? extra_flag.hashCode() : 0);
            result = result * 37 + (oaid_api_is_disable != null ? oaid_api_is_disable.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (disable_boot_mark != null) builder.append(", disable_boot_mark=").append(disable_boot_mark);
        if (disable_up_oaid != null) builder.append(", disable_up_oaid=").append(disable_up_oaid);
        if (enable_report_crash != null) builder.append(", enable_report_crash=").append(enable_report_crash);
        if (apk_expired_time != null) builder.append(", apk_expired_time=").append(apk_expired_time);
        if (android_flag != null) builder.append(", android_flag=").append(android_flag);
        if (extra_flag != null) builder.append(", extra_flag=").append(extra_flag);
        if (oaid_api_is_disable != null) builder.append(", oaid_api_is_disable=").append(oaid_api_is_disable);
        return builder.replace(0, 2, "Android{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Android, Builder> {
        public Boolean disableBootMark = false;
        public Integer disableUpOaid = 0;
        public Boolean enableReportCrash = false;
        public Integer apkExpiredTime = 0;
        public Boolean androidFlag = false;
        public Boolean extraFlag = false;
        public Boolean oaidApiIsDisable = false;

        public Builder setDisableBootMark(Boolean disableBootMark) {
            this.disableBootMark = disableBootMark;
            return this;
        }

        public Builder setDisableUpOaid(Integer disableUpOaid) {
            this.disableUpOaid = disableUpOaid;
            return this;
        }

        public Builder setEnableReportCrash(Boolean enableReportCrash) {
            this.enableReportCrash = enableReportCrash;
            return this;
        }

        public Builder setApkExpiredTime(Integer apkExpiredTime) {
            this.apkExpiredTime = apkExpiredTime;
            return this;
        }

        public Builder setAndroidFlag(Boolean androidFlag) {
            this.androidFlag = androidFlag;
            return this;
        }

        public Builder setExtraFlag(Boolean extraFlag) {
            this.extraFlag = extraFlag;
            return this;
        }

        public Builder setOaidApiIsDisable(Boolean oaidApiIsDisable) {
            this.oaidApiIsDisable = oaidApiIsDisable;
            return this;
        }

        @Override
        public Android build() {
            return new Android(disableBootMark, disableUpOaid, enableReportCrash, apkExpiredTime, androidFlag, extraFlag, oaidApiIsDisable, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Android extends ProtoAdapter<Android> {

        public ProtoAdapter_Android() {
            super(FieldEncoding.LENGTH_DELIMITED, Android.class);
        }

        @Override
        public int encodedSize(Android value) {
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.disable_boot_mark)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.disable_up_oaid)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enable_report_crash)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.apk_expired_time)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.android_flag)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.extra_flag)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.oaid_api_is_disable)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Android value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.disable_boot_mark);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.disable_up_oaid);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable_report_crash);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.apk_expired_time);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.android_flag);
            ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.extra_flag);
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.oaid_api_is_disable);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Android decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setDisableBootMark(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.setDisableUpOaid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setEnableReportCrash(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.setApkExpiredTime(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.setAndroidFlag(ProtoAdapter.BOOL.decode(reader)); break;
                    case 6: builder.setExtraFlag(ProtoAdapter.BOOL.decode(reader)); break;
                    case 7: builder.setOaidApiIsDisable(ProtoAdapter.BOOL.decode(reader)); break;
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
        public Android redact(Android value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
