package com.zenlanex.smart.gzlminiapp.core.tangram;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remote-config gray switches: 0/100 % seeds, out-of-range values, developer overrides. */
@RunWith(RobolectricTestRunner.class)
public class GZLMiniAppGrayRuleTest {
    @Test
    public void graySeedsAndOverrides() {
        String path = "miniApp:AndroidGrayStrategy:";
        GZLWrapper.getConfigCenter().put(path + "useApiManagerV2Gray", "100");
        GZLWrapper.getConfigCenter().put(path + "newLauncherGray", "0");
        GZLWrapper.getConfigCenter().put(path + "viewInjectParallelGray", "101");
        assertTrue(GZLMiniAppGrayRule.INSTANCE.useApiManagerV2());
        assertFalse(GZLMiniAppGrayRule.INSTANCE.useNewLauncher());
        assertFalse(GZLMiniAppGrayRule.INSTANCE.isViewInjectParallel());
        GZLDebugUtil.setApiManagerV2(false);
        assertFalse(GZLMiniAppGrayRule.INSTANCE.useApiManagerV2());
        GZLDebugUtil.setApiManagerV2(null);
        GZLWrapper.getConfigCenter().clear();
    }
}
