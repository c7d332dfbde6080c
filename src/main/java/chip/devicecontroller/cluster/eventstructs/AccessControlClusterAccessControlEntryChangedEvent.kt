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
  override fun toString(): String = buildString {
    append("AccessControlClusterAccessControlEntryChangedEvent {\n")
    append("\tadminNodeID : $adminNodeID\n")
    append("\tadminPasscodeID : $adminPasscodeID\n")
    append("\tchangeType : $changeType\n")
    append("\tlatestValue : $latestValue\n")
    append("\tfabricIndex : $fabricIndex\n")
    append("}\n")
  }

  fun toTlv(tlvTag: Tag, tlvWriter: TlvWriter) {
    // Fields go out in tag order 1, 2, 3, 4, 254. fromTlv reads them in this same order, so
    // reordering one side requires changing the other.
    tlvWriter.OooOooO(tlvTag)

    if (adminNodeID != null) {
      tlvWriter.OooOOo(ContextSpecificTag(TAG_ADMIN_NODE_I_D), adminNodeID)
    } else {
      // A null field is still written under its own tag through OooOo0o instead of being skipped.
      // fromTlv handles that tag with OooOo0.
      tlvWriter.OooOo0o(ContextSpecificTag(TAG_ADMIN_NODE_I_D))
    }
    if (adminPasscodeID != null) {
      tlvWriter.OooOo00(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D), adminPasscodeID)
    } else {
      tlvWriter.OooOo0o(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D))
    }
    // changeType and fabricIndex are non-null, so they are written without a null branch.
    tlvWriter.OooOo00(ContextSpecificTag(TAG_CHANGE_TYPE), changeType)
    if (latestValue != null) {
      latestValue.toTlv(ContextSpecificTag(TAG_LATEST_VALUE), tlvWriter)
    } else {
      tlvWriter.OooOo0o(ContextSpecificTag(TAG_LATEST_VALUE))
    }
    tlvWriter.OooOo00(ContextSpecificTag(TAG_FABRIC_INDEX), fabricIndex)
    tlvWriter.OooO0o0()
  }

  companion object {
    private const val TAG_ADMIN_NODE_I_D: Int = 1
    private const val TAG_ADMIN_PASSCODE_I_D: Int = 2
    private const val TAG_CHANGE_TYPE: Int = 3
    private const val TAG_LATEST_VALUE: Int = 4
    /**
     * Fabric index sits at context tag 254, not 5, so the tag numbers are not contiguous.
     */
    private const val TAG_FABRIC_INDEX: Int = 254

    fun fromTlv(tlvTag: Tag, tlvReader: TlvReader): AccessControlClusterAccessControlEntryChangedEvent {
      tlvReader.OooO0oo(tlvTag)

      var adminNodeID: ULong? = null
      // Oooo00O chooses between reading a value and calling OooOo0 for the same tag. This mirrors
      // the null branches in toTlv.
      if (!tlvReader.Oooo00O()) {
        adminNodeID = tlvReader.OooOoOO(ContextSpecificTag(TAG_ADMIN_NODE_I_D))
      } else {
        tlvReader.OooOo0(ContextSpecificTag(TAG_ADMIN_NODE_I_D))
      }

      var adminPasscodeID: UInt? = null
      if (!tlvReader.Oooo00O()) {
        adminPasscodeID = tlvReader.OooOoO(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D))
      } else {
        tlvReader.OooOo0(ContextSpecificTag(TAG_ADMIN_PASSCODE_I_D))
      }

      // Read without an Oooo00O check, matching the unconditional write in toTlv.
      val changeType = tlvReader.OooOoO(ContextSpecificTag(TAG_CHANGE_TYPE))

      var latestValue: AccessControlClusterAccessControlEntryStruct? = null
      if (!tlvReader.Oooo00O()) {
        latestValue = AccessControlClusterAccessControlEntryStruct.fromTlv(
          ContextSpecificTag(TAG_LATEST_VALUE),
          tlvReader,
        )
      } else {
        tlvReader.OooOo0(ContextSpecificTag(TAG_LATEST_VALUE))
      }

      val fabricIndex = tlvReader.OooOoO(ContextSpecificTag(TAG_FABRIC_INDEX))

      tlvReader.OooO()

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
