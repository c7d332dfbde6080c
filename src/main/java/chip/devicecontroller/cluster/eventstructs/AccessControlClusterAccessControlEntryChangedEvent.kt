/*
 * Holds one access control entry change event and converts it to and from a TLV structure. toTlv
 * writes the five fields in the fixed tag order 1, 2, 3, 4, 254, and fromTlv reads them back in
 * that same order. Because the reader does not search by tag, the order and tag numbers on both
 * sides must change together. The three nullable fields are always present, either as a value or
 * as an explicit null. latestValue is encoded and decoded by the entry struct's own toTlv and
 * fromTlv.
 */
package chip.devicecontroller.cluster.eventstructs

import chip.devicecontroller.cluster.structs.AccessControlClusterAccessControlEntryStruct
import matter.tlv.ContextSpecificTag
import matter.tlv.Tag
import matter.tlv.TlvReader
import matter.tlv.TlvWriter

class AccessControlClusterAccessControlEntryChangedEvent(
  val adminNodeID: ULong?,
  val adminPasscodeID: UInt?,
  val changeType: UInt,
  val latestValue: AccessControlClusterAccessControlEntryStruct?,
  val fabricIndex: UInt
) {
  /**
   * Builds a multi-line, tab-indented dump. A null field prints as "null".
   */
  override fun toString(): String = buildString {
    append("AccessControlClusterAccessControlEntryChangedEvent {\n")
    append("\tadminNodeID : $adminNodeID\n")
    append("\tadminPasscodeID : $adminPasscodeID\n")
    append("\tchangeType : $changeType\n")
    append("\tlatestValue : $latestValue\n")
    append("\tfabricIndex : $fabricIndex\n")
    append("}\n")
  }

  /**
   * Writes the event as one structure under tlvTag. The structure must be closed by endStructure,
   * or later writes would land inside it.
   */
  fun toTlv(tlvTag: Tag, tlvWriter: TlvWriter) {
    tlvWriter.startStructure(tlvTag)

    if (adminNodeID != null) {
      tlvWriter.put(ContextSpecificTag(TAG_ADMIN_NODE_I_D), adminNodeID)
    } else {
      // A null field is still written under its own tag through putNull instead of being skipped.
      // fromTlv handles that tag with getNull.
      tlvWriter.putNull(ContextSpecificTag(TAG_ADMIN_NODE_I_D))
    }
    if (adminPasscodeID != null) {
      tlvWriter.put(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D), adminPasscodeID)
    } else {
      tlvWriter.putNull(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D))
    }
    // changeType and fabricIndex are non-null and are always written as values.
    tlvWriter.put(ContextSpecificTag(TAG_CHANGE_TYPE), changeType)
    if (latestValue != null) {
      // The nested struct opens its own structure under tag 4 inside this one.
      latestValue.toTlv(ContextSpecificTag(TAG_LATEST_VALUE), tlvWriter)
    } else {
      tlvWriter.putNull(ContextSpecificTag(TAG_LATEST_VALUE))
    }
    tlvWriter.put(ContextSpecificTag(TAG_FABRIC_INDEX), fabricIndex)
    tlvWriter.endStructure()
  }

  companion object {
    /**
     * These context tag numbers must match between toTlv and fromTlv and any peer that exchanges
     * this event.
     */
    private const val TAG_ADMIN_NODE_I_D: Int = 1
    private const val TAG_ADMIN_PASSCODE_I_D: Int = 2
    private const val TAG_CHANGE_TYPE: Int = 3
    private const val TAG_LATEST_VALUE: Int = 4
    private const val TAG_FABRIC_INDEX: Int = 254

    /**
     * Enters the structure under tlvTag and reads each field at the current position in write
     * order. A missing or reordered element would make the matching get call fail.
     */
    fun fromTlv(tlvTag: Tag, tlvReader: TlvReader): AccessControlClusterAccessControlEntryChangedEvent {
      tlvReader.enterStructure(tlvTag)

      var adminNodeID: ULong? = null
      // isNull chooses between reading a value and calling getNull for the same tag. This mirrors
      // the null branches in toTlv.
      if (!tlvReader.isNull()) {
        adminNodeID = tlvReader.getULong(ContextSpecificTag(TAG_ADMIN_NODE_I_D))
      } else {
        tlvReader.getNull(ContextSpecificTag(TAG_ADMIN_NODE_I_D))
      }

      var adminPasscodeID: UInt? = null
      if (!tlvReader.isNull()) {
        adminPasscodeID = tlvReader.getUInt(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D))
      } else {
        tlvReader.getNull(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D))
      }

      // Read without an isNull check, matching the unconditional write in toTlv.
      val changeType = tlvReader.getUInt(ContextSpecificTag(TAG_CHANGE_TYPE))

      var latestValue: AccessControlClusterAccessControlEntryStruct? = null
      if (!tlvReader.isNull()) {
        latestValue = AccessControlClusterAccessControlEntryStruct.fromTlv(
          ContextSpecificTag(TAG_LATEST_VALUE),
          tlvReader,
        )
      } else {
        tlvReader.getNull(ContextSpecificTag(TAG_LATEST_VALUE))
      }

      // fabricIndex is read last because toTlv writes it last, under tag 254.
      val fabricIndex = tlvReader.getUInt(ContextSpecificTag(TAG_FABRIC_INDEX))

      // Leaves the structure so the reader sits after this event, ready for whatever the caller
      // reads next.
      tlvReader.exitContainer()

      return AccessControlClusterAccessControlEntryChangedEvent(
        adminNodeID,
        adminPasscodeID,
        changeType,
        latestValue,
        fabricIndex,
      )
    }
  }
}
