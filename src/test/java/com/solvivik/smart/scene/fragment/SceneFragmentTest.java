package com.solvivik.smart.scene.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingSceneService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.activity.MiffyMessagePushActivity;
import com.solvivik.smart.scene.activity.MiffySceneDetailActivity;
import com.solvivik.smart.scene.activity.MiffyWeatherDetailActivity;
import com.solvivik.smart.scene.activity.MiffyWeatherListActivity;
import com.solvivik.smart.scene.adapter.MiffyMessagePushAdapter;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The scene tab: tap-to-run and automation lists over the SDK stand-in's scenes, and the app's editor that cards and "+" open. */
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

    @After
    public void tearDown() {
        ThingHomeSdk.Request.servedAnswers.clear();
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
        openTab();
        UrlRouter.setRouteEventListener((RouteEventListener) (type, builder) -> routes.add(builder));
    }

    /** Opens the scene tab of the main screen; routes go to the app's own route callback. */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeTests.idle();
        main.binding.viewPager.setCurrentItem(1, false);
        HomeTests.idle();
        scene = (SceneFragment) main.viewModel.getFragments().get(1);
        scene.viewModel.loadScenes();
        HomeTests.idle();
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

    private ActivityController<MiffySceneDetailActivity> editor(Intent started) {
        assertEquals(MiffySceneDetailActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MiffySceneDetailActivity> editor = Robolectric.buildActivity(MiffySceneDetailActivity.class, started).setup();
        HomeTests.idle();
        return editor;
    }

    /** Picks a row of the editor's add-condition sheet: 0 manual, 1 weather, 2 timer, 3 device. */
    private void addCondition(MiffySceneDetailActivity editor, int row) {
        editor.conditionFragment.binding.ivConditionAdd.performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_detail_condition);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, rows, row);
        HomeTests.idle();
    }

    private NormalScene stored(String id) {
        NormalScene[] found = new NormalScene[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().getSceneDetail(home.getHomeId(), id, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene r) { found[0] = r; }
            @Override public void onError(String c, String m) { }
        });
        return found[0];
    }

    @Test
    public void tapOpensThatSceneInAppEditor() {
        NormalScene s = save("Lights on", false, true);
        openTab();
        tapRun().itemClickListener.onItemClick(tapRun().adapter, view(0), 0);
        MiffySceneDetailActivity editor = editor(shadowOf(main).getNextStartedActivity()).get();
        assertEquals(s.getId(), editor.scene.getId());
        assertEquals("Lights on", editor.binding.tvSceneName.getText().toString());
    }

    @Test
    public void plusOpensNewSceneSavedIntoList() {
        openTab();
        scene.binding.addButton.performClick();
        ConstructGuideActivity guide = Robolectric.buildActivity(ConstructGuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ActivityController<MiffySceneDetailActivity> editor = editor(shadowOf(guide).getNextStartedActivity());
        assertNull(editor.get().scene.getId());
        addCondition(editor.get(), 0);
        MiffyMessagePushActivity push = Robolectric.buildActivity(MiffyMessagePushActivity.class, new Intent()
                .putExtra("extra_scene_detail_data", editor.get().scene)).setup().get();
        MiffyMessagePushAdapter pushAdapter = (MiffyMessagePushAdapter) push.binding.rvMessagePush.getAdapter();
        pushAdapter.getOnItemClickListener().onItemClick(pushAdapter, push.binding.rvMessagePush, 0);
        push.binding.toolbar.getRightAction(0).performClick();
        editor.get().actionFragment.onActivityResult(4099, Activity.RESULT_OK, shadowOf(push).getResultIntent());
        HomeTests.idle();
        editor.get().binding.btnSave.performClick();
        AlertDialog name = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(name).getView()).setText("Good night");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTests.idle();
        assertTrue(editor.get().isFinishing());
        scene.viewModel.loadScenes();
        HomeTests.idle();
        assertEquals("Good night", ((NormalScene) tapRun().adapter.getItem(0)).getName());
    }

    /** The cloud's weather kinds and cities are served; the city is the served one nearest the home. */
    @Test
    public void servedWeatherConditionIsAddedAndSaved() {
        ThingHomeSdk.Request.servedAnswers.put(ThingSceneService.ConditionService.WEATHER_CONDITIONS, "[{\"entityType\":3,\"entitySubId\":\"temp\",\"entityName\":\"Temperature\","
                + "\"property\":{\"property\":{\"type\":\"value\",\"min\":-40,\"max\":50,\"step\":1}},\"operators\":\"[\\\"<\\\",\\\">\\\"]\"}]");
        ThingHomeSdk.Request.servedAnswers.put(ThingSceneService.ConditionService.CITIES, "[{\"cityId\":\"7\",\"city\":\"Oslo\",\"lat\":\"59.9\",\"lon\":\"10.7\"},"
                + "{\"cityId\":\"8\",\"city\":\"Hangzhou\",\"lat\":\"30.3\",\"lon\":\"120.2\"}]");
        home.setLat(30.2);
        home.setLon(120.1);
        NormalScene s = save("Away", true, true);
        openTab();
        automation().itemClickListener.onItemClick(automation().adapter, view(0), 0);
        ActivityController<MiffySceneDetailActivity> editor = editor(shadowOf(main).getNextStartedActivity());
        addCondition(editor.get(), 1);
        MiffyWeatherListActivity list = Robolectric.buildActivity(MiffyWeatherListActivity.class, shadowOf(editor.get()).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> kinds = (BaseQuickAdapter<?, ?>) list.binding.rvWeatherList.getAdapter();
        assertEquals(1, kinds.getData().size());
        kinds.getOnItemClickListener().onItemClick(kinds, list.binding.rvWeatherList, 0);
        MiffyWeatherDetailActivity detail = Robolectric.buildActivity(MiffyWeatherDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        HomeTests.idle();
        assertEquals("Hangzhou", detail.city.getCity());
        MiffyWeatherTempFragment temp = (MiffyWeatherTempFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fcv_weather_detail);
        BaseQuickAdapter<?, ?> operators = (BaseQuickAdapter<?, ?>) temp.binding.rvWeatherOperator.getAdapter();
        operators.getOnItemClickListener().onItemClick(operators, temp.binding.rvWeatherOperator, 1);
        detail.binding.toolbar.getRightAction(0).performClick();
        editor.newIntent(shadowOf(detail).getNextStartedActivity());
        HomeTests.idle();
        editor.get().binding.toolbar.getRightAction(0).performClick();
        HomeTests.idle();
        SceneCondition weather = stored(s.getId()).getConditions().get(1);
        assertEquals("8", weather.getEntityId());
        assertEquals(java.util.Arrays.asList("$temp", ">", -40), weather.getExpr().get(0));
    }
}
