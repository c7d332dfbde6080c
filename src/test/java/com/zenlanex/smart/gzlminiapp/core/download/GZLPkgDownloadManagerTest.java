package com.zenlanex.smart.gzlminiapp.core.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Downloading a mini-app package over http, checking its signature and unpacking it into the sandbox. */
@RunWith(RobolectricTestRunner.class)
public class GZLPkgDownloadManagerTest {
    private final MockWebServer server = new MockWebServer();
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        server.start();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A .tar.gz of the given files (name, text, name, text...). */
    public static byte[] targz(String... files) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarOutputStream tar = new TarOutputStream(new GZIPOutputStream(bytes))) {
            for (int i = 0; i < files.length; i += 2) {
                TarEntry entry = new TarEntry(files[i]);
                entry.setSize(files[i + 1].getBytes().length);
                tar.putNextEntry(entry);
                tar.write(files[i + 1].getBytes());
                tar.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static String sign(java.security.PrivateKey key, byte[] data, String random) throws Exception {
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(key);
        signer.update(data);
        signer.update(random.getBytes());
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    private String sign(byte[] data, String random) throws Exception {
        return sign(keys.getPrivate(), data, random);
    }

    private MiniAppInfo info(String url, String sign) {
        MiniAppInfo info = new MiniAppInfo("pkgApp", "1.0.0", "Pkg");
        info.setCodeDownloadUrl(url);
        MiniAppInfo.CheckInfoVO check = new MiniAppInfo.CheckInfoVO();
        check.setRandomNumber("r1");
        check.setSign(sign);
        check.setPublicKey(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        info.setCheckInfoVO(check);
        return info;
    }

    private int download(MiniAppInfo info) {
        return new GZLPkgDownloadManager.Builder(info, null, ResourceDownloadType.MINIAPP).build().downloadPkg();
    }

    @Test
    public void signedPackageIsUnpackedIntoTheSandbox() throws Exception {
        byte[] pkg = targz("app-service.js", "// logic");
        server.enqueue(new MockResponse().setBody(new Buffer().write(pkg)));
        MiniAppInfo info = info(server.url("/pkg.tar.gz").toString(), sign(pkg, "r1"));

        assertEquals(90909090, download(info));
        File dir = new File(GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.MINIAPP, info, "r1"));
        assertEquals("// logic", new String(Files.readAllBytes(new File(dir, "app-service.js").toPath())));
    }

    @Test
    public void wrongSignatureIsRefusedAndNothingUnpacked() throws Exception {
        byte[] pkg = targz("app-service.js", "// logic");
        server.enqueue(new MockResponse().setBody(new Buffer().write(pkg)));
        MiniAppInfo info = info(server.url("/pkg.tar.gz").toString(), sign("other".getBytes(), "r1"));

        assertEquals(10005, download(info));
        assertFalse(new File(GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.MINIAPP, info, "r1")).exists());
    }

    @Test
    public void failedDownloadAndBrokenArchiveHaveTheirCodes() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        assertEquals(10004, download(info(server.url("/missing").toString(), "c2ln")));

        byte[] notArchive = "not a tar.gz".getBytes();
        server.enqueue(new MockResponse().setBody(new Buffer().write(notArchive)));
        assertEquals(10006, download(info(server.url("/bad").toString(), sign(notArchive, "r1"))));
    }

    @Test
    public void widgetPackageOfAnAppWithoutCheckInfoIsRefused() throws Exception {
        byte[] pkg = targz("app-service.js", "// logic");
        server.enqueue(new MockResponse().setBody(new Buffer().write(pkg)));
        MiniAppInfo info = new MiniAppInfo("widgetApp", "1.0.0", "Widget");
        MiniAppInfo.PackageInfoVO widget = new MiniAppInfo.PackageInfoVO();
        widget.setCodeDownloadUrl(server.url("/widget.tar.gz").toString());
        widget.setSign(sign(pkg, "w1"));
        widget.setRandomNumber("w1");
        info.setWidgetInfoVO(widget);

        assertEquals(10005, new GZLPkgDownloadManager.Builder(info, null, ResourceDownloadType.WIDGET).build().downloadPkg());
    }

    @Test(expected = RuntimeException.class)
    public void packageWithoutSignatureCannotBeBuilt() {
        download(info("http://127.0.0.1/pkg", null));
    }
}
