package TRom;

import java.io.Serializable;

/** Identity of the calling device and app sent with requests: GUID, QUA, IMEI, QIMEI, LC, package. */
public class RomBaseInfo implements Serializable {
    public byte[] vGUID;
    public String sQUA = "";
    public String sIMEI = "";
    public String sQIMEI = "";
    public String sLC = "";
    public String sPackName = "";

    public void setVGUID(byte[] v) { vGUID = v; }

    public void setSQUA(String v) { sQUA = v; }

    public void setSIMEI(String v) { sIMEI = v; }

    public void setSLC(String v) { sLC = v; }

    public String getSQIMEI() { return sQIMEI; }

    public void setSQIMEI(String v) { sQIMEI = v; }

    public void setSPackName(String v) { sPackName = v; }
}
