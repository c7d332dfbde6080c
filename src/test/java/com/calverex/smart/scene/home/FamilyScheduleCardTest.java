package com.calverex.smart.scene.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.scene.business.R;
import com.calverex.smart.scene.home.homecard.FamilyScheduleCard;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The family schedule home card: joins the home page when the host's card event arrives and follows the family. */
@RunWith(RobolectricTestRunner.class)
public class FamilyScheduleCardTest {

    @Test
    public void theCardJoinsTheHomePageFollowsTheFamilyAndLeavesWithIt() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        AbsBizBundleFamilyService bizFamily = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        bizFamily.shiftCurrentFamily(home.getHomeId(), home.getName());
        AbsHomeAdvCardService cards = new AbsHomeAdvCardService();
        MicroServiceManager.getInstance().registerService(AbsHomeAdvCardService.class.getName(), cards);
        AbsHomeCommonLogicService homePage = new AbsHomeCommonLogicService();
        MicroServiceManager.getInstance().registerService(AbsHomeCommonLogicService.class.getName(), homePage);

        new FamilyScheduleModuleApp().invokeEvent("other_event", null);
        new FamilyScheduleModuleApp().invokeEvent("home_card_custom_initialized", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment homeFragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(homeFragment, "home").commitNow();
        cards.attachHost(homeFragment);
        assertEquals(1, cards.getUiCards().size());
        FamilyScheduleCard card = (FamilyScheduleCard) cards.getUiCards().get(0);

        View view = cards.createCardView(card, new FrameLayout(activity), new ICardActionController() { }, false);
        HomeTests.idle();
        TextView content = view.findViewById(R.id.scenerest_schedule_content);
        assertEquals(activity.getString(R.string.scenerest_family_schedule_empty, home.getName()), content.getText().toString());

        // A home shift reloads the schedule of the new family.
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        HomeBean[] cottage = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Cottage", 0, 0, "", Arrays.asList("Hall"), new IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { cottage[0] = bean; }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        family.shiftCurrentFamily(cottage[0].getHomeId(), "Cottage");
        HomeTests.idle();
        assertEquals(activity.getString(R.string.scenerest_family_schedule_empty, "Cottage"), content.getText().toString());

        activity.getSupportFragmentManager().beginTransaction().remove(homeFragment).commitNow();
        assertEquals(0, cards.getUiCards().size());
    }
}
