/*
 * Defines an immutable bid response holding two id strings, a single optional SeatBid and three
 * integer fields, together with its Builder and binary adapter. Decoding starts from a Builder
 * whose strings default to empty and whose integers default to 0, sets fields tag by tag and calls
 * build. Encoding writes tags 1 to 6 in order and then the unknown-field bytes saved during
 * decoding. newBuilder and build convert between the immutable message and its builder, and
 * ADAPTER is passed to the superclass by both constructors and also backs CREATOR.
 */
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

public final class BidResponse extends AndroidMessage<BidResponse, BidResponse.Builder> {
    public static final ProtoAdapter<BidResponse> ADAPTER = new ProtoAdapter_BidResponse();

    /**
     * Declared after ADAPTER because static fields are initialised in textual order; otherwise the
     * creator would be built from null.
     */
    public static final Parcelable.Creator<BidResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_BIDID = "";

    /**
     * These Integer defaults are applied only by the Builder constructor. The constructors store
     * whatever they are given, including null.
     */
    public static final Integer DEFAULT_CODE = 0;

    public static final Integer DEFAULT_NBS = 0;

    public static final Integer DEFAULT_NBT = 0;

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String bidid;

    @WireField(
            adapter = "com.milavex.sdk.base.models.rtb.SeatBid#ADAPTER",
            tag = 3
    )
    public final SeatBid seatbid;

    /**
     * Boxed so that null can stand for unset. Because the builder starts it at 0, a decoded
     * response with no tag 4 carries 0, not null.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer code;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer nbs;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer nbt;

    /**
     * Convenience constructor that delegates with ByteString.EMPTY for callers that have no
     * unknown fields.
     */
    public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs, Integer nbt) {
        this(id, bidid, seatbid, code, nbs, nbt, ByteString.EMPTY);
    }

    /**
     * Every value is stored exactly as given, null included. There are no list fields here, so
     * nothing passes through ProtoHelper.
     */
    public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs, Integer nbt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.bidid = bidid;
        this.seatbid = seatbid;
        this.code = code;
        this.nbs = nbs;
        this.nbt = nbt;
    }

    /**
     * Moves each field and the unknown fields into a fresh Builder. seatbid is shared by
     * reference, which is harmless because the message is immutable.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.bidid = bidid;
        builder.seatbid = seatbid;
        builder.code = code;
        builder.nbs = nbs;
        builder.nbt = nbt;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two responses are equal only when all six fields and the raw unknown-field bytes match. The
     * Integer fields compare by value, not by identity.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BidResponse)) return false;
        BidResponse o = (BidResponse) other;
        return unknownFields().equals(o.unknownFields())
                && ProtoHelper.equalsNullable(id, o.id)
                && ProtoHelper.equalsNullable(bidid, o.bidid)
                && ProtoHelper.equalsNullable(seatbid, o.seatbid)
                && ProtoHelper.equalsNullable(code, o.code)
                && ProtoHelper.equalsNullable(nbs, o.nbs)
                && ProtoHelper.equalsNullable(nbt, o.nbt);
    }

    @Override
    public int hashCode() {
        // Uses the cache field from the superclass, where 0 means not yet computed, so a hash that
        // truly equals 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (bidid != null ? bidid.hashCode() : 0);
            result = result * 37 + (seatbid != null ? seatbid.hashCode() : 0);
            // Same fold as the fields above it: result * 37 plus the field's hash, or 0 for null.
            // For example, a result of 2 with code 7 becomes 2 * 37 + 7 = 81.
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (nbs != null ? nbs.hashCode() : 0);
            result = result * 37 + (nbt != null ? nbt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (bidid != null) builder.append(", bidid=").append(bidid);
        if (seatbid != null) builder.append(", seatbid=").append(seatbid);
        if (code != null) builder.append(", code=").append(code);
        if (nbs != null) builder.append(", nbs=").append(nbs);
        if (nbt != null) builder.append(", nbt=").append(nbt);
        // Each present field adds a leading ", ", which replace turns into "BidResponse{". With
        // every field null the buffer is empty and the output is "BidResponse{}".
        return builder.replace(0, 2, "BidResponse{").append('}').toString();
    }

    /**
     * Mutable builder with public fields. No setter here checks its argument, so null is accepted
     * for every field.
     */
    public static final class Builder extends Message.Builder<BidResponse, Builder> {
        public String id;

        public String bidid;

        public SeatBid seatbid;

        public Integer code;

        public Integer nbs;

        public Integer nbt;

        /**
         * seatbid is the only field left null here, so a response built without setting it has no
         * SeatBid.
         */
        public Builder() {
            id = DEFAULT_ID;
            bidid = DEFAULT_BIDID;
            code = DEFAULT_CODE;
            nbs = DEFAULT_NBS;
            nbt = DEFAULT_NBT;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setBidid(String bidid) {
            this.bidid = bidid;
            return this;
        }

        /**
         * seatbid holds a single message, not a list, so setting it again replaces the previous
         * value.
         */
        public Builder setSeatbid(SeatBid seatbid) {
            this.seatbid = seatbid;
            return this;
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setNbs(Integer nbs) {
            this.nbs = nbs;
            return this;
        }

        public Builder setNbt(Integer nbt) {
            this.nbt = nbt;
            return this;
        }

        /**
         * Passes the current values and the accumulated unknown fields to the full constructor.
         */
        @Override
        public BidResponse build() {
            return new BidResponse(id, bidid, seatbid, code, nbs, nbt, super.buildUnknownFields());
        }
    }

    /**
     * Reads and writes BidResponse as a length-delimited message. The tags 1 to 6 used in
     * encodedSize, encode and decode must agree with one another and with the WireField
     * annotations.
     */
    public static final class ProtoAdapter_BidResponse extends ProtoAdapter<BidResponse> {
        public ProtoAdapter_BidResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, BidResponse.class);
        }

        /**
         * Adds each field's tagged size to the unknown-field byte count. It must cover exactly
         * what encode writes, field for field.
         */
        @Override
        public int encodedSize(BidResponse value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.bidid)
                    + SeatBid.ADAPTER.encodedSizeWithTag(3, value.seatbid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.code)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.nbs)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.nbt)
                    + value.unknownFields().size();
        }

        /**
         * Writes tags in ascending order, then appends the unknown-field bytes untouched so that
         * tags this class does not know survive a round trip.
         */
        @Override
        public void encode(ProtoWriter writer, BidResponse value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bidid);
            SeatBid.ADAPTER.encodeWithTag(writer, 3, value.seatbid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.code);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.nbs);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.nbt);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BidResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage after the loop so the
            // reader can close this message.
            long token = reader.beginMessage();
            int field;
            while ((field = reader.nextTag()) != -1) {
                switch (field) {
                    case 1:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setBidid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // A second tag-3 entry replaces the first SeatBid instead of adding
                        // another one.
                        builder.setSeatbid(SeatBid.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setNbs(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setNbt(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Unlisted tags are decoded raw by their wire encoding and kept, so encode can
                    // write them back later.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(field, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Returns a copy with the nested SeatBid redacted by its own adapter and the unknown
         * fields dropped. The ids and integer fields are kept unchanged.
         */
        @Override
        public BidResponse redact(BidResponse value) {
            Builder builder = value.newBuilder();
            if (builder.seatbid != null) builder.seatbid = SeatBid.ADAPTER.redact(builder.seatbid);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
