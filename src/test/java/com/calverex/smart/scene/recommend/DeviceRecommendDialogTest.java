package com.calverex.smart.scene.recommend;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingSceneService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene;
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A device's recommended scenes: a free one is added to the home, a paid one leads to its payment page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRecommendDialogTest {

    @After
    public void tearDown() {
        ThingSceneService.RecommendService.paidTemplates.clear();
    }

    private static List<NormalScene> scenes(HomeBean home) {
        List<NormalScene> out = new ArrayList<>();
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override public void onSuccess(List<NormalScene> result) { out.addAll(result); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return out;
    }

    @Test
    public void freeOneIsAddedAndPaidOneOpensPayment() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        ThingSceneService.RecommendService.paidTemplates.add("t1");
        List<UrlBuilder> routes = new ArrayList<>();
        UrlRouter.setRouteEventListener((RouteEventListener) (type, builder) -> routes.add(builder));

        FragmentActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();
        DeviceRecommendDialogFragment.Companion.newInstance("lamp", new ArrayList<>(Arrays.asList(
                new AIGCRecommendScene.RecommendSceneData("t1", "Night light", null, "Comfort", 5, 12, 3, true),
                new AIGCRecommendScene.RecommendSceneData("t2", "Away", null, "Security", 1, 2, 0, false))))
                .show(activity.getSupportFragmentManager(), "recommend");
        HomeTests.idle();
        DeviceRecommendDialogFragment dialog = (DeviceRecommendDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("recommend");
        View root = dialog.requireView();
        RecyclerView list = root.findViewById(R.id.rv_recommend_list);
        HiltHostActivity.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A paid recommendation hides "add all".
        assertEquals(View.GONE, root.findViewById(R.id.tv_add_all).getVisibility());

        HomeTests.clickInItem(list, 1, R.id.add_view);
        HiltHostActivity.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("t2", scenes(home).get(0).getName());

        HomeTests.clickInItem(list, 0, R.id.add_view);
        HiltHostActivity.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTests.idle();
        assertEquals("scene_recommend_payment", routes.get(0).target);
        assertEquals("t1", routes.get(0).params.getString("templateId"));
        assertEquals(1, scenes(home).size());
    }
}
