package qrom.component.wup.crypto.asym;

import android.content.Context;

import com.qq.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import TRom.SecPublicKeyReq;
import TRom.SecPublicKeyRsp;
import TRom.SecSessionReq;
import TRom.SecSessionRsp;
import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.apiv2.RomBaseInfoBuilder;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.core.WupDispatcher;
import qrom.component.wup.crypto.CipherKeyStore;
import qrom.component.wup.crypto.SecRequestFactory;
import qrom.component.wup.crypto.SecureRandomUtil;
import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;

/**
 * Encrypted sessions with the security server (servant "TRomSecServer"): its RSA public key is
 * fetched once ("getPublicKey") and kept in CipherKeyStore; a random AES session key, encrypted with
 * it, opens a session ("getSession"). Payloads are "session id (UTF) + IV + AES/CBC(data)" upward and
 * "IV + AES/CBC(data)" back.
 */
public class AsymCipherManager {
    public static final String SERVANT = "TRomSecServer";
    private final Context context;
    private final Map<String, byte[]> sessionKeys = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public AsymCipherManager(Context context) {
        this.context = context;
    }

    /** The session for the app in the environment, opening one when needed; "" on failure. */
    public synchronized String getSession(String packageName, RunEnvType envType) {
        String cacheKey = packageName + "@" + envType;
        String session = sessions.get(cacheKey);
        if (session != null) return session;
        try {
            String keyName = "wup_pubkey_" + envType;
            PublicKey publicKey = CipherKeyStore.loadPublicKey(context, keyName);
            int version = CipherKeyStore.getInt(context, keyName + "_ver");
            if (publicKey == null) {
                SecPublicKeyReq req = SecRequestFactory.buildPublicKeyReq(new RomBaseInfoBuilder().build(), packageName, version);
                SecPublicKeyRsp rsp = call(envType, "getPublicKey", req, new SecPublicKeyRsp());
                publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(rsp.vtPubKey));
                version = rsp.iPubKeyVer;
                CipherKeyStore.saveKey(context, keyName, publicKey);
                CipherKeyStore.saveInt(context, keyName + "_ver", version);
            }
            byte[] activeKey = SecureRandomUtil.randomBytes(16);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            SecSessionReq req = SecRequestFactory.buildSessionReq(new RomBaseInfoBuilder().build(), packageName, null,
                    version, rsa.doFinal(activeKey));
            SecSessionRsp rsp = call(envType, "getSession", req, new SecSessionRsp());
            if (rsp.sSession == null || rsp.sSession.isEmpty()) return "";
            sessions.put(cacheKey, rsp.sSession);
            sessionKeys.put(rsp.sSession, activeKey);
            return rsp.sSession;
        } catch (Exception e) {
            QRomLog.e("AsymCipherManager", "get session failed", e);
            return "";
        }
    }

    private <T> T call(RunEnvType envType, String func, Object req, T proto) throws Exception {
        UniPacket packet = QRomWupDataBuilder.createReqUnipackageV3(SERVANT, func, "req", req);
        WupRequest request = new WupRequest(packet, WupRequest.RequestType.NORMAL_REQUEST).setEnvType(envType);
        WupResponse[] out = new WupResponse[1];
        CountDownLatch done = new CountDownLatch(1);
        WupDispatcher.getInstance().sendRequest(request, (id, r, resp) -> {
            out[0] = resp;
            done.countDown();
        });
        if (!done.await(30, TimeUnit.SECONDS)) throw new IllegalStateException(func + " timed out");
        if (out[0].getErrorCode() != 0) throw new IllegalStateException(func + " failed: " + out[0].getErrorMessage());
        UniPacket rsp = QRomWupDataBuilder.getUniPacketV3(out[0].getBody());
        T value = rsp == null ? null : rsp.getByClass("rsp", proto);
        if (value == null) throw new IllegalStateException(func + ": no rsp");
        return value;
    }

    public byte[] encrypt(String session, byte[] data) throws Exception {
        byte[] iv = SecureRandomUtil.randomBytes(16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKeys.get(session), "AES"), new IvParameterSpec(iv));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(session);
        out.write(iv);
        out.write(aes.doFinal(data));
        return bytes.toByteArray();
    }

    /** Null when the session is unknown or the data does not decrypt. */
    public byte[] decrypt(String session, byte[] data) {
        byte[] key = session == null ? null : sessionKeys.get(session);
        if (key == null || data == null || data.length <= 16) return null;
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
            return aes.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            return null;
        }
    }

    /** Forgets a session the server no longer knows, so the next request opens a new one. */
    public void dropSession(String session) {
        sessionKeys.remove(session);
        sessions.values().remove(session);
    }
}
