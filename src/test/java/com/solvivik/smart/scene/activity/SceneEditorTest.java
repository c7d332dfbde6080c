package com.solvivik.smart.scene.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.MiffyLinkageTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The custom scene editor and its condition/action sub-screens, which hand the scene back through onNewIntent. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditorTest {
    private HomeBean home;
    private ActivityController<MiffySceneDetailActivity> editor;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("home_id", home.getHomeId());
        editor = Robolectric.buildActivity(MiffySceneDetailActivity.class).setup();
        HomeTests.idle();
    }

    /** Starts a sub-screen with the editor's scene, presses its Next and hands the result back to the editor. */
    private <T extends Activity> T sub(Class<T> cls, Intent extras) {
        T page = Robolectric.buildActivity(cls, extras.setClass(editor.get(), cls)).setup().get();
        HomeTests.idle();
        return page;
    }

    private void next(Activity page, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar) {
        toolbar.getRightAction(0).performClick();
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MiffySceneDetailActivity.class.getName(), back.getComponent().getClassName());
        editor.newIntent(back);
        HomeTests.idle();
    }

    /** The timer page returns its scene as a result to the conditions tab (request 4097). */
    private void addTimer() {
        MiffyTimerActivity timer = sub(MiffyTimerActivity.class, new Intent().putExtra(MiffyTimerActivity.EXTRA_TIMER_DATA, editor.get().scene));
        timer.binding.toolbar.getRightAction(0).performClick();
        editor.get().conditionFragment.onActivityResult(4097, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
        HomeTests.idle();
    }

    private List<NormalScene> saved() {
        List<NormalScene> all = new ArrayList<>();
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override public void onSuccess(List<NormalScene> r) { all.addAll(r); }
            @Override public void onError(String c, String m) { }
        });
        return all;
    }

    @Test
    public void newAutomationWithTimerAndNotificationIsSaved() {
        addTimer();
        MiffyMessagePushActivity push = sub(MiffyMessagePushActivity.class, new Intent().putExtra("extra_scene_detail_data", editor.get().scene));
        com.solvivik.smart.scene.adapter.MiffyMessagePushAdapter pushAdapter = (com.solvivik.smart.scene.adapter.MiffyMessagePushAdapter) push.binding.rvMessagePush.getAdapter();
        pushAdapter.getOnItemClickListener().onItemClick(pushAdapter, push.binding.rvMessagePush, 0);
        push.binding.toolbar.getRightAction(0).performClick();
        editor.get().actionFragment.onActivityResult(4099, Activity.RESULT_OK, shadowOf(push).getResultIntent());
        HomeTests.idle();
        assertEquals(6, editor.get().scene.getConditions().get(0).getEntityType());
        assertEquals("appPushTrigger", editor.get().scene.getActions().get(0).getActionExecutor());

        editor.get().binding.btnSave.performClick();
        AlertDialog name = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(name).getView()).setText("Morning");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTests.idle();
        assertEquals(1, saved().size());
        assertEquals("Morning", saved().get(0).getName());
    }

    @Test
    public void deviceConditionPicksDataPointOption() {
        MiffyConditionDatapointListActivity list = sub(MiffyConditionDatapointListActivity.class, new Intent()
                .putExtra(MiffyConditionDatapointListActivity.EXTRA_DEVICE_ID, "lamp").putExtra("extra_scene_detail_data", editor.get().scene));
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, list.binding.rvDatapoint, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        MiffyDeviceConditionDetailActivity page = Robolectric.buildActivity(MiffyDeviceConditionDetailActivity.class, detail).setup().get();
        HomeTests.idle();
        next(page, page.binding.toolbar);
        SceneCondition condition = editor.get().scene.getConditions().get(0);
        assertEquals("lamp", condition.getEntityId());
        assertEquals("1", condition.getEntitySubIds());
        assertEquals("true", ((List<?>) condition.getExpr().get(0)).get(2));
    }


    @Test
    public void delayActionAndDaytimePeriod() {
        MiffyDelayActivity delay = sub(MiffyDelayActivity.class, new Intent().putExtra(MiffyDelayActivity.EXTRA_SCENE_DETAIL_DATA, editor.get().scene));
        delay.binding.pickerMinute.setValue(2);
        delay.binding.pickerSecond.setValue(5);
        delay.binding.toolbar.getRightAction(0).performClick();
        editor.get().onActivityResult(4098, Activity.RESULT_OK, shadowOf(delay).getResultIntent());
        HomeTests.idle();
        SceneAction action = editor.get().scene.getActions().get(0);
        assertEquals("delay", action.getActionExecutor());
        assertEquals("2", action.getExecutorProperty().get("minutes"));
        assertEquals("5", action.getExecutorProperty().get("seconds"));

        MiffyEffectivePeriodActivity period = sub(MiffyEffectivePeriodActivity.class, new Intent().putExtra(MiffyEffectivePeriodActivity.EXTRA_SCENE_DETAIL_DATA, editor.get().scene));
        period.binding.thingCellDay.performClick();
        period.binding.toolbar.getRightAction(0).performClick();
        editor.get().onActivityResult(MiffySceneDetailActivity.REQUEST_CODE_EFFECT_PERIOD, Activity.RESULT_OK, shadowOf(period).getResultIntent());
        assertEquals("daytime", editor.get().scene.getPreConditions().get(0).getExpr().getTimeInterval());
    }

    /** A scene whose effective period has no expression yet opens its period page. */
    @Test
    public void periodPageOpensForPreconditionWithoutExpression() {
        editor.get().scene.getPreConditions().get(0).setExpr(null);
        MiffyEffectivePeriodActivity period = sub(MiffyEffectivePeriodActivity.class, new Intent().putExtra(MiffyEffectivePeriodActivity.EXTRA_SCENE_DETAIL_DATA, editor.get().scene));
        assertFalse(period.isFinishing());
    }

    @Test
    public void linkageRunsAnotherTapToRunScene() {
        NormalScene other = new NormalScene();
        other.setName("Lights");
        other.setActions(new ArrayList<>());
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), other, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene r) { }
            @Override public void onError(String c, String m) { throw new AssertionError(m); }
        });
        MiffyChooseLinkageActivity choose = sub(MiffyChooseLinkageActivity.class, new Intent()
                .putExtra(MiffyChooseLinkageActivity.EXTRA_SCENE_DETAIL_DATA, editor.get().scene).putExtra(MiffyChooseLinkageActivity.EXTRA_NORMAL_TYPE, 1));
        choose.adapter.getOnItemClickListener().onItemClick(choose.adapter, choose.binding.rvChooseLinkage, 0);
        next(choose, choose.binding.toolbar);
        SceneAction action = editor.get().scene.getActions().get(0);
        assertEquals("ruleTrigger", action.getActionExecutor());
        assertEquals(other.getId(), action.getEntityId());
    }

    /** A row bound to the disabled execute type (no conditions) and reused for the enabled type is undimmed with the plain arrow. */
    @Test
    public void reusedLinkageTypeRowShowsEnabledTypeUndimmed() {
        MiffyLinkageTypeListActivity page = sub(MiffyLinkageTypeListActivity.class, new Intent().putExtra(MiffyLinkageTypeListActivity.EXTRA_SCENE_DETAIL_DATA, editor.get().scene));
        MiffyLinkageTypeAdapter adapter = (MiffyLinkageTypeAdapter) page.binding.rvLinkageType.getAdapter();
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(page), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        ThingCommonCell cell = row.getView(R.id.cell_linkage_type);
        assertEquals(1f, cell.getTitleView().getAlpha(), 0f);
        ImageView arrow = (ImageView) cell.getChildAt(cell.getChildCount() - 1);
        assertEquals(R.drawable.thing_common_cell_ic_arrow_24dp, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deviceActionSwitchesLampOn() {
        MiffyDeviceActionDetailActivity page = sub(MiffyDeviceActionDetailActivity.class, new Intent()
                .putExtra(MiffyDeviceActionDetailActivity.EXTRA_DEVICE_ID, "lamp").putExtra(MiffyDeviceActionDetailActivity.EXTRA_DEVICE_TYPE, "COMMON_DEVICE")
                .putExtra(MiffyDeviceActionDetailActivity.EXTRA_SCENE_DETAIL_DATA, editor.get().scene));
        page.adapter.getOnItemClickListener().onItemClick(page.adapter, page.binding.rvDatapoint, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTests.idle();
        next(page, page.binding.toolbar);
        SceneAction action = editor.get().scene.getActions().get(0);
        assertEquals("lamp", action.getEntityId());
        assertEquals(true, action.getExecutorProperty().get("1"));
    }
    /** A sun condition saved with an offset keeps its city as entity id when edited and saved again. */
    @Test
    public void editedSunOffsetConditionKeepsItsCity() {
        SceneCondition sun = new SceneCondition();
        sun.setEntityType(16);
        sun.setEntitySubIds("sunsetriseTimer");
        sun.setEntityId("7");
        sun.setEntityName("Oslo");
        sun.setExpr(com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule.Companion.newInstance("7", "sunrise", 20).getExpr());
        editor.get().scene.setConditions(new ArrayList<>(java.util.Collections.singletonList(sun)));
        MiffyWeatherDetailActivity page = sub(MiffyWeatherDetailActivity.class, new Intent().putExtra("extra_weather_index", 0)
                .putExtra("extra_scene_detail_data", editor.get().scene).putExtra("extra_weather_type", "sunsetriseTimer")
                .putExtra("extra_weather_json", "{\"entityType\":3,\"entitySubId\":\"sunsetrise\",\"entityName\":\"Sun\",\"operators\":\"[\\\"==\\\"]\","
                        + "\"property\":{\"property\":{\"type\":\"enum\"}},\"valueRangeJson\":[[\"sunrise\",\"Sunrise\"],[\"sunset\",\"Sunset\"]]}"));
        next(page, page.binding.toolbar);
        SceneCondition saved = editor.get().scene.getConditions().get(0);
        assertEquals("7", saved.getEntityId());
        assertEquals("7", ((java.util.Map<?, ?>) saved.getExpr().get(0)).get("cityId"));
        assertEquals(20, ((java.util.Map<?, ?>) saved.getExpr().get(0)).get("sunrise"));
    }

    /** Rules: no conditions, or a delay as the last action, block saving with a message. */
    @Test
    public void saveRulesBlockIncompleteScenes() {
        int toasts = ShadowToast.shownToastCount();
        editor.get().binding.btnSave.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        addTimer();
        SceneAction delay = new SceneAction();
        delay.setActionExecutor("delay");
        List<SceneAction> actions = new ArrayList<>();
        actions.add(delay);
        editor.get().scene.setActions(actions);
        editor.get().scene.setName("x");
        editor.get().validateSaveScene();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(saved().isEmpty());
    }
}
