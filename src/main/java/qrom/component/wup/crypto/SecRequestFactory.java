/*
 * Fills a public-key request and a session request from the caller's values by plain field
 * assignment, with no validation.
 */
package qrom.component.wup.crypto;

import TRom.RomBaseInfo;
import TRom.SecPublicKeyReq;
import TRom.SecSessionReq;

public class SecRequestFactory {

    public static SecPublicKeyReq buildPublicKeyReq(RomBaseInfo stRomBaseInfo, String sApp, int iRootPubKeyVer) {
        SecPublicKeyReq req = new SecPublicKeyReq();
        req.stRomBaseInfo = stRomBaseInfo;
        req.sApp = sApp;
        req.iRootPubKeyVer = iRootPubKeyVer;
        return req;
    }

    /**
     * @param appPubKey 未写入请求
     */
    public static SecSessionReq buildSessionReq(RomBaseInfo stRomBaseInfo, String sApp, byte[] appPubKey, int iAppPubKeyVer, byte[] vtEncryptedActiveKey) {
        // stRomBaseInfo must be non-null because its vGUID is read into vtGuid; the field is
        // assigned by reference, so both requests share it.
        SecSessionReq req = new SecSessionReq();
        req.stRomBaseInfo = stRomBaseInfo;
        req.vtGuid = stRomBaseInfo.vGUID;
        req.sApp = sApp;
        req.iAppPubKeyVer = iAppPubKeyVer;
        req.vtEncryptedActiveKey = vtEncryptedActiveKey;
        return req;
    }
}
