// Stand-in for Lightweight-Stream-API (com.annimon.stream): of/map/toList over java.util.stream.
package com.annimon.stream;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public final class Stream<T> {
    private final java.util.stream.Stream<T> s;

    private Stream(java.util.stream.Stream<T> s) {
        this.s = s;
    }

    public static <T> Stream<T> of(Iterable<? extends T> items) {
        return new Stream<>(StreamSupport.stream(items.spliterator(), false).map(t -> (T) t));
    }

    public <R> Stream<R> map(Function<? super T, ? extends R> f) {
        return new Stream<>(s.map(f));
    }

    public List<T> toList() {
        return s.collect(Collectors.toCollection(ArrayList::new));
    }
}
