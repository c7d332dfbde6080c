package com.tapsdk.tapad.internal.network.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Works only as an anonymous subclass whose type argument is itself parameterized, e.g. new
 * TypeToken2<Foo<Bar>>(){}. Otherwise the casts throw ClassCastException.
 */
public class TypeToken2<T> {
    public final ParameterizedType parameterizedType;

    public TypeToken2() {
        final Type superClass = getClass().getGenericSuperclass();
        this.parameterizedType = (ParameterizedType) ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }
}
