package com.zenlanex.smart.gzlminiapp.core.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Language packs the IDE pushes: saved for the app language (mini-app) or the panel's product. */
@RunWith(RobolectricTestRunner.class)
public class GZLIIDEI18nManagerCallbackTest {
    static class Result implements IGZLSuccessFailCallback<String> {
        String ok, fail;

        @Override public void onSuccess(String result) { ok = result; }
        @Override public void onFail(String error) { fail = error; }
    }

    @Test
    public void miniAppPackIsSavedForTheAppLanguage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pushed = File.createTempFile("lang", ".json");
        Files.write(pushed.toPath(), "{\"title\":\"Hello\"}".getBytes());
        Result result = new Result();
        new GZLIIDEI18nManagerUpdateMiniAppI18nCallback(context, "langApp", result).onSuccess(pushed.getPath());

        assertEquals("{\"title\":\"Hello\"}", result.ok);
        String lang = GZLWrapper.getLang(context);
        assertEquals("{\"title\":\"Hello\"}", new String(Files.readAllBytes(new File(GZLMiniAppI18n.INSTANCE.getI18nFile("langApp", null, lang)).toPath())));
        assertEquals(false, GZLMiniAppI18n.INSTANCE.needUpdateI18n("langApp", null, "", lang, null));
        assertEquals(true, GZLMiniAppI18n.INSTANCE.needUpdateI18n("langApp", null, "2", lang, null));
    }

    @Test
    public void emptyPathOrEmptyPackFails() throws Exception {
        Result result = new Result();
        new GZLIIDEI18nManagerUpdatePanelI18nCallback("panelApp", "pid1", 1L, null, "en", result).onSuccess("");
        assertEquals("dest path is null or empty", result.fail);

        File empty = File.createTempFile("lang", ".json");
        Result second = new Result();
        new GZLIIDEI18nManagerUpdatePanelI18nCallback("panelApp", "pid1", 1L, null, "en", second).onSuccess(empty.getPath());
        assertNull(second.ok);
        assertEquals("saveLangFile failed", second.fail);
    }

    @Test
    public void updateTakesThePackageFolderPackAndFallsBackToEnglish() throws Exception {
        File folder = new File(GZLWrapper.getPackageDir(), "fbApp/i18n");
        folder.mkdirs();
        Files.write(new File(folder, "en.json").toPath(), "{\"k\":\"v\"}".getBytes());
        assertEquals("{\"k\":\"v\"}", GZLMiniAppI18n.INSTANCE.updateI18n(ResourceDownloadType.MINIAPP, "fbApp", "", "3", "xx", null).getData());
        assertEquals("3", GZLMiniAppI18n.INSTANCE.getMiniAppLangVersion(ResourceDownloadType.MINIAPP, "fbApp", "", "xx"));
    }

    @Test
    public void functionPackIsFetchedOnceAndKeptOnTheFunctionApp() throws Exception {
        File folder = new File(GZLWrapper.getPackageDir(), "selfFn/i18n");
        folder.mkdirs();
        Files.write(new File(folder, "en.json").toPath(), "{\"fn\":\"Function\"}".getBytes());
        com.zenlanex.smart.gzlminiapp.core.app.MiniApp miniApp =
                com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager.getInstance().createMiniApp("selfFn", null, false, 0, null);
        miniApp.addMiniFunctionApp("fnPage", new com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp("selfFn"));
        GZLFunctionI18nManager manager = new GZLFunctionI18nManager(com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder.newBuilder(miniApp));
        String lang = manager.getLangType();
        Files.write(new File(folder, lang + ".json").toPath(), "{\"fn\":\"Function\"}".getBytes());

        Object first = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.downloadSync(c));
        assertEquals(true, ((com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult<?>) first).isSuccess());
        assertEquals("{\"fn\":\"Function\"}", miniApp.getMiniFunctionApp("fnPage").getLangData());

        // stored at its version: the next launch takes it without the package folder
        new File(folder, lang + ".json").delete();
        new File(folder, "en.json").delete();
        miniApp.getMiniFunctionApp("fnPage").setLangData(null);
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) -> manager.downloadSync(c));
        assertEquals("{\"fn\":\"Function\"}", miniApp.getMiniFunctionApp("fnPage").getLangData());
    }
}
