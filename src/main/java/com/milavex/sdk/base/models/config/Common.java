/*
 * Holds one immutable configuration record and converts it to and from the protocol-buffer wire
 * format. The record has refresh, GDPR-region, tracking, log-sending and location values, an
 * integer blacklist, four nested config sections and a string-keyed ext map. Instances come from
 * Builder, whose constructor fills scalar defaults from the DEFAULT_ constants, and build() passes
 * every staged value to the full constructor. ProtoAdapter_Common drives the wire side:
 * encodedSize and encode walk tags 1 to 13 and then append preserved unknown fields, while decode
 * fills a fresh Builder tag by tag until the reader reports the end. newBuilder and redact route
 * an existing instance back through a Builder, and equals and hashCode cover all thirteen fields
 * plus the unknown fields.
 */
package com.milavex.sdk.base.models.config;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.base.models.rtb.ExtField;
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
import java.util.Map;

/**
 * All fields are final and set once in the full constructor. Nullable scalars and nested sections
 * mean absent, but equals, hashCode and toString call methods on dc_log_blacklist and ext
 * directly, so those two are expected to be non-null.
 */
public final class Common extends AndroidMessage<Common, Common.Builder> {
    /**
     * Declared before CREATOR because static fields initialise in textual order; moving it below
     * would hand newCreator a null adapter.
     */
    public static final ProtoAdapter<Common> ADAPTER = new ProtoAdapter_Common();

    /**
     * Parcel support is derived from ADAPTER rather than written field by field here.
     */
    public static final Parcelable.Creator<Common> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are copied into every new Builder, so a decoded message lacking a tag carries
     * 0 or false rather than null; the public constructors do not apply them.
     */
    public static final Integer DEFAULT_CONFIGREFRESH = Integer.valueOf(0);

    public static final Boolean DEFAULT_IS_GDPR_REGION = Boolean.FALSE;

    public static final Integer DEFAULT_TRACKING_EXPIRATION_TIME = Integer.valueOf(0);

    public static final Integer DEFAULT_TRACKING_RETRY_INTERVAL = Integer.valueOf(0);

    public static final Integer DEFAULT_MAX_SEND_LOG_RECORDS = Integer.valueOf(0);

    public static final Integer DEFAULT_SEND_LOG_INTERVAL = Integer.valueOf(0);

    public static final Boolean DEFAULT_DISABLE_UP_LOCATION = Boolean.FALSE;

    /**
     * Tag numbers here must match those used in encodedSize, encode and decode. A mismatch routes
     * a value to the wrong field, or into unknown fields on decode.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer configRefresh;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_gdpr_region;

    /**
     * tracking expiration time
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer tracking_expiration_time;

    /**
     * tracking retry interval
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer tracking_retry_interval;

    /**
     * max send log records
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer max_send_log_records;

    /**
     * send log interval
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer send_log_interval;

    /**
     * Repeated tag 7: decode appends one element per occurrence, so wire order is kept and
     * duplicates are allowed.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> dc_log_blacklist;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean disable_up_location;

    /**
     * Nested sections stay null when their tag is absent, since Builder gives them no default.
     */
    @WireField(
            tag = 9,
            adapter = "com.milavex.sdk.base.models.config.UrlConfig#ADAPTER"
    )
    public final UrlConfig urlConfig;

    @WireField(
            tag = 10,
            adapter = "com.milavex.sdk.base.models.config.RvConfig#ADAPTER"
    )
    public final RvConfig rvConfig;

    @WireField(
            tag = 11,
            adapter = "com.milavex.sdk.base.models.config.SplashConfig#ADAPTER"
    )
    public final SplashConfig splashConfig;

    @WireField(
            tag = 12,
            adapter = "com.milavex.sdk.base.models.config.NativeConfig#ADAPTER"
    )
    public final NativeConfig nativeConfig;

