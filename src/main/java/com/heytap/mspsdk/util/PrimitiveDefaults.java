/*
 * Maps a primitive type or its boxed class (int, char, float, double, byte, boolean) to a default
 * value; short, long and any other type fall through to null, and a null type throws
 * NullPointerException at the first isAssignableFrom call.
 */
package com.heytap.mspsdk.util;

/**
 * 基本类型及类的默认值
 * <p/>
 * 基本类型，相对于对象来说，不存在null的情况。int为0！
 * <p/>
 **/
public class PrimitiveDefaults {
    public static Object defaultValueOf(Class<?> type) {
        if (Integer.class == type || int.class.isAssignableFrom(type)) {
            return 0;
        }
        if (Character.class == type || char.class.isAssignableFrom(type)) {
            return '0';
        }
        if (Float.class == type || float.class.isAssignableFrom(type)) {
            return 0.0f;
        }
        if (Double.class == type || double.class.isAssignableFrom(type)) {
            return 0.0d;
        }
        if (Byte.class == type || byte.class.isAssignableFrom(type)) {
            return (byte) 0;
        }
        if (Boolean.class == type || boolean.class.isAssignableFrom(type)) {
            return Boolean.FALSE;
        }

        return null;
    }
}
