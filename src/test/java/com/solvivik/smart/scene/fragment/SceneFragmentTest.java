package com.solvivik.smart.scene.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The scene tab: tap-to-run and automation lists over the SDK stand-in's scenes. */
@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {
    private HomeBean home;
    private DeviceBean lamp;
    private MainActivity main;
    private SceneFragment scene;
    private final List<UrlBuilder> routes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        lamp = HomeTests.addDevice(home, "lamp", "dj", "p1");
    }

    private NormalScene save(String name, boolean automation, boolean enabled) {
        NormalScene s = new NormalScene();
        s.setName(name);
        s.setEnabled(enabled);
        SceneAction a = new SceneAction();
        a.setEntityId("lamp");
        a.setActionExecutor("dpIssue");
        a.getExecutorProperty().put("1", true);
        s.setActions(new ArrayList<>(Collections.singletonList(a)));
        if (automation) s.setConditions(new ArrayList<>(Collections.singletonList(new SceneCondition())));
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), s, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene r) { }
            @Override public void onError(String c, String m) { throw new AssertionError(m); }
        });
        return s;
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        main.binding.viewPager.setCurrentItem(1, false);
        HomeTests.idle();
        scene = (SceneFragment) main.viewModel.getFragments().get(1);
        scene.viewModel.loadScenes();
        HomeTests.idle();
        UrlRouter.setRouteEventListener((RouteEventListener) (type, builder) -> routes.add(builder));
    }

    private FragmentTapRun tapRun() { return (FragmentTapRun) scene.fragments.get(0); }

    private FragmentAutomation automation() { return (FragmentAutomation) scene.fragments.get(1); }

    private View view(int id) {
        View v = new View(main);
        v.setId(id);
        return v;
    }

    private void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(com.lxj.xpopup.R.id.tv_confirm).performClick();
        HomeTests.idle();
    }

    @Test
    public void tapRunListsAndRunsScene() {
        save("Lights on", false, true);
        save("Away", true, true);
        open();
        assertEquals(1, tapRun().adapter.getData().size());
        assertEquals(1, automation().adapter.getData().size());
        tapRun().itemChildClickListener.onItemChildClick(tapRun().adapter, view(R.id.tvExecute), 0);
        assertEquals(true, lamp.getDps().get("1"));
    }

    @Test
    public void automationSwitchDisablesAndEnables() {
        NormalScene away = save("Away", true, true);
        open();
        automation().itemChildClickListener.onItemChildClick(automation().adapter, view(R.id.ivSwitch), 0);
        HomeTests.idle();
        assertFalse(away.isEnabled());
        automation().itemChildClickListener.onItemChildClick(automation().adapter, view(R.id.ivSwitch), 0);
        HomeTests.idle();
        assertTrue(away.isEnabled());
    }

    @Test
    public void tapEditsAndLongPressDeletes() {
        NormalScene s = save("Lights on", false, true);
        open();
        tapRun().itemClickListener.onItemClick(tapRun().adapter, view(0), 0);
        assertEquals("scene_edit", routes.get(0).target);
        assertEquals(s.getId(), routes.get(0).params.getString("sceneId"));
        tapRun().itemLongClickListener.onItemLongClick(tapRun().adapter, view(0), 0);
        confirmLatestDialog();
        List<NormalScene> left = new ArrayList<>();
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override public void onSuccess(List<NormalScene> r) { left.addAll(r); }
            @Override public void onError(String c, String m) { }
        });
        assertTrue(left.isEmpty());
        assertEquals(View.VISIBLE, tapRun().binding.emptyLayout.getVisibility());
    }

    @Test
    public void createIsForAdminsOnly() {
        open();
        scene.binding.addButton.performClick();
        assertEquals(ConstructGuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.setAdmin(false);
        automation().binding.btnCreate.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void displayToggleSwitchesListAndGrid() {
        save("Away", true, true);
        open();
        assertEquals(1, scene.viewModel.readDisplayMode());
        assertTrue(tapRun().binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        scene.binding.displayButton.performClick();
        HomeTests.idle();
        assertEquals(0, SharedPreferenceUtil.getInstance().getInt("scene_display", 1));
        assertFalse(tapRun().binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(automation().binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, automation().adapter.getData().size());
        scene.binding.displayButton.performClick();
        HomeTests.idle();
        assertEquals(1, scene.viewModel.readDisplayMode());
    }

    /** Rules: a disabled scene opens the editor instead of running; no home gives empty lists. */
    @Test
    public void executeRulesAndNoHome() {
        NormalScene off = save("Off", false, false);
        open();
        SceneViewModel vm = scene.viewModel;
        vm.executeOrEditScene(main, off);
        assertEquals(false, lamp.getDps().get("1"));
        assertEquals(off.getId(), routes.get(0).params.getString("sceneId"));
        SharedPreferenceUtil.getInstance().put("home_id", 0L);
        vm.loadScenes();
        HomeTests.idle();
        assertTrue(vm.getNoConditionScenes().getValue().isEmpty());
        assertTrue(vm.getConditionScenes().getValue().isEmpty());
    }
}