    /**
     * Map field under tag 13 with string keys. Each decoded occurrence is merged with putAll, so a
     * repeated key keeps the last value read.
     */
    @WireField(
            tag = 13,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.milavex.sdk.base.models.rtb.ExtField#ADAPTER"
    )
    public final Map<String, ExtField> ext;

    /**
     * Convenience constructor for callers with no unknown fields; it forwards ByteString.EMPTY.
     */
    public Common(Integer configRefresh, Boolean is_gdpr_region, Integer tracking_expiration_time,
                  Integer tracking_retry_interval, Integer max_send_log_records, Integer send_log_interval,
                  List<Integer> dc_log_blacklist, Boolean disable_up_location, UrlConfig urlConfig,
                  RvConfig rvConfig, SplashConfig splashConfig, NativeConfig nativeConfig, Map<String, ExtField> ext) {
        this(configRefresh, is_gdpr_region, tracking_expiration_time, tracking_retry_interval, max_send_log_records, send_log_interval, dc_log_blacklist, disable_up_location, urlConfig, rvConfig, splashConfig, nativeConfig,ext, ByteString.EMPTY);
    }

    public Common(Integer configRefresh, Boolean is_gdpr_region, Integer tracking_expiration_time, Integer tracking_retry_interval, Integer max_send_log_records, Integer send_log_interval, List<Integer> dc_log_blacklist, Boolean disable_up_location, UrlConfig urlConfig, RvConfig rvConfig, SplashConfig splashConfig, NativeConfig nativeConfig, Map<String, ExtField> ext, ByteString unknownFields) {
        // The unknown-field bytes given here are what equals, hashCode, newBuilder and encode
        // later read back through unknownFields().
        super(ADAPTER, unknownFields);
        this.configRefresh = configRefresh;
        this.is_gdpr_region = is_gdpr_region;
        this.tracking_expiration_time = tracking_expiration_time;
        this.tracking_retry_interval = tracking_retry_interval;
        this.max_send_log_records = max_send_log_records;
        this.send_log_interval = send_log_interval;
        // Unlike the scalars, the list and map are stored through ProtoHelper rather than assigned
        // directly, with the field name passed alongside.
        this.dc_log_blacklist = ProtoHelper.unmodifiableListChecked("dc_log_blacklist", dc_log_blacklist);
        this.disable_up_location = disable_up_location;
        this.urlConfig = urlConfig;
        this.rvConfig = rvConfig;
        this.splashConfig = splashConfig;
        this.nativeConfig = nativeConfig;
        this.ext = ProtoHelper.unmodifiableMapChecked("ext", ext);
    }

