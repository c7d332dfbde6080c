package com.calverex.sdk.matter.presenter;

import static org.junit.Assert.assertEquals;

import chip.devicecontroller.CSRInfo;
import com.calverex.sdk.matterlib.MatterManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Commissioning fails with 3020 when no node is being commissioned or the cloud does not issue the NOC. */
@RunWith(RobolectricTestRunner.class)
public class MatterNocChainIssuerTest {
    @Test
    public void nocChainNeedsANodeAndTheCloud() throws Exception {
        BlockingQueue<String> failures = new ArrayBlockingQueue<>(4);
        MatterNocChainIssuer.INSTANCE.setCommissioner((code, message) -> failures.add(code + " " + message));
        ThingHomeSdk.getUserInstance().removeUser();
        MatterManager.getInstance().setCurrentCommissioningNodeId(0);
        MatterNocChainIssuer.INSTANCE.onNOCChainGenerationNeeded(new CSRInfo(new byte[]{1}), null);
        assertEquals("3020 The current commission node id is 0.", failures.poll(5, TimeUnit.SECONDS));
        MatterManager.getInstance().setCurrentCommissioningNodeId(42);
        MatterNocChainIssuer.INSTANCE.onNOCChainGenerationNeeded(new CSRInfo(new byte[]{1}), null);
        assertEquals("3020 not logged in", failures.poll(5, TimeUnit.SECONDS));
    }
}
