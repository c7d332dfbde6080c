package com.tapsdk.tapad.internal.network.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Works only as an anonymous subclass whose type argument is itself parameterized, e.g. new
 * TypeToken<Foo<Bar>>(){}. Otherwise the casts throw ClassCastException.
 */
public class TypeToken<T> {
    public final ParameterizedType parameterizedType;

    public TypeToken() {
        final Type superClass = getClass().getGenericSuperclass();
        this.parameterizedType = (ParameterizedType) ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }
}
