// Stand-in for the Matter TLV library (matter.tlv / matter.jsontlv): reads the elements of a Matter TLV encoding one by
// one (next), or by tag as the generated cluster code does (enterStructure, getUInt, getULong, isNull, getNull,
// exitContainer)
package matter.tlv

import java.nio.charset.StandardCharsets

class TlvReader(bytes: ByteArray?) {
    /** One element: its tag (-1 when anonymous), type code (low 5 bits of the control byte) and value. */
    class Element internal constructor(@JvmField val tag: Long, @JvmField val type: Int, @JvmField val value: Any?)

    private val bytes: ByteArray = bytes ?: ByteArray(0)
    private var pos = 0

    fun isEndOfTlv(): Boolean = pos >= bytes.size

    private fun le(n: Int): Long {
        require(pos + n <= bytes.size) { "TLV ends inside an element" }
        var v = 0L
        for (i in n - 1 downTo 0) v = (v shl 8) or (bytes[pos + i].toLong() and 0xff)
        pos += n
        return v
    }

    /** Reads the next element; containers (0x15-0x17) and their end (0x18) come as elements without value. */
    fun next(): Element {
        val control = le(1).toInt()
        val tagControl = control shr 5
        val type = control and 0x1f
        val tag = when (tagControl) {
            0 -> -1L
            1 -> le(1)
            2, 4 -> le(2)
            else -> le(4)
        }
        if (tagControl == 6 || tagControl == 7) le(if (tagControl == 6) 2 else 4)
        val value: Any? = when {
            type <= 0x03 -> {
                val n = 1 shl type
                val v = le(n)
                if (n == 8) v else (v shl (64 - 8 * n)) shr (64 - 8 * n)
            }
            type <= 0x07 -> le(1 shl (type - 4))
            type <= 0x09 -> type == 0x09
            type == 0x0A -> java.lang.Float.intBitsToFloat(le(4).toInt())
            type == 0x0B -> java.lang.Double.longBitsToDouble(le(8))
            type <= 0x13 -> {
                val len = le(1 shl ((type - 0x0C) and 3)).toInt()
                require(pos + len <= bytes.size) { "TLV ends inside an element" }
                val data = bytes.copyOfRange(pos, pos + len)
                pos += len
                if (type <= 0x0F) String(data, StandardCharsets.UTF_8) else data
            }
            type <= 0x18 -> null
            else -> throw IllegalArgumentException("bad TLV element type $type")
        }
        return Element(tag, type, value)
    }

    private fun expect(tag: Tag, check: (Element) -> Boolean, what: String): Element {
        val element = next()
        val wanted = when (tag) {
            is ContextSpecificTag -> tag.tagNumber.toLong()
            is AnonymousTag -> -1L
        }
        require(element.tag == wanted) { "expected tag $tag, found ${element.tag}" }
        require(check(element)) { "expected $what at tag $tag, found type ${element.type}" }
        return element
    }

    /** Whether the next element is a null. */
    fun isNull(): Boolean {
        val mark = pos
        val element = next()
        pos = mark
        return element.type == 0x14
    }

    /** Whether the next element ends the current container. */
    fun isEndOfContainer(): Boolean {
        val mark = pos
        val element = next()
        pos = mark
        return element.type == 0x18
    }

    fun enterArray(tag: Tag) {
        expect(tag, { it.type == 0x16 }, "an array")
    }

    fun enterStructure(tag: Tag) {
        expect(tag, { it.type == 0x15 }, "a structure")
    }

    fun exitContainer() {
        var depth = 0
        while (true) {
            val element = next()
            if (element.type in 0x15..0x17) depth++
            if (element.type == 0x18) {
                if (depth == 0) return
                depth--
            }
        }
    }

    fun getNull(tag: Tag) {
        expect(tag, { it.type == 0x14 }, "null")
    }

    fun getULong(tag: Tag): ULong = (expect(tag, { it.type in 0x04..0x07 }, "an unsigned integer").value as Long).toULong()

    fun getUInt(tag: Tag): UInt = getULong(tag).toUInt()
}
