/*
 * Retrofit converter factory that hands every response body, whatever its declared type or
 * annotations, to a ResponseConverter sharing one Gson; request bodies are left to other
 * registered factories.
 */
package com.solvivik.smart.base;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ConverterFactory extends Converter.Factory {
    public final Gson gson;

    public static ConverterFactory createDefault() {
        return create(new Gson());
    }

    public static ConverterFactory create(Gson gson) {
        return new ConverterFactory(gson);
    }

    public ConverterFactory(Gson gson) {
        // A null Gson is rejected up front rather than failing on the first response.
        if (gson == null) {
            throw new NullPointerException(ConverterFactory.class.getSimpleName() + ":gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        return new ResponseConverter<>(gson, type);
    }
}
