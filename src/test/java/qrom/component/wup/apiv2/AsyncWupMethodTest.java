package qrom.component.wup.apiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.jce.wup.UniPacket;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import TRom.EIPType;
import TRom.SecPublicKeyRsp;
import TRom.SecSessionReq;
import TRom.SecSessionRsp;
import TVS.DNS;
import TVS.LookupResp;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupEnvironment;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.base.utils.TEACoding;
import qrom.component.wup.base.utils.ZipUtils;
import qrom.component.wup.core.AsyncStarter;
import qrom.component.wup.crypto.SecureRandomUtil;
import qrom.component.wup.guid.GuidProvider;
import qrom.component.wup.iplist.IpListEngine;
import qrom.component.wup.transport.TransportHook;
import qrom.component.wup.transport.session.BaseHttpSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsyncWupMethodTest {
    /** Stand-in WUP server: Demo.hello, the security server and the lookup server. */
    static class WupServer extends Dispatcher {
        final KeyPair rsa;
        final Map<String, byte[]> sessions = new ConcurrentHashMap<>();
        final List<String> calls = new CopyOnWriteArrayList<>();
        final List<String> guids = new CopyOnWriteArrayList<>();

        WupServer() throws Exception {
            rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        }

        @Override
        public MockResponse dispatch(RecordedRequest r) {
            try {
                guids.add(r.getHeader("Q-GUID"));
                byte[] body = r.getBody().readByteArray();
                if ("mttecr2".equals(r.getHeader("QQ-S-Encrypt"))) body = new TEACoding(BaseHttpSession.signKey).decode(body);
                body = ZipUtils.unGzip(body);
                UniPacket p = QRomWupDataBuilder.getUniPacketV3(body);
                byte[] key = null;
                if (p == null) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
                    key = sessions.get(in.readUTF());
                    p = QRomWupDataBuilder.getUniPacketV3(aes(Cipher.DECRYPT_MODE, key, body, body.length - in.available()));
                }
                String call = p.getServantName() + "." + p.getFuncName();
                calls.add(call);
                UniPacket out = p.createResponse();
                out.put("", 0);
                if (call.equals("Demo.hello")) {
                    out.put("rsp", "hello " + p.get("name"));
                } else if (call.equals("TRomSecServer.getPublicKey")) {
                    SecPublicKeyRsp rsp = new SecPublicKeyRsp();
                    rsp.vtPubKey = rsa.getPublic().getEncoded();
                    rsp.iPubKeyVer = 3;
                    out.put("rsp", rsp);
                } else if (call.equals("TRomSecServer.getSession")) {
                    Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
                    SecSessionRsp rsp = new SecSessionRsp();
                    rsp.sSession = "s" + sessions.size();
                    sessions.put(rsp.sSession, c.doFinal(((SecSessionReq) p.get("req")).vtEncryptedActiveKey));
                    out.put("rsp", rsp);
                } else if (call.equals("TVSDomainNameServer.lookup")) {
                    LookupResp resp = new LookupResp();
                    resp.dnsList.add(new DNS("idc.service.example", "198.51.100.7", "isp"));
                    out.put("resp", resp);
                }
                byte[] data = out.encode();
                if (key != null) {
                    byte[] iv = SecureRandomUtil.randomBytes(16);
                    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                    data = new Buffer().write(iv).write(c.doFinal(data)).readByteArray();
                }
                return new MockResponse().setBody(new Buffer().write(data));
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500);
            }
        }

        /** Decrypts "iv data" that starts at from. */
        static byte[] aes(int mode, byte[] key, byte[] body, int from) throws Exception {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(body, from, 16));
            return c.doFinal(body, from + 16, body.length - from - 16);
        }
    }

    static class Hello extends AsyncWupMethod {
        final BlockingQueue<String> results;

        Hello(String name, AsyncWupOption option, BlockingQueue<String> results) {
            super("Demo", "hello", option);
            this.results = results;
            getRequestPacket().put("name", name);
        }

        @Override
        public void onFinished() {
            results.add("ok:" + getResponse().get("rsp"));
        }

        @Override
        public void onError(int errCode, String errMsg) {
            results.add("err:" + errCode);
        }
    }

    @Test
    public void callsRetryOnTheNextIpOpenEncryptedSessionsAndHonourTheClosedSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        RunEnv.get().setEnvType(RunEnvType.IDC);
        WupServer server = new WupServer();
        MockWebServer web = new MockWebServer();
        web.setDispatcher(server);
        web.start();
        String local = "127.0.0.1:" + web.getPort();
        TransportHook.setRedirect("203.0.113.1:8080", "127.0.0.1:1");
        TransportHook.setRedirect("203.0.113.2:8080", local);
        TransportHook.setRedirect("198.51.100.7:8080", local);
        AsyncStarter.start(app);
        BlockingQueue<String> results = new LinkedBlockingQueue<>();

        // the first IP refuses the connection: the call is retried on the next one
        new Hello("world", new AsyncWupOption(), results).start();
        assertEquals("ok:hello world", results.poll(20, TimeUnit.SECONDS));
        assertEquals(StringUtil.byteToHexString(GuidProvider.getInstance().getGuid()), server.guids.get(0));

        // encrypted: public key, session, then the call itself under the session
        AsyncWupOption secure = new AsyncWupOption();
        secure.setEncrypted(true);
        new Hello("secret", secure, results).start();
        assertEquals("ok:hello secret", results.poll(20, TimeUnit.SECONDS));
        assertTrue(server.calls.toString(), server.calls.containsAll(java.util.Arrays.asList(
                "TRomSecServer.getPublicKey", "TRomSecServer.getSession")));

        // the lookup server's list replaces the preset one
        IpListEngine.getInstance().hostPortProvider.refresh().get(20, TimeUnit.SECONDS);
        assertEquals("198.51.100.7", IpListEngine.getInstance().getIpPort(RunEnvType.IDC, EIPType.IPLIST_TYPE_WUP, 0).getNode().getIp());
        new Hello("again", new AsyncWupOption(), results).start();
        assertEquals("ok:hello again", results.poll(20, TimeUnit.SECONDS));

        QRomWupEnvironment.getInstance(app).getClosedSwitch().setClosed(true);
        new Hello("closed", new AsyncWupOption(), results).start();
        assertEquals("err:-16", results.poll(20, TimeUnit.SECONDS));
        QRomWupEnvironment.getInstance(app).getClosedSwitch().setClosed(false);
        web.shutdown();
    }
}