    /**
     * Returns a Builder preloaded with this instance's values, so a caller can change a few fields
     * and build a new message. This instance stays untouched because its fields are final.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.configRefresh = this.configRefresh;
        builder.isGdprRegion = this.is_gdpr_region;
        builder.trackingExpirationTime = this.tracking_expiration_time;
        builder.trackingRetryInterval = this.tracking_retry_interval;
        builder.maxSendLogRecords = this.max_send_log_records;
        builder.sendLogInterval = this.send_log_interval;
        builder.dcLogBlacklist = ProtoHelper.immutableCopyOfList("dc_log_blacklist", this.dc_log_blacklist);
        builder.disableUpLocation = this.disable_up_location;
        builder.urlConfig = this.urlConfig;
        builder.rvConfig = this.rvConfig;
        builder.splashConfig = this.splashConfig;
        builder.nativeConfig = this.nativeConfig;
        builder.ext = ProtoHelper.immutableCopyOfMap("ext", this.ext);
        // Unknown fields carry over too, so rebuilding keeps tags this class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits first; the type check then rejects null and other classes.
        if (other == this) {
            return true;
        } else if (!(other instanceof Common)) {
            return false;
        } else {
            Common o = (Common)other;
            // Unknown fields are compared first, so two messages with identical known fields but
            // different preserved unknown bytes are unequal. Nullable fields use equalsNullable,
            // while the list and map call equals directly.
            return unknownFields().equals(o.unknownFields()) && ProtoHelper.equalsNullable(this.configRefresh, o.configRefresh) && ProtoHelper.equalsNullable(this.is_gdpr_region, o.is_gdpr_region) && ProtoHelper.equalsNullable(this.tracking_expiration_time, o.tracking_expiration_time) && ProtoHelper.equalsNullable(this.tracking_retry_interval, o.tracking_retry_interval) && ProtoHelper.equalsNullable(this.max_send_log_records, o.max_send_log_records) && ProtoHelper.equalsNullable(this.send_log_interval, o.send_log_interval) && this.dc_log_blacklist.equals(o.dc_log_blacklist) && ProtoHelper.equalsNullable(this.disable_up_location, o.disable_up_location) && ProtoHelper.equalsNullable(this.urlConfig, o.urlConfig) && ProtoHelper.equalsNullable(this.rvConfig, o.rvConfig) && ProtoHelper.equalsNullable(this.splashConfig, o.splashConfig) && ProtoHelper.equalsNullable(this.nativeConfig, o.nativeConfig) && this.ext.equals(o.ext);
        }
    }

    /**
     * Computes lazily and caches in the inherited hashCode field, where 0 means not yet computed.
     * A message whose real hash is 0 is recomputed on every call, each time giving the same
     * answer.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            int hashCode = unknownFields().hashCode();
            Integer intValue = this.configRefresh;
            int nativeHash = 0;
            result = (hashCode * 37 + (intValue != null ? intValue.hashCode() : 0)) * 37;
            Boolean boolValue = this.is_gdpr_region;
            result = (result + (boolValue != null ? boolValue.hashCode() : 0)) * 37;
            intValue = this.tracking_expiration_time;
            result = (result + (intValue != null ? intValue.hashCode() : 0)) * 37;
            intValue = this.tracking_retry_interval;
            result = (result + (intValue != null ? intValue.hashCode() : 0)) * 37;
            intValue = this.max_send_log_records;
            result = (result + (intValue != null ? intValue.hashCode() : 0)) * 37;
            intValue = this.send_log_interval;
            result = (result + (intValue != null ? intValue.hashCode() : 0)) * 37;
            result = (result + this.dc_log_blacklist.hashCode()) * 37;
            boolValue = this.disable_up_location;
            result = (result + (boolValue != null ? boolValue.hashCode() : 0)) * 37;
            UrlConfig url = this.urlConfig;
            result = (result + (url != null ? url.hashCode() : 0)) * 37;
            RvConfig rv = this.rvConfig;
            result = (result + (rv != null ? rv.hashCode() : 0)) * 37;
            SplashConfig splash = this.splashConfig;
            result = (result + (splash != null ? splash.hashCode() : 0)) * 37;
            NativeConfig nativeCfg = this.nativeConfig;
            if (nativeCfg != null) {
                nativeHash = nativeCfg.hashCode();
            }

            // The last step adds ext's hash without a further multiply. nativeHash stays 0 for a
            // null nativeConfig, matching the null-to-0 rule used for the other nullable fields.
            result = (result + nativeHash) * 37 + this.ext.hashCode();
            // Caching relies on every input being a final field of this instance.
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Every present field is appended with a leading ", ", and the first separator is swapped
        // for the class prefix at the end.
        StringBuilder builder = new StringBuilder();
        if (this.configRefresh != null) {
            builder.append(", configRefresh=");
            builder.append(this.configRefresh);
        }

        if (this.is_gdpr_region != null) {
            builder.append(", is_gdpr_region=");
            builder.append(this.is_gdpr_region);
        }

        if (this.tracking_expiration_time != null) {
            builder.append(", tracking_expiration_time=");
            builder.append(this.tracking_expiration_time);
        }

        if (this.tracking_retry_interval != null) {
            builder.append(", tracking_retry_interval=");
            builder.append(this.tracking_retry_interval);
        }

        if (this.max_send_log_records != null) {
            builder.append(", max_send_log_records=");
            builder.append(this.max_send_log_records);
        }

        if (this.send_log_interval != null) {
            builder.append(", send_log_interval=");
            builder.append(this.send_log_interval);
        }

        // Empty collections are left out, in the same way as null scalars.
        if (!this.dc_log_blacklist.isEmpty()) {
            builder.append(", dc_log_blacklist=");
            builder.append(this.dc_log_blacklist);
        }

        if (this.disable_up_location != null) {
            builder.append(", disable_up_location=");
            builder.append(this.disable_up_location);
        }

        if (this.urlConfig != null) {
            builder.append(", urlConfig=");
            builder.append(this.urlConfig);
        }

        if (this.rvConfig != null) {
            builder.append(", rvConfig=");
            builder.append(this.rvConfig);
        }

        if (this.splashConfig != null) {
            builder.append(", splashConfig=");
            builder.append(this.splashConfig);
        }

        if (this.nativeConfig != null) {
            builder.append(", nativeConfig=");
            builder.append(this.nativeConfig);
        }

        if (!this.ext.isEmpty()) {
            builder.append(", ext=");
            builder.append(this.ext);
        }

        // With only configRefresh 5 present, ", configRefresh=5" becomes
        // "Common{configRefresh=5}". With nothing present the buffer is empty, replace clamps its
        // end to 0, and the result is "Common{}".
        StringBuilder result = builder.replace(0, 2, "Common{");
        result.append('}');
        return result.toString();
    }

    /**
     * Mutable staging area with public fields. decode writes the list and map fields directly,
     * bypassing their setters.
     */
    public static final class Builder extends Message.Builder<Common, Builder> {
        public Integer configRefresh;

