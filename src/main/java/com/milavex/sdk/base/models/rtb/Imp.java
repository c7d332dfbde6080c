/*
 * Holds one impression's settings as an immutable protobuf message: ten scalar fields under tags 1
 * to 10 and a string-to-string map under tag 11. Messages are made directly, through
 * Builder.build(), or by ProtoAdapter_Imp.decode, which starts from a Builder's defaults and
 * overwrites fields as their tags appear. Unknown tags are kept as raw bytes and written back
 * after the known fields. Every field appears in the constructor, newBuilder, equals, hashCode,
 * toString, Builder.build and both adapter size and write methods, so adding a field means
 * touching each of these.
 */
package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.ProtoHelper;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.ProtoReader;
import com.milavex.sdk.share.proto.ProtoWriter;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.buffer.ByteString;

import java.io.IOException;
import java.util.Map;

public final class Imp extends AndroidMessage<Imp, Imp.Builder> {
    /**
     * ADAPTER is declared before CREATOR because static fields initialise in source order and
     * CREATOR is built from ADAPTER; reversing them would pass null to newCreator.
     */
    public static final ProtoAdapter<Imp> ADAPTER = new ProtoAdapter_Imp();

    public static final Parcelable.Creator<Imp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The Builder constructor repeats these default values as literals rather than reading these
     * constants, so changing a default means changing both places.
     */
    public static final Integer DEFAULT_DEEPLINK = 0;

    public static final Integer DEFAULT_UL = 0;

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_TAGID = "";

    public static final String DEFAULT_SUBTAGID = "";

    public static final Integer DEFAULT_BIDFLOOR = 0;

    public static final Integer DEFAULT_WIDTH = 0;

    public static final Integer DEFAULT_HEIGHT = 0;

    public static final Integer DEFAULT_STYLE = 0;

    public static final Integer DEFAULT_SECURE = 0;

    /**
     * 是否支持深度链接
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer deeplink;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer ul;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String id;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String tagid;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String subtagid;

    /**
     * 最低出价
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer bidfloor;

    /**
     * 广告位宽度
     */
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;

    /**
     * 广告位高度
     */
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;

    /**
     * 广告样式
     */
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer style;

    /**
     * 是否需要 https
     */
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer secure;

