/*
 * Carries a pair of float coordinates, lat and lon, as a protobuf-style message that also works as
 * an Android Parcelable. Builder collects the two values. ProtoAdapter_Geo decodes tag 1 into lat
 * and tag 2 into lon, keeps other tags as unknown fields, and encodes them back in that order. No
 * range is checked on either value, and a missing one stays null.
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

public final class Geo extends AndroidMessage<Geo, Geo.Builder> {

  private static final long serialVersionUID = 0L;
  public static final ProtoAdapter<Geo> ADAPTER = new ProtoAdapter_Geo();
  public static final Parcelable.Creator<Geo> CREATOR = AndroidMessage.newCreator(ADAPTER);
  /**
   * Both defaults are the same 0.0F Float object, and neither is applied by the constructor or by
   * decode.
   */
  public static final Float DEFAULT_LAT = 0.0F;
  public static final Float DEFAULT_LON = DEFAULT_LAT;
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 1
  )
  public final Float lat;
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 2
  )
  public final Float lon;

  public Geo(Float lat, Float lon) {
    this(lat, lon, ByteString.EMPTY);
  }

  public Geo(Float lat, Float lon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lat = lat;
    this.lon = lon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lat = lat;
    builder.lon = lon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Geo)) return false;
    Geo other = (Geo) o;
    // Unknown bytes count toward equality along with both coordinates.
    return unknownFields().equals(other.unknownFields())
        && ProtoHelper.equalsNullable(lat, other.lat)
        && ProtoHelper.equalsNullable(lon, other.lon);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Float.hashCode works from the bit pattern, so 0.0F and -0.0F hash differently, and a null
      // coordinate adds 0; as in the other messages, a cached value of 0 means not computed.
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lon != null ? lon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lat != null) builder.append(", lat=").append(lat);
    if (lon != null) builder.append(", lon=").append(lon);
    // With lat 1.5 and lon unset this gives Geo{lat=1.5}; with neither set it gives Geo{}.
    return builder.replace(0, 2, "Geo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Geo, Builder> {
    public Float lat;
    public Float lon;

    public Builder setLat(Float lat) {
      this.lat = lat;
      return this;
    }

    public Builder setLon(Float lon) {
      this.lon = lon;
      return this;
    }

    @Override
    public Geo build() {
      return new Geo(lat, lon, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Geo extends ProtoAdapter<Geo> {
    public ProtoAdapter_Geo() {
      super(FieldEncoding.LENGTH_DELIMITED, Geo.class);
    }

    @Override
    public int encodedSize(Geo value) {
      // Sums the same three parts that encode writes, so a change to one method must be matched in
      // the other.
      return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.lat)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.lon)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Geo value) throws IOException {
      ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.lat);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.lon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Geo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          // Setters overwrite, so if tag 1 appears twice, say with 1.0 and then 2.0, lat ends as
          // 2.0.
          case 1: builder.setLat(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.setLon(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Other tags are read with the raw adapter for their wire encoding and kept, and
            // encode writes them after lat and lon.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Geo redact(Geo value) {
      Builder builder = value.newBuilder();
      // Redaction keeps both coordinates and drops only the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
