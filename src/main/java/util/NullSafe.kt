/*
 * Calls the callback with both values only when neither is null.
 */
package util

inline fun <A, B> ifBothNotNull(a: A?, b: B?, callback: (A, B) -> Unit) {
    if (a != null && b != null) {
        callback(a, b)
    }
}
