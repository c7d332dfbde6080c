/*
 * Wraps an Enumeration or an Iterator in a sequential, ordered Stream that pulls elements lazily
 * from the source while the stream is consumed.
 */
package org.apache.tools.ant.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Methods to turn Enumerations and Iterators into Streams.
 */
public class StreamUtils {

    /**
     * Converts an Enumeration to a sequential Stream.
     */
    public static <T> Stream<T> enumerationAsStream(Enumeration<T> enumeration) {
        // Long.MAX_VALUE marks the size as unknown, ORDERED keeps the enumeration's order, and
        // false makes the stream sequential.
        return StreamSupport.stream(new Spliterators.AbstractSpliterator<T>(Long.MAX_VALUE, Spliterator.ORDERED) {
            @Override
            public boolean tryAdvance(Consumer<? super T> action) {
                // Returning false once the enumeration has no more elements ends the stream; each
                // true return hands exactly one element to the action.
                if (!enumeration.hasMoreElements()) {
                    return false;
                }
                action.accept(enumeration.nextElement());
                return true;
            }

            @Override
            public void forEachRemaining(Consumer<? super T> action) {
                // Overridden to drain the remaining elements in one loop instead of through
                // repeated tryAdvance calls.
                while (enumeration.hasMoreElements()) {
                    action.accept(enumeration.nextElement());
                }
            }
        }, false);
    }

    /**
     * Converts an Iterator to a sequential Stream.
     */
    public static <T> Stream<T> iteratorAsStream(Iterator<T> iterator) {
        // Elements come straight from the iterator, so the stream and any other user of the same
        // iterator share one cursor.
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED), false);
    }

}
