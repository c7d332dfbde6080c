/*
 * Wraps a repeated list of doubles as a protobuf-style message that can also be passed around as
 * an Android Parcelable. Instances come from Builder or from ProtoAdapter_DoubleList. Its decode
 * appends each tag-1 double to the builder's list and keeps any other tag as unknown-field bytes.
 * Its encode writes the values under tag 1, followed by those bytes.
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
import java.util.List;

public final class DoubleList extends AndroidMessage<DoubleList, DoubleList.Builder> {

  private static final long serialVersionUID = 0L;
  public static final ProtoAdapter<DoubleList> ADAPTER = new ProtoAdapter_DoubleList();
  public static final Parcelable.Creator<DoubleList> CREATOR = AndroidMessage.newCreator(ADAPTER);
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Double> values;

  public DoubleList(List<Double> values) {
    this(values, ByteString.EMPTY);
  }

  public DoubleList(List<Double> values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.values = ProtoHelper.unmodifiableListChecked("values", values);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.values = ProtoHelper.immutableCopyOfList("values", values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DoubleList)) return false;
    DoubleList other = (DoubleList) o;
    // Unknown fields take part in equality, so two lists with the same values but different
    // retained unknown bytes are not equal.
    return unknownFields().equals(other.unknownFields())
        && values.equals(other.values);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really works out to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37
          + values.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!values.isEmpty()) builder.append(", values=").append(values);
    // Each part is appended with a leading ", " that the replace swaps for the class name: values
    // [1.5, 2.0] give DoubleList{values=[1.5, 2.0]}, and no values give DoubleList{}.
    return builder.replace(0, 2, "DoubleList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DoubleList, Builder> {
    public List<Double> values;

    public Builder() {
      values = ProtoHelper.emptyList();
    }

    public Builder setValues(List<Double> values) {
      ProtoHelper.checkElementsNotNull(values);
      this.values = values;
      return this;
    }

    @Override
    public DoubleList build() {
      return new DoubleList(values, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_DoubleList extends ProtoAdapter<DoubleList> {
    public ProtoAdapter_DoubleList() {
      super(FieldEncoding.LENGTH_DELIMITED, DoubleList.class);
    }

    @Override
    public int encodedSize(DoubleList value) {
      // Sums the same two parts that encode writes, so a change to one method must be matched in
      // the other.
      return ProtoAdapter.DOUBLE.asRepeated().encodedSizeWithTag(1, value.values)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DoubleList value) throws IOException {
      ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 1, value.values);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DoubleList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          // Each tag-1 occurrence appends one double, so values keep their order of arrival and
          // repeats accumulate.
          case 1: builder.values.add(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is read with the raw adapter for its wire encoding and kept, so build
            // passes it on as unknownFields.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DoubleList redact(DoubleList value) {
      Builder builder = value.newBuilder();
      // Redaction keeps every value and drops only the retained unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
