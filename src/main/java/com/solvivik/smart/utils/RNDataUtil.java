/*
 * Converts React Native bridge arrays and maps into plain Java ArrayList and HashMap values. Both
 * methods share one typing rule: nulls, booleans and strings pass through. Bridge numbers arrive
 * as doubles and become Integer, Long or Double, depending on whether they are whole and how large
 * they are. toList and toMap call each other for nested values, so a deep structure converts in
 * one call.
 */
package com.solvivik.smart.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * rn传值处理工具类
 **/
public class RNDataUtil {
    public static ArrayList<Object> toList(ReadableArray readableArray) {
        // Pre-sizes the capacity only; elements are inserted by index as each entry is read.
        ArrayList<Object> array = new ArrayList<>(readableArray.size());
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Null:
                    array.add(i, null);
                    break;
                case Boolean:
                    array.add(i, readableArray.getBoolean(i));
                    break;
                case Number:
                    double d = readableArray.getDouble(i);
                    // A zero remainder marks a whole number. NaN and infinities give NaN here, so
                    // they stay Double.
                    double n = d % 1.0;

                    try {
                        if (n == 0.0) {
                            // Whole values within the int range become Integer; larger magnitudes
                            // become Long. For example, 3.0 gives 3 and 3.0E9 gives 3000000000L,
                            // while 2.5 takes the else branch as Double.
                            if (d >= -2.147483648E9d && d <= 2.147483647E9d) {
                                array.add(i, ((int) d));
                            } else if ((d > 2.147483647E9d) || (d < -2.147483648E9d)) {
                                array.add(i, ((long) d));
                            }
                        } else {
                            array.add(i, d);
                        }
                    } catch (Exception ex) {
                        array.add(i, d);
                    }
                    break;
                case String:
                    array.add(i, readableArray.getString(i));
                    break;
                case Map:
                    array.add(i, toMap(readableArray.getMap(i)));
                    break;
                case Array:
                    array.add(i, toList(readableArray.getArray(i)));
                    break;
                default:
                    break;
            }
        }
        return array;
    }

    public static HashMap<String, Object> toMap(ReadableMap readableMap) {
        // Reads each key once and applies the same value rules as toList.
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        HashMap<String, Object> recMap = new HashMap<>();

        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            switch (type) {
                case Null:
                    // A null value is kept as a mapping to null, so containsKey still reports the
                    // key.
                    recMap.put(key, null);
                    break;
                case Boolean:
                    recMap.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    double d = readableMap.getDouble(key);
                    double n = d % 1.0;
                    try {
                        // Same conversion as toList: 42.0 becomes Integer 42, -3.0E9 becomes Long
                        // -3000000000, and 0.5 stays Double.
                        if (n == 0.0) {
                            if (d >= -2.147483648E9d && d <= 2.147483647E9d) {
                                recMap.put(key, ((int) d));
                            } else if ((d > 2.147483647E9d) || (d < -2.147483648E9d)) {
                                recMap.put(key, ((long) d));
                            }
                        } else {
                            recMap.put(key, d);
                        }
                    } catch (Exception ex) {
                        recMap.put(key, d);
                    }
                    break;
                case String:
                    recMap.put(key, readableMap.getString(key));
                    break;
                case Map:
                    // Nested maps and arrays recurse, yielding HashMap and ArrayList values.
                    recMap.put(key, toMap(readableMap.getMap(key)));
                    break;
                case Array:
                    recMap.put(key, toList(readableMap.getArray(key)));
                    break;
                // A key whose value has any other type is left out of the result.
                default:
                    break;
            }
        }
        return recMap;
    }
}