    /**
     * 扩展字段
     */
    @WireField(tag = 11, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final Map<String, String> ext;

    public Imp(Integer deeplink, Integer ul, String id, String tagid, String subtagid, Integer bidfloor, Integer width, Integer height, Integer style, Integer secure, Map<String, String> ext) {
      // Supplies ByteString.EMPTY, so an Imp built in code carries no unknown fields; only
      // decoding, through the Builder, collects them.
      this(deeplink, ul, id, tagid, subtagid, bidfloor, width, height, style, secure, ext, ByteString.EMPTY);
    }

    public Imp(Integer deeplink, Integer ul, String id, String tagid, String subtagid, Integer bidfloor, Integer width, Integer height, Integer style, Integer secure, Map<String, String> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.deeplink = deeplink;
        this.ul = ul;
        this.id = id;
        this.tagid = tagid;
        this.subtagid = subtagid;
        this.bidfloor = bidfloor;
        this.width = width;
        this.height = height;
        this.style = style;
        this.secure = secure;
        // Only ext passes through a helper; the ten scalar fields are stored exactly as given,
        // null included. equals, hashCode and toString call methods on ext without a null check,
        // while every scalar is null-checked.
        this.ext = ProtoHelper.unmodifiableMapChecked("ext", ext);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.deeplink = deeplink;
        builder.ul = ul;
        builder.id = id;
        builder.tagid = tagid;
        builder.subtagid = subtagid;
        builder.bidfloor = bidfloor;
        builder.width = width;
        builder.height = height;
        builder.style = style;
        builder.secure = secure;
        // ext is handed to the Builder through immutableCopyOfMap, whereas every scalar is
        // assigned directly. Decode never takes this path: it starts from a fresh Builder and
        // fills that Builder's own map.
        builder.ext = ProtoHelper.immutableCopyOfMap("ext", ext);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Imp)) return false;
        Imp o = (Imp) other;
        // Unknown fields are compared first, so identical known fields with different unrecognised
        // bytes make the messages unequal. ext uses Map.equals, which ignores entry order.
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(deeplink, o.deeplink)
                && ProtoHelper.equalsNullable(ul, o.ul)
                && ProtoHelper.equalsNullable(id, o.id)
                && ProtoHelper.equalsNullable(tagid, o.tagid)
                && ProtoHelper.equalsNullable(subtagid, o.subtagid)
                && ProtoHelper.equalsNullable(bidfloor, o.bidfloor)
                && ProtoHelper.equalsNullable(width, o.width)
                && ProtoHelper.equalsNullable(height, o.height)
                && ProtoHelper.equalsNullable(style, o.style)
                && ProtoHelper.equalsNullable(secure, o.secure)
                && ext.equals(o.ext);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds twelve hashes by multiplying by 37 at each step, starting from the
            // unknown-field hash and counting a null scalar as 0. ext contributes Map.hashCode, a
            // sum of entry hashes, so insertion order does not change the result, which matches
            // equals. A total of 0 is never cached and is recomputed on each call.
            int _hashCode = unknownFields().hashCode();
            _hashCode = _hashCode * 37 + (deeplink != null ? deeplink.hashCode() : 0);
            _hashCode = _hashCode * 37 + (ul != null ? ul.hashCode() : 0);
            _hashCode = _hashCode * 37 + (id != null ? id.hashCode() : 0);
            _hashCode = _hashCode * 37 + (tagid != null ? tagid.hashCode() : 0);
            _hashCode = _hashCode * 37 + (subtagid != null ? subtagid.hashCode() : 0);
            _hashCode = _hashCode * 37 + (bidfloor != null ? bidfloor.hashCode() : 0);
            _hashCode = _hashCode * 37 + (width != null ? width.hashCode() : 0);
            _hashCode = _hashCode * 37 + (height != null ? height.hashCode() : 0);
            _hashCode = _hashCode * 37 + (style != null ? style.hashCode() : 0);
            _hashCode = _hashCode * 37 + (secure != null ? secure.hashCode() : 0);
            _hashCode = _hashCode * 37 + ext.hashCode();
            result = hashCode = _hashCode;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Scalars are listed whenever non-null, but ext only when it is non-empty. An Imp from a
        // default Builder with nothing set therefore still prints all ten scalars, starting
        // "Imp{deeplink=0, ul=0, id=, tagid=, ...". With every scalar null and ext empty, the
        // result is "Imp{}".
        if (deeplink != null) builder.append(", deeplink=").append(deeplink);
        if (ul != null) builder.append(", ul=").append(ul);
        if (id != null) builder.append(", id=").append(id);
        if (tagid != null) builder.append(", tagid=").append(tagid);
        if (subtagid != null) builder.append(", subtagid=").append(subtagid);
        if (bidfloor != null) builder.append(", bidfloor=").append(bidfloor);
        if (width != null) builder.append(", width=").append(width);
        if (height != null) builder.append(", height=").append(height);
        if (style != null) builder.append(", style=").append(style);
        if (secure != null) builder.append(", secure=").append(secure);
        if (!ext.isEmpty()) builder.append(", ext=").append(ext);
        return builder.replace(0, 2, "Imp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Imp, Builder> {
        public Integer deeplink;

        public Integer ul;

        public String id;

        public String tagid;

        public String subtagid;

        public Integer bidfloor;

        public Integer width;

        public Integer height;

        public Integer style;

        public Integer secure;

        public Map<String, String> ext;

        /**
         * These 0 and empty-string defaults are what decode produces for tags missing from the
         * input. ext starts as a new linked map so that decode's putAll for tag 11 has a map to
         * add into.
         */
        public Builder() {
            deeplink = 0;
            ul = 0;
            id = "";
            tagid = "";
            subtagid = "";
            bidfloor = 0;
            width = 0;
            height = 0;
            style = 0;
            secure = 0;
            ext = ProtoHelper.newLinkedMap();
        }

        /**
         * 是否支持深度链接
         */
        public Builder setDeeplink(Integer deeplink) {
            this.deeplink = deeplink;
            return this;
        }

        public Builder setUl(Integer ul) {
            this.ul = ul;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setTagid(String tagid) {
            this.tagid = tagid;
            return this;
        }

        public Builder setSubtagid(String subtagid) {
            this.subtagid = subtagid;
            return this;
        }

        /**
         * 最低出价
         */
        public Builder setBidfloor(Integer bidfloor) {
            this.bidfloor = bidfloor;
            return this;
        }

        /**
         * 广告位宽度
         */
        public Builder setWidth(Integer width) {
            this.width = width;
            return this;
        }

        /**
         * 广告位高度
         */
        public Builder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        /**
         * 广告样式
         */
        public Builder setStyle(Integer style) {
            this.style = style;
            return this;
        }

        /**
         * 是否需要 https
         */
        public Builder setSecure(Integer secure) {
            this.secure = secure;
            return this;
        }

        /**
         * 扩展字段
         */
        public Builder setExt(Map<String, String> ext) {
            // After the entry check, the caller's map reference is stored as is, not copied.
            // Changes made to that map before build() therefore reach the Imp constructor.
            ProtoHelper.checkMapEntriesNotNull(ext);
            this.ext = ext;
            return this;
        }

        @Override
        public Imp build() {
            // Arguments follow the constructor's parameter order exactly. Two adjacent Integer or
            // String fields swapped here would still compile but would land in the wrong fields.
            return new Imp(deeplink, ul, id, tagid, subtagid, bidfloor, width, height, style, secure, ext, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Imp extends ProtoAdapter<Imp> {
        /**
         * A single map adapter is created per ProtoAdapter_Imp, and both encodedSize and encode
         * use it for tag 11. Protobuf map encoding writes each entry as its own length-delimited
         * record, with field 1 as the key and field 2 as the value.
         */
        public final ProtoAdapter<Map<String, String>> ext;

        public ProtoAdapter_Imp() {
            super(FieldEncoding.LENGTH_DELIMITED,
                    Imp.class);
            ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        }

        @Override
        public int encodedSize(Imp value) {
            // Each term is the key byte plus the value's size. For example, width=320 is key
            // (7<<3)|0 = 56, one byte, plus the varint for 320, two bytes: 3 bytes. Tags 1 to 11
            // all fit in a one-byte key. This sum must list the same tags as encode, plus the
            // unknown bytes, or a length prefix built from it would be wrong.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.deeplink)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.ul)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.tagid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.subtagid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.bidfloor)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.width)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.height)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.style)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.secure)
                    + ext.encodedSizeWithTag(11, value.ext)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Imp value) throws IOException {
            // Writes tags 1 to 11 in ascending order and then the kept unknown bytes, mirroring
            // the terms of encodedSize one for one.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.deeplink);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.ul);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tagid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.subtagid);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.bidfloor);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.height);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.style);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.secure);
            ext.encodeWithTag(writer, 11, value.ext);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Imp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop runs until nextTag returns -1 at the end of this message, and the
            // beginMessage/endMessage token marks where a nested Imp stops. For tags 1 to 10, a
            // repeated tag calls the setter again, so the last value read wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setDeeplink(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setUl(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setTagid(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setSubtagid(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.setBidfloor(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.setWidth(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.setHeight(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.setStyle(ProtoAdapter.INT32.decode(reader)); break;
                    case 10: builder.setSecure(ProtoAdapter.INT32.decode(reader)); break;
                    // Each occurrence of tag 11 is decoded on its own and merged with putAll.
                    // Entries from separate occurrences therefore accumulate, and a key seen again
                    // replaces its earlier value.
                    case 11: builder.ext.putAll(ext.decode(reader)); break;
                    default: {
                        // Any other tag is read raw according to its wire encoding and kept as an
                        // unknown field, so encode can write it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Imp redact(Imp value) {
            // Copies every known field, ext included, and clears only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