        public Boolean isGdprRegion;

        public Integer trackingExpirationTime;

        public Integer trackingRetryInterval;

        public Integer maxSendLogRecords;

        public Integer sendLogInterval;

        public List<Integer> dcLogBlacklist;

        public Boolean disableUpLocation;

        public UrlConfig urlConfig;

        public RvConfig rvConfig;

        public SplashConfig splashConfig;

        public NativeConfig nativeConfig;

        public Map<String, ExtField> ext;

        /**
         * Scalars start at the DEFAULT_ values and nested sections at null. decode calls add and
         * putAll on the list and map created here, so these must accept additions.
         */
        public Builder() {
            this.configRefresh = Common.DEFAULT_CONFIGREFRESH;
            this.isGdprRegion = Common.DEFAULT_IS_GDPR_REGION;
            this.trackingExpirationTime = Common.DEFAULT_TRACKING_EXPIRATION_TIME;
            this.trackingRetryInterval = Common.DEFAULT_TRACKING_RETRY_INTERVAL;
            this.maxSendLogRecords = Common.DEFAULT_MAX_SEND_LOG_RECORDS;
            this.sendLogInterval = Common.DEFAULT_SEND_LOG_INTERVAL;
            this.disableUpLocation = Common.DEFAULT_DISABLE_UP_LOCATION;
            // The blacklist and ext map start empty rather than null; equals, hashCode and
            // toString call methods on them directly once the message is built.
            this.dcLogBlacklist = ProtoHelper.emptyList();
            this.ext = ProtoHelper.newLinkedMap();
        }

        public Builder setConfigRefresh(Integer configRefresh) {
            this.configRefresh = configRefresh;
            return this;
        }

        public Builder setIsGdprRegion(Boolean isGdprRegion) {
            this.isGdprRegion = isGdprRegion;
            return this;
        }

        public Builder setTrackingExpirationTime(Integer trackingExpirationTime) {
            this.trackingExpirationTime = trackingExpirationTime;
            return this;
        }

