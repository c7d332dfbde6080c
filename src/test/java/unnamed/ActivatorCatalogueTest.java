package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pairing catalogue and lookups (ActivatorCommonBiz) and the multi-terminal login setting. */
@RunWith(RobolectricTestRunner.class)
public class ActivatorCatalogueTest {
    private final List<Object> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    private <T> IResultResponse<T> collect() {
        return new IResultResponse<T>() {
            @Override public void onSuccess(T result) { results.add(result); }
            @Override public void onError(String code, String message) { errors.add(code); }
        };
    }

    @Before
    public void setUp() throws Exception {
        HomeTests.signInWithHome();
    }

    @After
    public void tearDown() {
        ActivatorCommonBiz.INSTANCE.cleanMemoryCache();
        ThingHomeSdk.getUserInstance().removeUser();
    }

    @Test
    public void theCatalogueFallsBackToItsDiskCacheWhenTheCloudDoesNotAnswer() {
        IThingActivatirCommonBiz biz = ThingActivatorCoreKit.getCommonBizOpt();
        biz.getDeviceLevelFirstData(collect());
        assertEquals(1, errors.size());

        CategoryLevelOneBean lights = new CategoryLevelOneBean();
        lights.setLevel1Code("dj");
        lights.setName("Lights");
        ActivatorFileCache.INSTANCE.writeJson(Arrays.asList(lights), "category_level_1");
        biz.getDeviceLevelFirstData(collect());
        assertEquals("dj", ((List<CategoryLevelOneBean>) results.get(0)).get(0).getLevel1Code());

        // a gateway type saved once is read back from disk by a fresh store
        CategoryLevelThirdBean wired = new CategoryLevelThirdBean();
        wired.setName("Wired gateway");
        biz.setCacheCableGatewayData(wired);
        assertEquals("Wired gateway", new CategoryDataStore().getCableGatewayType().getName());
        biz.cleanMemoryCache();
        assertNull(biz.getMemoryCacheCableGatewayData());
    }

    @Test
    public void tokensAndProductReplacementChecksGoThroughTheActivator() {
        IThingActivatirCommonBiz biz = ThingActivatorCoreKit.getCommonBizOpt();
        biz.getTokenByRelation(7L, collect());
        assertTrue(((String) results.get(0)).length() > 0);
        biz.checkPidRelation("p1", "p1_v2", collect());
        biz.checkPidRelation("p1", "p9", collect());
        assertEquals(Arrays.asList(true, false), results.subList(1, 3));
        biz.getTokenByRelation(0L, collect());
        assertEquals(1, errors.size());
    }

    @Test
    public void theMultiTerminalLoginSettingReportsACloudError() {
        String[] error = new String[1];
        MultiTerminalServiceImpl.INSTANCE.requestLoginConfiguration(new IBooleanCallback() {
            @Override public void onSuccess() { error[0] = "none"; }
            @Override public void onError(String code, String message) { error[0] = code; }
        });
        assertEquals("API_NOT_AVAILABLE", error[0]);
    }
}
