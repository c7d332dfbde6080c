/*
 * Maps a connection to an integer network code and translates such codes into a second numbering.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.NetType;

public class NetTypeCode {
    /**
     * Wi-Fi gives 99 and 4G gives 90; any other type falls back to the APN mapper's enum value. A
     * null networkInfo throws.
     */
    public static int getNetCode(ConnectInfo networkInfo) {
        if (networkInfo.getNetType() == NetType.NET_WIFI) {
            return 99;
        }
        if (networkInfo.getNetType() == NetType.NET_4G) {
            return 90;
        }
        return ApnMapper.toEapnType(networkInfo).value();
    }

    /**
     * For example, 2 becomes 1, 90 becomes 9 and 99 becomes 6, while any unlisted code, 0
     * included, becomes 99, so the mapping is not its own inverse.
     */
    public static int convertCode(int netCode) {

        if (netCode == 8) {
            return 8;
        }
        if (netCode == 7) {
            return 7;
        }
        if (netCode == 2) {
            return 1;
        }
        if (netCode == 1) {
            return 0;
        }
        if (netCode == 6) {
            return 5;
        }
        if (netCode == 5) {
            return 4;
        }
        if (netCode == 4) {
            return 3;
        }
        if (netCode == 3) {
            return 2;
        }
        if (netCode == 90) {
            return 9;
        }
        if (netCode == 99) {
            return 6;
        }
        return 99;
    }
}
