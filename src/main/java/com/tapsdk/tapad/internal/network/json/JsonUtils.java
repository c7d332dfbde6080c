/*
 * Turns JSON text into Java values by reflection. parseValue picks a path from the target class:
 * arrays, primitives, strings, or objects built through a constructor that takes one JSONObject.
 * fromJson, fromJsonWithType and fromJsonObject wrap these paths so that any reflective failure
 * reaches the caller as a JSONException carrying the input and the original cause. parseGeneric
 * handles a parameterized target described by a TypeToken by calling a constructor that takes the
 * JSONObject plus one argument per type argument. toMap and toList recursively turn org.json trees
 * into plain maps and lists.
 */
package com.tapsdk.tapad.internal.network.json;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * klass must declare a constructor taking exactly one JSONObject, or NoSuchMethodException is
     * thrown. setAccessible lets a private constructor be used. Exceptions thrown inside the
     * constructor arrive wrapped in InvocationTargetException.
     */
    public static <T> T instantiateFromJson(JSONObject json, Class<T> klass) throws NoSuchMethodException,
            JSONException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Constructor<T> boolConstructor = klass.getDeclaredConstructor(JSONObject.class);
        boolConstructor.setAccessible(true);
        return  boolConstructor.newInstance(json);

    }

    /**
     * A JSONException is rethrown unchanged. Any other exception is wrapped in a new JSONException
     * whose message is the raw data and whose cause is the original, so callers need to catch only
     * one type.
     */
    public static <T> T fromJsonWithType(String data, TypeToken<T> type) throws JSONException {
        try {
            return parseGeneric(data, type);
        } catch (Exception e) {
            if (e instanceof JSONException) {
                throw (JSONException) e;
            } else {
                throw (JSONException) new JSONException(data).initCause(e);
            }
        }
    }

    /**
     * Same wrapping as fromJsonWithType, applied to the class-based dispatch in parseValue.
     */
    public static <T> T fromJson(String data, Class<T> clazz) throws JSONException {
        try {
            return parseValue(data, clazz);
        } catch (Exception e) {
            if (e instanceof JSONException) {
                throw (JSONException) e;
            } else {
                throw (JSONException) new JSONException(data).initCause(e);
            }
        }
    }

    /**
     * The wrapped exception's message is the object's toString form rather than the raw text it
     * was parsed from.
     */
    public static <T> T fromJsonObject(JSONObject data, Class<T> clazz) throws JSONException {
        try {
            return instantiateFromJson(data, clazz);
        } catch (Exception e) {
            if (e instanceof JSONException) {
                throw (JSONException) e;
            } else {
                throw (JSONException) new JSONException(data.toString()).initCause(e);
            }
        }
    }

    /**
     * Drops the first and last character after trimming, so `  "abc" ` becomes `abc`. Input
     * shorter than two characters after trimming throws StringIndexOutOfBoundsException.
     */
    public static String stripEnclosing(String str) {
        String trimStr = str.trim();
        return trimStr.substring(1, trimStr.length() - 1);
    }

    /**
     * Nested objects and arrays are converted recursively through toList. Other values, including
     * JSONObject.NULL, are kept as org.json returns them. Key order is not preserved because the
     * result is a HashMap.
     */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = json.keys();

        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = json.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray)value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject)value);
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * Keeps element order and converts nested values the same way toMap does.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();

        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);

            if (value instanceof JSONArray) {
                value = toList((JSONArray)value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject)value);
            }

            list.add(value);
        }

        return list;
    }

    /**
     * For TypeToken<Page<Item>>, the raw class is Page and the arguments are [Item]. The code
     * looks up Page(JSONObject, Class) and calls it with new JSONObject(data) and Item. A type
     * with two arguments needs a (JSONObject, Class, Class) constructor.
     */
    public static <T> T parseGeneric(String data, TypeToken<T> type)
            throws NoSuchMethodException, JSONException, IllegalAccessException,
                    InvocationTargetException, InstantiationException {
        Class<?> resultClass = (Class<?>)type.parameterizedType.getRawType();
        Type[] innerClasses = type.parameterizedType.getActualTypeArguments();
        Class<?>[] paramTypes = new Class<?>[innerClasses.length + 1];
        paramTypes[0] = JSONObject.class;
        for (int i = 1; i < paramTypes.length; i++) {
            paramTypes[i] = Class.class;
        }

        Constructor<?> constructor = resultClass.getDeclaredConstructor(paramTypes);
        constructor.setAccessible(true);

        Object[] params = new Object[innerClasses.length + 1];
        params[0] = new JSONObject(data);
        for (int i = 1; i < params.length; i++) {
            params[i] = innerClasses[i - 1];
        }

        return (T)constructor.newInstance(params);
    }
    /**
     * klass must be an array class, because its component type drives everything below. Primitive
     * elements are read with the matching JSONArray getter, and float is read as double and then
     * narrowed. char, byte and short throw UnsupportedOperationException. Other elements must each
     * be a JSON object, and the JSONObject constructor is looked up once and reused for every
     * element.
     */
    public static <T> T fromJsonArray(String data, Class<T> klass) throws JSONException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException {
        final Class<?> elementClass = klass.getComponentType();
        final JSONArray arr = new JSONArray(data);

        final int length = arr.length();
        final Object arrInstance = Array.newInstance(elementClass, length);

        if (elementClass.isPrimitive()) {
            if (elementClass == boolean.class) {
                for (int i = 0; i < length; ++i) {
                    Array.setBoolean(arrInstance, i, arr.getBoolean(i));
                }
            } else if (elementClass == int.class) {
                for (int i = 0; i < length; ++i) {
                    Array.setInt(arrInstance, i, arr.getInt(i));
                }
            } else if (elementClass == long.class) {
                for (int i = 0; i < length; ++i) {
                    Array.setLong(arrInstance, i, arr.getLong(i));
                }
            } else if (elementClass == float.class) {
                for (int i = 0; i < length; ++i) {
                    Array.setFloat(arrInstance, i, (float) arr.getDouble(i));
                }
            } else if (elementClass == double.class) {
                for (int i = 0; i < length; ++i) {
                    Array.setDouble(arrInstance, i, arr.getDouble(i));
                }
            } else {
                throw new UnsupportedOperationException(data + " - " + elementClass.toString());
            }
        } else {
            Constructor<?> constructor = elementClass.getDeclaredConstructor(JSONObject.class);
            constructor.setAccessible(true);

            for (int i = 0; i < length; ++i) {
                Array.set(arrInstance, i, constructor.newInstance(arr.getJSONObject(i)));
            }
        }

        return (T) arrInstance;
    }
    /**
     * Arrays are tested first so that int[] never reaches the primitive branch. For String, data
     * is expected to be a quoted JSON string. Only the quotes are removed, and escape sequences
     * inside are left as written.
     */
    public static <T> T parseValue(String data, Class<T> clazz)
            throws NoSuchMethodException, InstantiationException, IllegalAccessException,
            JSONException, InvocationTargetException {
        if (clazz.isArray()) {
            return fromJsonArray(data, clazz);
        } else if (clazz.isPrimitive()) {
            return parsePrimitive(data, clazz);
        } else if (clazz == String.class) {
            return (T) stripEnclosing(data);
        } else {
            return fromJsonBean(data, clazz);
        }
    }

    public static <T> T fromJsonBean(String data, Class<T> clazz) throws NoSuchMethodException, JSONException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return instantiateFromJson(new JSONObject(data), clazz);
    }

    /**
     * Returns the boxed value. Boolean.valueOf yields false for anything other than "true" in any
     * case. The numeric parsers throw NumberFormatException on malformed text, including
     * surrounding whitespace. char, byte and short are unsupported.
     */
    public static <T> T parsePrimitive(String data, Class<T> clazz) {
        if (clazz == boolean.class) {
            return (T) Boolean.valueOf(data);
        } else if (clazz == int.class) {
            return (T) Integer.valueOf(data);
        } else if (clazz == long.class) {
            return (T) Long.valueOf(data);
        } else if (clazz == float.class) {
            return (T) Float.valueOf(data);
        } else if (clazz == double.class) {
            return (T) Double.valueOf(data);
        } else {
            throw new UnsupportedOperationException(data + " - " + clazz.toString());
        }
    }
}
