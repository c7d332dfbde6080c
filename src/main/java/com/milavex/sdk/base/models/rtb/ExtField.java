/*
 * Holds one typed extension value: a DataType plus at most one payload, which is a single long,
 * double or string, or an IntList, DoubleList or StringList. The constructor enforces the
 * single-payload rule, and each Builder payload setter clears the other five, so a builder filled
 * through setters always builds. ProtoAdapter_ExtField writes the fields in tag order 1 to 7 and
 * reads them back through the same setters, so when a stream carries several payload tags the last
 * one wins. Unknown tags and unrecognised DataType numbers are kept as unknown fields and written
 * back after the known ones.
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

/**
 * Extension field: a data type plus at most one value of one of several types.
 *
 * Next ID: 8
 */
public final class ExtField extends AndroidMessage<ExtField, ExtField.Builder> {

  private static final long serialVersionUID = 0L;
  public static final ProtoAdapter<ExtField> ADAPTER = new ProtoAdapter_ExtField();
  public static final Parcelable.Creator<ExtField> CREATOR = AndroidMessage.newCreator(ADAPTER);
  /**
   * These defaults are not applied by the constructor or by decode; an absent field stays null.
   */
  public static final DataType DEFAULT_DATA_TYPE = DataType.TYPE_UNKNOWN;
  public static final Long DEFAULT_INT_VAL = 0L;
  public static final Double DEFAULT_DOUBLE_VAL = 0.0D;
  public static final String DEFAULT_STRING_VAL = "";
  /**
   * Identify the data type.
   */
  @WireField(
      adapter = "com.milavex.sdk.base.models.rtb.DataType#ADAPTER",
      tag = 1
  )
  public final DataType data_type;
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public final Long int_val;
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 3
  )
  public final Double double_val;
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String string_val;
  /**
   * repeat int, double, string,
   */
  @WireField(
      adapter = "com.milavex.sdk.base.models.rtb.IntList#ADAPTER",
      tag = 5
  )
  public final IntList int_list;
  @WireField(
      adapter = "com.milavex.sdk.base.models.rtb.DoubleList#ADAPTER",
      tag = 6
  )
  public final DoubleList double_list;
  @WireField(
      adapter = "com.milavex.sdk.base.models.rtb.StringList#ADAPTER",
      tag = 7
  )
  public final StringList string_list;

  public ExtField(DataType data_type, Long int_val, Double double_val, String string_val,
      IntList int_list, DoubleList double_list, StringList string_list) {
    this(data_type, int_val, double_val, string_val, int_list, double_list, string_list, ByteString.EMPTY);
  }

  public ExtField(DataType data_type, Long int_val, Double double_val, String string_val,
      IntList int_list, DoubleList double_list, StringList string_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Counts the six payload fields, leaving out data_type. For example, int_val=5 together with
    // string_val="a" gives a count of 2 and throws, while all six null is allowed and means no
    // payload.
    if (ProtoHelper.countNonNull(int_val, double_val, string_val, int_list, double_list, string_list) > 1) {
      throw new IllegalArgumentException("at most one of int_val, double_val, string_val, int_list, double_list, string_list may be non-null");
    }
    this.data_type = data_type;
    this.int_val = int_val;
    this.double_val = double_val;
    this.string_val = string_val;
    this.int_list = int_list;
    this.double_list = double_list;
    this.string_list = string_list;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.data_type = data_type;
    builder.int_val = int_val;
    builder.double_val = double_val;
    builder.string_val = string_val;
    builder.int_list = int_list;
    builder.double_list = double_list;
    builder.string_list = string_list;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExtField)) return false;
    ExtField other = (ExtField) o;
    // Every field and the retained unknown bytes must match, so the same payload with different
    // unknown fields is unequal.
    return unknownFields().equals(other.unknownFields())
        && ProtoHelper.equalsNullable(data_type, other.data_type)
        && ProtoHelper.equalsNullable(int_val, other.int_val)
        && ProtoHelper.equalsNullable(double_val, other.double_val)
        && ProtoHelper.equalsNullable(string_val, other.string_val)
        && ProtoHelper.equalsNullable(int_list, other.int_list)
        && ProtoHelper.equalsNullable(double_list, other.double_list)
        && ProtoHelper.equalsNullable(string_list, other.string_list);
  }

  @Override
  public int hashCode() {
    // Cached as in the other messages: 0 marks the inherited hashCode field as not computed, so a
    // true hash of 0 is recomputed on each call, and each null field adds 0 at its step.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (data_type != null ? data_type.hashCode() : 0);
      result = result * 37 + (int_val != null ? int_val.hashCode() : 0);
      result = result * 37 + (double_val != null ? double_val.hashCode() : 0);
      result = result * 37 + (string_val != null ? string_val.hashCode() : 0);
      result = result * 37 + (int_list != null ? int_list.hashCode() : 0);
      result = result * 37 + (double_list != null ? double_list.hashCode() : 0);
      result = result * 37 + (string_list != null ? string_list.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (data_type != null) builder.append(", data_type=").append(data_type);
    if (int_val != null) builder.append(", int_val=").append(int_val);
    if (double_val != null) builder.append(", double_val=").append(double_val);
    if (string_val != null) builder.append(", string_val=").append(string_val);
    if (int_list != null) builder.append(", int_list=").append(int_list);
    if (double_list != null) builder.append(", double_list=").append(double_list);
    if (string_list != null) builder.append(", string_list=").append(string_list);
    // Only non-null fields appear, each with a leading comma that the replace turns into the
    // prefix; an int payload of 5 with no data_type prints ExtField{int_val=5}.
    return builder.replace(0, 2, "ExtField{").append('}').toString();
  }

  /**
   * The fields are public, so a caller who assigns two payload fields directly bypasses the
   * setters' clearing, and build then throws IllegalArgumentException.
   */
  public static final class Builder extends Message.Builder<ExtField, Builder> {
    public DataType data_type;
    public Long int_val;
    public Double double_val;
    public String string_val;
    public IntList int_list;
    public DoubleList double_list;
    public StringList string_list;


    public Builder setDataType(DataType data_type) {
      this.data_type = data_type;
      return this;
    }

    /**
     * Setting any payload, even to null, clears the other five; setIntVal(null) therefore leaves
     * the builder with no payload at all.
     */
    public Builder setIntVal(Long int_val) {
      this.int_val = int_val;
      this.double_val = null;
      this.string_val = null;
      this.int_list = null;
      this.double_list = null;
      this.string_list = null;
      return this;
    }

    public Builder setDoubleVal(Double double_val) {
      this.double_val = double_val;
      this.int_val = null;
      this.string_val = null;
      this.int_list = null;
      this.double_list = null;
      this.string_list = null;
      return this;
    }

    public Builder setStringVal(String string_val) {
      this.string_val = string_val;
      this.int_val = null;
      this.double_val = null;
      this.int_list = null;
      this.double_list = null;
      this.string_list = null;
      return this;
    }

    public Builder setIntList(IntList int_list) {
      this.int_list = int_list;
      this.int_val = null;
      this.double_val = null;
      this.string_val = null;
      this.double_list = null;
      this.string_list = null;
      return this;
    }

    public Builder setDoubleList(DoubleList double_list) {
      this.double_list = double_list;
      this.int_val = null;
      this.double_val = null;
      this.string_val = null;
      this.int_list = null;
      this.string_list = null;
      return this;
    }

    public Builder setStringList(StringList string_list) {
      this.string_list = string_list;
      this.int_val = null;
      this.double_val = null;
      this.string_val = null;
      this.int_list = null;
      this.double_list = null;
      return this;
    }

    @Override
    public ExtField build() {
      // The constructor rechecks the single-payload rule, so this throws if more than one payload
      // field is non-null.
      return new ExtField(data_type, int_val, double_val, string_val, int_list, double_list, string_list, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_ExtField extends ProtoAdapter<ExtField> {
    public ProtoAdapter_ExtField() {
      super(FieldEncoding.LENGTH_DELIMITED, ExtField.class);
    }

    @Override
    public int encodedSize(ExtField value) {
      // Sums the same seven fields and unknown bytes that encode writes; a field added to one
      // method must be added to the other.
      return DataType.ADAPTER.encodedSizeWithTag(1, value.data_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.int_val)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.double_val)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.string_val)
          + IntList.ADAPTER.encodedSizeWithTag(5, value.int_list)
          + DoubleList.ADAPTER.encodedSizeWithTag(6, value.double_list)
          + StringList.ADAPTER.encodedSizeWithTag(7, value.string_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExtField value) throws IOException {
      // Known fields go out in tag order 1 to 7 and the retained unknown bytes go last, whatever
      // their position in the input.
      DataType.ADAPTER.encodeWithTag(writer, 1, value.data_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.int_val);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.double_val);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.string_val);
      IntList.ADAPTER.encodeWithTag(writer, 5, value.int_list);
      DoubleList.ADAPTER.encodeWithTag(writer, 6, value.double_list);
      StringList.ADAPTER.encodeWithTag(writer, 7, value.string_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExtField decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1; ) {
        switch (tag) {
          case 1: {
            // setDataType touches only data_type, so a type tag never clears the payload. When the
            // number matches no DataType constant, the catch stores it under tag 1 as a varint so
            // it survives re-encoding, and data_type keeps whatever an earlier tag-1 field set, or
            // null.
            try {
              builder.setDataType(DataType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Unrecognized enum value: keep it as an unknown field.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each payload case goes through its setter, which nulls the others: tag 2 carrying 5
          // and then tag 4 carrying "a" decode to string_val "a" with int_val null.
          case 2: builder.setIntVal(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.setDoubleVal(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.setStringVal(ProtoAdapter.STRING.decode(reader)); break;
          // Nested list messages are decoded whole by their own adapters, so a second tag-5 field
          // replaces the first list rather than merging with it.
          case 5: builder.setIntList(IntList.ADAPTER.decode(reader)); break;
          case 6: builder.setDoubleList(DoubleList.ADAPTER.decode(reader)); break;
          case 7: builder.setStringList(StringList.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is read with the raw adapter for its wire encoding and kept for build
            // to pass on as unknownFields.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // Every payload was set through the clearing setters, so this build cannot fail the
      // single-payload check.
      return builder.build();
    }

    @Override
    public ExtField redact(ExtField value) {
      Builder builder = value.newBuilder();
      // Whichever nested list is present is redacted by its own adapter before this message's
      // unknown fields are cleared; scalar payloads and data_type are kept.
      if (builder.int_list != null) builder.int_list = IntList.ADAPTER.redact(builder.int_list);
      if (builder.double_list != null) builder.double_list = DoubleList.ADAPTER.redact(builder.double_list);
      if (builder.string_list != null) builder.string_list = StringList.ADAPTER.redact(builder.string_list);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
