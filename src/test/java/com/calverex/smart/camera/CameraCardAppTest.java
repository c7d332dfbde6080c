package com.calverex.smart.camera;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.utils.EventUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.tuya.service.BizBundleFamilyServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home page's privacy shielding cards: added when the host's card event arrives, their buttons send the command. */
@RunWith(RobolectricTestRunner.class)
public class CameraCardAppTest {

    @Test
    public void theCardsJoinTheHomePageAndTheirButtonsSendTheCommand() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        BizBundleInitializer.init(RuntimeEnvironment.getApplication(), null, null);
        BizBundleFamilyServiceImpl family = new BizBundleFamilyServiceImpl();
        BizBundleInitializer.registerService(AbsBizBundleFamilyService.class, family);
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        AbsHomeAdvCardService cards = new AbsHomeAdvCardService();
        MicroServiceManager.getInstance().registerService(AbsHomeAdvCardService.class.getName(), cards);

        new CameraCardApp().invokeEvent("home_card_custom_initialized", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment homeFragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(homeFragment, "home").commitNow();
        cards.attachHost(homeFragment);
        assertEquals(2, cards.getUiCards().size());

        FrameLayout parent = new FrameLayout(activity);
        View large = cards.createCardView(cards.getUiCards().get(0), parent, new ICardActionController() { }, false);
        large.findViewById(R.id.privacy_shield_right).performClick();
        assertEquals(activity.getString(R.string.privacy_shielding_command_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("thing_bWheg7MS4cZD0CoXAz2Kel9xDYndaoUr {isOpen=true}", EventUtil.events.get(EventUtil.events.size() - 1));
        // a second tap within two seconds is dropped
        int sent = EventUtil.events.size();
        large.findViewById(R.id.privacy_shield_left).performClick();
        large.findViewById(R.id.privacy_shield_left).performClick();
        assertEquals(sent + 1, EventUtil.events.size());

        // in edit mode a tap sends nothing
        View editing = cards.createCardView(cards.getUiCards().get(1), parent, new ICardActionController() { }, true);
        editing.findViewById(R.id.privacy_shield_right).performClick();
        assertEquals(sent + 1, EventUtil.events.size());

        activity.getSupportFragmentManager().beginTransaction().remove(homeFragment).commitNow();
        assertEquals(0, cards.getUiCards().size());
    }
}
