// Stand-in for the Matter (CHIP) controller library (chip.devicecontroller.cluster.structs): the Access Control
// cluster's entry, with the fields and TLV codec of its generated class (targets are not carried)
package chip.devicecontroller.cluster.structs

import matter.tlv.AnonymousTag
import matter.tlv.ContextSpecificTag
import matter.tlv.Tag
import matter.tlv.TlvReader
import matter.tlv.TlvWriter

class AccessControlClusterAccessControlEntryStruct(
    val privilege: UInt,
    val authMode: UInt,
    val subjects: List<ULong>?,
    val fabricIndex: UInt,
) {
    override fun toString(): String = "AccessControlClusterAccessControlEntryStruct {privilege: $privilege, authMode: $authMode, subjects: $subjects, fabricIndex: $fabricIndex}"

    fun toTlv(tlvTag: Tag, tlvWriter: TlvWriter) {
        tlvWriter.startStructure(tlvTag)
        tlvWriter.put(ContextSpecificTag(TAG_PRIVILEGE), privilege)
        tlvWriter.put(ContextSpecificTag(TAG_AUTH_MODE), authMode)
        if (subjects == null) {
            tlvWriter.putNull(ContextSpecificTag(TAG_SUBJECTS))
        } else {
            tlvWriter.startArray(ContextSpecificTag(TAG_SUBJECTS))
            subjects.forEach { tlvWriter.put(AnonymousTag, it) }
            tlvWriter.endArray()
        }
        tlvWriter.put(ContextSpecificTag(TAG_FABRIC_INDEX), fabricIndex)
        tlvWriter.endStructure()
    }

    companion object {
        private const val TAG_PRIVILEGE = 1
        private const val TAG_AUTH_MODE = 2
        private const val TAG_SUBJECTS = 3
        private const val TAG_FABRIC_INDEX = 254

        fun fromTlv(tlvTag: Tag, tlvReader: TlvReader): AccessControlClusterAccessControlEntryStruct {
            tlvReader.enterStructure(tlvTag)
            val privilege = tlvReader.getUInt(ContextSpecificTag(TAG_PRIVILEGE))
            val authMode = tlvReader.getUInt(ContextSpecificTag(TAG_AUTH_MODE))
            var subjects: List<ULong>? = null
            if (tlvReader.isNull()) {
                tlvReader.getNull(ContextSpecificTag(TAG_SUBJECTS))
            } else {
                tlvReader.enterArray(ContextSpecificTag(TAG_SUBJECTS))
                val list = mutableListOf<ULong>()
                while (!tlvReader.isEndOfContainer()) list.add(tlvReader.getULong(AnonymousTag))
                tlvReader.exitContainer()
                subjects = list
            }
            val fabricIndex = tlvReader.getUInt(ContextSpecificTag(TAG_FABRIC_INDEX))
            tlvReader.exitContainer()
            return AccessControlClusterAccessControlEntryStruct(privilege, authMode, subjects, fabricIndex)
        }
    }
}