        public Builder setTrackingRetryInterval(Integer trackingRetryInterval) {
            this.trackingRetryInterval = trackingRetryInterval;
            return this;
        }

        public Builder setMaxSendLogRecords(Integer maxSendLogRecords) {
            this.maxSendLogRecords = maxSendLogRecords;
            return this;
        }

        public Builder setSendLogInterval(Integer sendLogInterval) {
            this.sendLogInterval = sendLogInterval;
            return this;
        }

        public Builder setDisableUpLocation(Boolean disableUpLocation) {
            this.disableUpLocation = disableUpLocation;
            return this;
        }

        public Builder setUrlConfig(UrlConfig urlConfig) {
            this.urlConfig = urlConfig;
            return this;
        }

        public Builder setRvConfig(RvConfig rvConfig) {
            this.rvConfig = rvConfig;
            return this;
        }

        public Builder setSplashConfig(SplashConfig splashConfig) {
            this.splashConfig = splashConfig;
            return this;
        }

        public Builder setNativeConfig(NativeConfig nativeConfig) {
            this.nativeConfig = nativeConfig;
            return this;
        }

        /**
         * Entries are checked, then the caller's map reference is stored as given, so later
         * changes the caller makes to it show up in this Builder until build().
         */
        public Builder setExt(Map<String, ExtField> ext) {
            ProtoHelper.checkMapEntriesNotNull(ext);
            this.ext = ext;
            return this;
        }

        /**
         * Elements are checked, then the caller's list reference is stored as given, in the same
         * way as setExt.
         */
        public Builder setDcLogBlacklist(List<Integer> list) {
            ProtoHelper.checkElementsNotNull(list);
            this.dcLogBlacklist = list;
            return this;
        }

        @Override
        public Common build() {
            // Each call builds a separate instance from whatever is staged at that moment.
            return new Common(this.configRefresh, this.isGdprRegion, this.trackingExpirationTime, this.trackingRetryInterval, this.maxSendLogRecords, this.sendLogInterval, this.dcLogBlacklist, this.disableUpLocation, this.urlConfig, this.rvConfig, this.splashConfig, this.nativeConfig, this.ext, super.buildUnknownFields());
        }
    }

    /**
     * Codec for Common. encodedSize, encode and decode must list the same tags with the same
     * adapters, or the computed sizes and the written bytes disagree.
     */
    public static final class ProtoAdapter_Common extends ProtoAdapter<Common> {
        /**
         * Map codec for tag 13, built once here and shared by encodedSize, encode and decode.
         */
        public final ProtoAdapter<Map<String, ExtField>> extAdapter;

        public ProtoAdapter_Common() {
            // LENGTH_DELIMITED is the protobuf wire type for embedded messages, which is how
            // Common appears when nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, Common.class);
            this.extAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtField.ADAPTER);
        }

