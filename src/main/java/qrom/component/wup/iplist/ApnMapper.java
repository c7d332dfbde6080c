/*
 * Maps a connection's APN type and APN name to an EAPNTYPE: net and wap types are refined by which
 * carrier substring the name contains, and any other type gives APN_UNKNOWN.
 */
package qrom.component.wup.iplist;

import TRom.EAPNTYPE;

import qrom.component.wup.base.net.ApnType;
import qrom.component.wup.base.net.ConnectInfo;

public class ApnMapper {
    public static EAPNTYPE toEapnType(ConnectInfo connectInfo) {
        ApnType apnType = connectInfo.getApnType();
        String apnName = connectInfo.getApnName();
        // A null name becomes empty so the contains checks cannot throw; such a connection then
        // falls through to its branch's default.
        if (apnName == null) {
            apnName = "";
        }
        // Checks run in order, the first match wins, and matching is case-sensitive, so a name
        // such as "CMNET" gets the branch default.
        if (apnType == ApnType.APN_TYPE_NET) {
            if (apnName.contains("cmnet")) {
                return EAPNTYPE.APN_CMNET;
            }
            if (apnName.contains("ctnet")) {
                return EAPNTYPE.APN_CTNET;
            }
            if (apnName.contains("uninet")) {
                return EAPNTYPE.APN_UNNET;
            }
            if (apnName.contains("3gnet")) {
                return EAPNTYPE.APN_3GNET;
            }
            // 默认APN_CTNET
            return EAPNTYPE.APN_CTNET;
        } else if (apnType == ApnType.APN_TYPE_WAP) {
            if (apnName.contains("cmwap")) {
                return EAPNTYPE.APN_CMWAP;
            }
            if (apnName.contains("ctwap")) {
                return EAPNTYPE.APN_CTWAP;
            }
            if (apnName.contains("uniwap")) {
                return EAPNTYPE.APN_UNWAP;
            }
            if (apnName.contains("3gwap")) {
                return EAPNTYPE.APN_3GWAP;
            }
            // 默认APN_CTWAP
            return EAPNTYPE.APN_CTWAP;
        } else {
            return EAPNTYPE.APN_UNKNOWN;
        }
    }
}
