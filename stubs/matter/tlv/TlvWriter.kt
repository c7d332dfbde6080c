// Stand-in for the Matter TLV library (matter.tlv): writes a Matter TLV encoding (context tags, unsigned integers,
// nulls and structures), as the generated cluster code does
package matter.tlv

import java.io.ByteArrayOutputStream

class TlvWriter {
    private val out = ByteArrayOutputStream()

    private fun control(type: Int, tag: Tag) {
        when (tag) {
            is AnonymousTag -> out.write(type)
            is ContextSpecificTag -> {
                out.write((1 shl 5) or type)
                out.write(tag.tagNumber and 0xff)
            }
        }
    }

    private fun le(value: Long, n: Int) {
        for (i in 0 until n) out.write(((value shr (8 * i)) and 0xff).toInt())
    }

    fun startStructure(tag: Tag): TlvWriter = apply { control(0x15, tag) }

    fun endStructure(): TlvWriter = apply { out.write(0x18) }

    fun startArray(tag: Tag): TlvWriter = apply { control(0x16, tag) }

    fun endArray(): TlvWriter = apply { out.write(0x18) }

    fun putNull(tag: Tag): TlvWriter = apply { control(0x14, tag) }

    /** The smallest of 1, 2, 4 or 8 bytes that holds the value. */
    fun put(tag: Tag, value: ULong): TlvWriter = apply {
        val v = value.toLong()
        val size = when {
            value <= 0xffUL -> 0
            value <= 0xffffUL -> 1
            value <= 0xffffffffUL -> 2
            else -> 3
        }
        control(0x04 + size, tag)
        le(v, 1 shl size)
    }

    fun put(tag: Tag, value: UInt): TlvWriter = put(tag, value.toULong())

    fun getEncoded(): ByteArray = out.toByteArray()
}