        @Override
        public int encodedSize(Common value) {
            // Sum of each field's tagged size plus the raw unknown bytes. It must mirror encode,
            // since a field written there but not counted here makes the length wrong. In
            // protobuf's varint format, configRefresh 5 under tag 1 costs one key byte and one
            // value byte.
            return ((((((((((((ProtoAdapter.UINT32.encodedSizeWithTag(1, value.configRefresh) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_gdpr_region)) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.tracking_expiration_time)) + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.tracking_retry_interval)) + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.max_send_log_records)) + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.send_log_interval)) + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(7, value.dc_log_blacklist)) + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.disable_up_location)) + UrlConfig.ADAPTER.encodedSizeWithTag(9, value.urlConfig)) + RvConfig.ADAPTER.encodedSizeWithTag(10, value.rvConfig)) + SplashConfig.ADAPTER.encodedSizeWithTag(11, value.splashConfig)) + NativeConfig.ADAPTER.encodedSizeWithTag(12, value.nativeConfig)) + this.extAdapter.encodedSizeWithTag(13, value.ext)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Common value) throws IOException {
            // Fields are written in ascending tag order, with unknown fields last. decode accepts
            // tags in any order, so this order only shapes the byte layout.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.configRefresh);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_gdpr_region);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.tracking_expiration_time);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.tracking_retry_interval);
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.max_send_log_records);
            ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.send_log_interval);
            // The whole list goes out under tag 7 through the repeated adapter; decode adds one
            // element each time it reads that tag.
            ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 7, value.dc_log_blacklist);
            ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.disable_up_location);
            UrlConfig.ADAPTER.encodeWithTag(writer, 9, value.urlConfig);
            RvConfig.ADAPTER.encodeWithTag(writer, 10, value.rvConfig);
            SplashConfig.ADAPTER.encodeWithTag(writer, 11, value.splashConfig);
            NativeConfig.ADAPTER.encodeWithTag(writer, 12, value.nativeConfig);
            this.extAdapter.encodeWithTag(writer, 13, value.ext);
            // Unknown bytes are written raw, so tags kept by decode's default branch survive a
            // decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Returns a new message in which the nested sections and ext values pass through their own
         * adapters' redact and unknown fields are dropped. Scalars and the blacklist are left as
         * they are.
         */
        @Override
        public Common redact(Common value) {
            Builder builder = value.newBuilder();
            UrlConfig url = builder.urlConfig;
            // Null sections are skipped, because redact is only called on a present value.
            if (url != null) {
                builder.urlConfig = (UrlConfig) UrlConfig.ADAPTER.redact(url);
            }

            RvConfig rv = builder.rvConfig;
            if (rv != null) {
                builder.rvConfig = (RvConfig) RvConfig.ADAPTER.redact(rv);
            }

            SplashConfig splash = builder.splashConfig;
            if (splash != null) {
                builder.splashConfig = (SplashConfig) SplashConfig.ADAPTER.redact(splash);
            }

            NativeConfig nativeCfg = builder.nativeConfig;
            if (nativeCfg != null) {
                builder.nativeConfig = (NativeConfig) NativeConfig.ADAPTER.redact(nativeCfg);
            }

            // ext values are handled through ProtoHelper with ExtField.ADAPTER, working on the
            // builder's own map rather than building a new one.
            ProtoHelper.replaceMapValues(builder.ext, ExtField.ADAPTER);
            // Dropping unknown fields keeps bytes this class cannot interpret out of the redacted
            // message.
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public Common decode(ProtoReader reader) throws IOException {
            // A fresh Builder is used, so absent tags leave the DEFAULT_ values for scalars and
            // null for nested sections.
            Builder builder = new Builder();
            // The token from beginMessage is handed back to endMessage once nextTag reports -1,
            // closing this message's bounds.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A scalar tag seen twice keeps the last value, because each case overwrites it
                // through a setter.
                switch(tag) {
                    case 1:
                        builder.setConfigRefresh(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.setIsGdprRegion(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 3:
                        builder.setTrackingExpirationTime(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 4:
                        builder.setTrackingRetryInterval(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        builder.setMaxSendLogRecords(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.setSendLogInterval(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 7:
                        // Appends directly instead of calling setDcLogBlacklist, so each
                        // occurrence of tag 7 grows the list. For example, tag 7 with 3 and then
                        // tag 7 with 9 gives [3, 9].
                        builder.dcLogBlacklist.add(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 8:
                        builder.setDisableUpLocation(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 9:
                        builder.setUrlConfig(UrlConfig.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.setRvConfig(RvConfig.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.setSplashConfig(SplashConfig.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.setNativeConfig(NativeConfig.ADAPTER.decode(reader));
                        break;
                    case 13:
                        // Each tag-13 occurrence decodes to a map that is merged in. For example,
                        // entries a→x then a→y leave the builder holding a→y.
                        builder.ext.putAll(this.extAdapter.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored, so encode can write it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }
}
