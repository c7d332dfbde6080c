package com.milavex.sdk;

import com.milavex.sdk.share.proto.ProtoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper methods for protobuf runtime.
 */
public final class ProtoHelper {

    /**
     * Replaces the values of {@code map} with values processed by {@code replacer}.
     */
    public static <T> void replaceMapValues(
            Map<?, T> map, ProtoAdapter<T> replacer) {
        // The map must support Entry.setValue; values are replaced in place.
        for (Map.Entry<?, T> entry : map.entrySet()) {
            entry.setValue(replacer.redact(entry.getValue()));
        }
    }

    /**
     * Return the number of non-null parameters.
     */
    public static int countNonNull(Object o1, Object o2, Object o3, Object o4, Object... others) {
        int result = 0;
        if (o1 != null) {
            result++;
        }
        if (o2 != null) {
            result++;
        }
        if (o3 != null) {
            result++;
        }
        if (o4 != null) {
            result++;
        }
        for (Object o : others) {
            if (o != null) {
                result++;
            }
        }
        return result;
    }

    /**
     * Throws an {@link IllegalStateException} listing the names of all unset required fields.
     * <p>
     * {@code builderFields} alternates between a field value and its name.
     */
    public static IllegalStateException missingFieldsException(Object... builderFields) {
        StringBuilder missingFields = new StringBuilder();
        String prefix = "";
        for (int i = 0, size = builderFields.length; i < size; i += 2) {
            if (builderFields[i] == null) {
                if (missingFields.length() > 0) {
                    // The plural "s" is used only once a second missing field is found.
                    prefix = "s";
                }
                missingFields.append("\n  ").append(builderFields[i + 1]);
            }
        }
        throw new IllegalStateException("Required field" + prefix + " not set:" + missingFields);
    }

    /**
     * Returns a new list wrapper backed by the empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> emptyList() {
        // Wrapping EMPTY_LIST lets unmodifiableListChecked unwrap it back without copying.
        return new ListWrapper<>(Collections.EMPTY_LIST);
    }

    /**
     * Returns a copy of the provided list. The empty list and immutable lists are wrapped,
     * any other list is copied into an {@link ArrayList}.
     */
    public static <T> List<T> immutableCopyOfList(String name, List<T> source) {
        // Empty and ImmutableList sources are wrapped without a copy. Any other list is copied, so
        // later changes to source are not seen.
        if (source == null) {
            throw new NullPointerException(name + " == null");
        }
        if (source == Collections.EMPTY_LIST || source instanceof ImmutableList<?>) {
            return (List<T>) new ListWrapper<>(source);
        }
        return (List<T>) new ArrayList<>((List<T>) source);
    }

    /**
     * Check elements for nulls. A {@code null} list throws as well.
     */
    public static void checkElementsNotNull(List<?> list) {
        if (list == null) {
            throw new NullPointerException("list == null");
        }
        for (int i = 0, count = list.size(); i < count; i++) {
            if (list.get(i) == null) {
                throw new NullPointerException("Element at index " + i + " is null");
            }
        }
    }

    /**
     * Returns a copy of the provided map, with the same iteration order.
     */
    public static <K, V> Map<K, V> immutableCopyOfMap(String name, Map<K, V> source) {
        if (source == null) {
            throw new NullPointerException(name + " == null");
        }
        // Returns a modifiable LinkedHashMap; changes to it do not touch source.
        return new LinkedHashMap<>(source);
    }

    /**
     * Replaces the values of {@code list} with values processed by {@code replacer}.
     */
    public static <T> void replaceListElements(
            List<T> list, ProtoAdapter<T> replacer) {
        // The list must support set(); elements are replaced in place.
        for (int index = 0, count = list.size(); index < count; index++) {
            list.set(index, replacer.redact(list.get(index)));
        }
    }

    /**
     * Check keys and values for nulls.
     */
    public static void checkMapEntriesNotNull(Map<?, ?> map) {
        if (map == null) {
            throw new NullPointerException("map == null");
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getKey() == null) {
                // Keys are checked before values, so a null key is reported even if its value is
                // also null.
                throw new NullPointerException("map.containsKey(null)");
            }
            if (e.getValue() == null) {
                throw new NullPointerException("Value for key " + e.getKey() + " is null");
            }
        }
    }

    /**
     * Two nulls count as equal.
     */
    public static boolean equalsNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> List<T> unmodifiableListChecked(String name, List<T> list) {
        if (list == null) {
            throw new NullPointerException(name + " == null");
        }
        // Unwrapping first lets lists from emptyList() and immutableCopyOfList() pass through
        // without a copy.
        if (list instanceof ListWrapper<?>) {
            list = ((ListWrapper) list).backingList;
        }
        // Only lists that are copied are checked for null elements; EMPTY_LIST and ImmutableList
        // are returned as they are.
        if (list != Collections.EMPTY_LIST && !(list instanceof ImmutableList<?>)) {
            ImmutableList<T> copy = new ImmutableList<>(list);
            if (copy.contains(null)) {
                throw new IllegalArgumentException(name + ".contains(null)");
            }
            list = copy;
        }
        return list;
    }

    /**
     * Keeps insertion order.
     */
    public static <K, V> Map<K, V> newLinkedMap() {
        return new LinkedHashMap<>();
    }

    public static <K, V> Map<K, V> unmodifiableMapChecked(String name, Map<K, V> map) {
        if (map == null) {
            throw new NullPointerException(name + " == null");
        }
        // An empty input returns the shared empty map without a copy.
        if (map.isEmpty()) {
            return Collections.emptyMap();
        }
        // Copying before the checks tests a snapshot, and containsKey(null) works on LinkedHashMap
        // even where the source map type would reject a null lookup.
        map = new LinkedHashMap<>(map);
        if (map.containsKey(null)) {
            throw new IllegalArgumentException(name + ".containsKey(null)");
        }
        if (map.containsValue(null)) {
            throw new IllegalArgumentException(name + ".containsValue(null)");
        }
        return Collections.unmodifiableMap(map);
    }
}
