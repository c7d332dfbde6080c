/*
 * Maps value kinds (int, double, string, their list forms, and unknown) to enum numbers 0 to 6 and
 * back; ProtoDataType's adapter reads numbers through fromValue.
 */
package com.milavex.sdk.base.models.rtb;

import com.milavex.sdk.ProtoEnum;
import com.milavex.sdk.share.proto.EnumAdapter;
import com.milavex.sdk.share.proto.ProtoAdapter;

public enum DataType implements ProtoEnum {
    TYPE_UNKNOWN(0),

    TYPE_INT(1),

    TYPE_DOUBLE(2),

    TYPE_STRING(3),

    TYPE_INT_LIST(4),

    TYPE_DOUBLE_LIST(5),

    TYPE_STRING_LIST(6);

    public static final ProtoAdapter<DataType> ADAPTER = new ProtoAdapter_DataType();

    /**
     * Numbers come from each constant's argument, and fromValue matches them explicitly, so
     * reordering the constants leaves the numbers unchanged.
     */
    private final int value;

    DataType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static DataType fromValue(int value) {
        switch (value) {
            case 0: return TYPE_UNKNOWN;
            case 1: return TYPE_INT;
            case 2: return TYPE_DOUBLE;
            case 3: return TYPE_STRING;
            case 4: return TYPE_INT_LIST;
            case 5: return TYPE_DOUBLE_LIST;
            case 6: return TYPE_STRING_LIST;
            // Any number outside 0 to 6, such as 7 or -1, has no constant.
            default: return null;
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    public static final class ProtoAdapter_DataType extends EnumAdapter<DataType> {
        public ProtoAdapter_DataType() {
            super(DataType.class);
        }

        /**
         * Delegates to the static lookup, so both give the same null for an unknown number.
         */
        @Override
        public DataType fromValue(int value) {
            return DataType.fromValue(value);
        }
    }
}
