/*
 * Subclasses supply a Type and their encoded bytes, and extra data defaults to null.
 */
package matter.tlv

abstract class Value {
    abstract fun getType(): Type
    abstract fun encode(): ByteArray
    open fun getExtra(): Any? {
        return null
    }
}
