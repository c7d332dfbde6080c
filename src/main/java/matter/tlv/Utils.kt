/*
 * Converts integers to and from little-endian byte arrays and picks the smallest 1, 2, 4 or 8 byte
 * width for a value. The Short and Int helpers mask to their own width first, so negative values
 * are written as their unsigned bits.
 */
package matter.tlv

fun Short.shortToBytes(numBytes: Short): ByteArray {
    return this.toLong().and(0xffff).toLittleEndianBytes(numBytes)
}

/**
 * Byte 0 is the least significant byte. When isSigned is true, the last byte is sign-extended, so
 * [0xFF] gives -1 when signed and 255 when unsigned.
 */
fun ByteArray.bytesToLong(isSigned: Boolean = false): Long {
    var result = 0L
    for (i in indices.reversed()) {
        result = result shl 8
        result = result or if (i == indices.last && isSigned) {
            this[i].toLong()
        } else {
            this[i].toLong().and(0xff)
        }
    }
    return result
}

fun signedByteSize(value: Long): Short {
    return when {
        value in -0x80..0x7f -> {
            1
        }

        value in -0x8000..0x7fff -> {
            2
        }

        value in -0x80000000..0x7fffffff -> {
            4
        }

        else -> {
            8
        }
    }
}

fun Byte.toBinaryString(): String {
    return Integer.toBinaryString(this.toInt() and 0xff)
}

fun Byte.byteToBytes(numBytes: Short): ByteArray {
    return this.toLong().and(0xff).toLittleEndianBytes(numBytes)
}

fun Number.numberToBytes(numBytes: Short): ByteArray {
    return this.toLong().toLittleEndianBytes(numBytes)
}

fun Long.longToBytes(numBytes: Short): ByteArray {
    return this.toLittleEndianBytes(numBytes)
}

fun Int.intToBytes(numBytes: Short): ByteArray {
    return this.toLong().and(0xffffffff).toLittleEndianBytes(numBytes)
}

/**
 * Byte i holds bits 8i to 8i+7 of the value, so 0x1234 written with two bytes gives [0x34, 0x12],
 * and any higher bits are dropped.
 */
internal fun Long.toLittleEndianBytes(numBytes: Short): ByteArray {
    val result = ByteArray(numBytes.toInt())
    for (i in 0 until numBytes) {
        result[i] = (this shr (i * 8)).toByte()
    }
    return result
}

/**
 * A negative value turns into a large unsigned number here, so -1 needs 8 bytes.
 */
fun unsignedByteSize(value: Long): Short {
    return when (value.toULong()) {
        in 0x00u..0xffu -> {
            1
        }

        in 0x00u..0xffffu -> {
            2
        }

        in 0x00u..0xffffffffu -> {
            4
        }

        else -> {
            8
        }
    }
}
