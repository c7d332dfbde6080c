// Stand-in for the Matter TLV library (matter.tlv): the tag of a TLV element
package matter.tlv

sealed class Tag

/** A tag without number (top-level elements and list items). */
object AnonymousTag : Tag() {
    override fun toString(): String = "AnonymousTag"
}

/** A tag numbered within its structure. */
data class ContextSpecificTag(val tagNumber: Int) : Tag()
