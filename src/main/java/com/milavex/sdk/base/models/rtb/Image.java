/*
 * Holds an image's width, height and url as an immutable protobuf message and converts it to and
 * from bytes. Instances come from the constructors, from Builder.build(), or from
 * ProtoAdapter_Image.decode, which fills a fresh Builder tag by tag before building. newBuilder
 * copies a message back into a Builder, both for edits and for redact. encode and encodedSize
 * cover the same three tags in the same order and then append the unknown fields kept from
 * decoding, so unrecognised bytes survive a decode-encode round trip.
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

public final class Image extends AndroidMessage<Image, Image.Builder> {
    /**
     * ADAPTER must stay above CREATOR. Static fields initialise in source order, and CREATOR is
     * built from ADAPTER, so swapping the two would hand newCreator a null adapter.
     */
    public static final ProtoAdapter<Image> ADAPTER = new ProtoAdapter_Image();

    public static final Parcelable.Creator<Image> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_W = 0;

    public static final Integer DEFAULT_H = 0;

    public static final String DEFAULT_URL = "";

    /**
     * 宽度像素
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer w;

    /**
     * 高度
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer h;

    /**
     * 地址
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String url;

    public Image(Integer w, Integer h, String url) {
      this(w, h, url, ByteString.EMPTY);
    }

    public Image(Integer w, Integer h, String url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.w = w;
        this.h = h;
        this.url = url;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.w = w;
        builder.h = h;
        builder.url = url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields take part in equality. Two images with the same w, h and url but
        // different unrecognised bytes from decoding are therefore not equal.
        if (other == this) return true;
        if (!(other instanceof Image)) return false;
        Image o = (Image) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(w, o.w)
                && ProtoHelper.equalsNullable(h, o.h)
                && ProtoHelper.equalsNullable(url, o.url);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning "not computed yet", so a
        // hash that really is 0 is recomputed on every call. Each step multiplies by 37 and adds a
        // field hash, counting null as 0. With unknown-field hash u, w=320 and h=50, this gives
        // ((u*37+320)*37+50)*37 plus the url hash, wrapping on int overflow.
        int result = hashCode;
        if (result == 0) {
            int _hashCode = unknownFields().hashCode();
            _hashCode = _hashCode * 37 + (w != null ? w.hashCode() : 0);
            _hashCode = _hashCode * 37 + (h != null ? h.hashCode() : 0);
            _hashCode = _hashCode * 37 + (url != null ? url.hashCode() : 0);
            result = hashCode = _hashCode;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each non-null field appends text that starts with ", ", and replace turns the first two
        // characters into "Image{". For example, ", w=320" becomes "Image{w=320}". If every field
        // is null, the builder is empty, StringBuilder.replace clamps the end to the length, and
        // the result is "Image{}".
        if (w != null) builder.append(", w=").append(w);
        if (h != null) builder.append(", h=").append(h);
        if (url != null) builder.append(", url=").append(url);
        return builder.replace(0, 2, "Image{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Image, Builder> {
        public Integer w;

        public Integer h;

        public String url;

        /**
         * A fresh Builder starts at 0, 0 and the empty string rather than null. Decode builds from
         * one, so tags absent from the input come out as those values, while the public
         * constructors keep whatever is passed, null included.
         */
        public Builder() {
            w = 0;
            h = 0;
            url = "";
        }

        /**
         * 宽度像素
         */
        public Builder setW(Integer w) {
            this.w = w;
            return this;
        }

        /**
         * 高度
         */
        public Builder setH(Integer h) {
            this.h = h;
            return this;
        }

        /**
         * 地址
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public Image build() {
            return new Image(w, h, url, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_Image extends ProtoAdapter<Image> {
        public ProtoAdapter_Image() {
            super(FieldEncoding.LENGTH_DELIMITED,
                    Image.class);
        }

        @Override
        public int encodedSize(Image value) {
            // This sum must match exactly what encode writes, term for term. Any tag added to
            // encode needs its matching term here, or a length prefix computed from this size will
            // disagree with the bytes that follow it.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.w)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.h)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Image value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.w);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.h);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Image decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. The
            // beginMessage/endMessage token brackets the loop so that reading stops at the end of
            // a nested Image. A repeated tag simply calls the setter again, so the last value read
            // wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.setW(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setH(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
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
        public Image redact(Image value) {
            // Only the unknown fields are cleared; w, h and url are copied through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
