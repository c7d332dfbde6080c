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
import java.util.List;

/**
 * The bids of one seat in a bid response.
 */
public final class SeatBid extends AndroidMessage<SeatBid, SeatBid.Builder> {
    public static final ProtoAdapter<SeatBid> ADAPTER = new ProtoAdapter_SeatBid();

    public static final Parcelable.Creator<SeatBid> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.milavex.sdk.base.models.rtb.Bid#ADAPTER", label = WireField.Label.REPEATED)
    public final List<Bid> bid;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String seat;

    public SeatBid(List<Bid> bid, String seat, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.bid = ProtoHelper.unmodifiableListChecked("bid", bid);
        this.seat = seat;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.bid = ProtoHelper.immutableCopyOfList("bid", bid);
        builder.seat = seat;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SeatBid)) return false;
        SeatBid o = (SeatBid) other;
        return unknownFields().equals(o.unknownFields())
                && bid.equals(o.bid)
                && ProtoHelper.equalsNullable(seat, o.seat);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + bid.hashCode();
            result = result * 37 + (seat != null ? seat.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!bid.isEmpty()) builder.append(", bid=").append(bid);
        if (seat != null) builder.append(", seat=").append(seat);
        return builder.replace(0, 2, "SeatBid{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SeatBid, Builder> {
        public List<Bid> bid = ProtoHelper.emptyList();
        public String seat;

        public Builder setBid(List<Bid> bid) {
            ProtoHelper.checkElementsNotNull(bid);
            this.bid = bid;
            return this;
        }

        public Builder setSeat(String seat) {
            this.seat = seat;
            return this;
        }

        @Override
        public SeatBid build() {
            return new SeatBid(bid, seat, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_SeatBid extends ProtoAdapter<SeatBid> {

        public ProtoAdapter_SeatBid() {
            super(FieldEncoding.LENGTH_DELIMITED, SeatBid.class);
        }

        @Override
        public int encodedSize(SeatBid value) {
            return Bid.ADAPTER.asRepeated().encodedSizeWithTag(1, value.bid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.seat)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SeatBid value) throws IOException {
            Bid.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.bid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.seat);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SeatBid decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.bid.add(Bid.ADAPTER.decode(reader)); break;
                    case 2: builder.setSeat(ProtoAdapter.STRING.decode(reader)); break;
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
        public SeatBid redact(SeatBid value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
