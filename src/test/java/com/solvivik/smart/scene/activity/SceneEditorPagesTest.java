package com.solvivik.smart.scene.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.home.HomeTests;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.fragment.MiffyDeviceTempTypeFragment;
import com.solvivik.smart.scene.fragment.MiffyDeviceValueTypeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Timer repeat days, editing a saved device action, and the value/temperature device-condition pages. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditorPagesTest {
    private HomeBean home;
    private ActivityController<MiffySceneDetailActivity> editor;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        com.solvivik.smart.utils.SharedPreferenceUtil.getInstance().put("home_id", home.getHomeId());
    }

    private void openEditor(Intent intent) {
        editor = Robolectric.buildActivity(MiffySceneDetailActivity.class, intent).setup();
        HomeTests.idle();
    }

    /** Opens the screen the page started, and hands its scene back to the editor through onNewIntent. */
    private <T extends Activity> T open(Class<T> cls, Intent started) {
        assertEquals(cls.getName(), started.getComponent().getClassName());
        T page = Robolectric.buildActivity(cls, started).setup().get();
        HomeTests.idle();
        return page;
    }

    private void backToEditor(Activity page) {
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MiffySceneDetailActivity.class.getName(), back.getComponent().getClassName());
        editor.newIntent(back);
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
    public void timerRepeatPicksWeekDays() {
        openEditor(new Intent());
        MiffyTimerActivity timer = Robolectric.buildActivity(MiffyTimerActivity.class, new Intent()
                .putExtra(MiffyTimerActivity.EXTRA_TIMER_DATA, editor.get().scene)).setup().get();
        timer.binding.cellLoop.performClick();
        Intent repeat = shadowOf(timer).getNextStartedActivityForResult().intent;
        MiffyTimerOptionActivity options = open(MiffyTimerOptionActivity.class, repeat);
        assertEquals(7, options.optionAdapter.getData().size());
        options.optionAdapter.getOnItemClickListener().onItemClick(options.optionAdapter, options.binding.rvTimerOption, 1);
        options.optionAdapter.getOnItemClickListener().onItemClick(options.optionAdapter, options.binding.rvTimerOption, 5);
        options.onBackPressed();
        assertEquals("0100010", shadowOf(options).getResultIntent().getStringExtra(MiffyTimerOptionActivity.EXTRA_LOOPS_TYPE));

        timer.onActivityResult(1001, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        String[] days = timer.getString(R.string.weeks).split(",");
        assertEquals(days[1] + " " + days[5], timer.binding.cellLoop.getInfoTextView().getText().toString());
        timer.binding.toolbar.getRightAction(0).performClick();
        editor.get().conditionFragment.onActivityResult(4097, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
        java.util.Map<?, ?> expr = (java.util.Map<?, ?>) editor.get().scene.getConditions().get(0).getExpr().get(0);
        assertEquals("0100010", expr.get("loops"));
    }

    @Test
    public void editSavedDeviceActionTurnsLampOff() {
        NormalScene s = new NormalScene();
        s.setName("Lamp on");
        SceneAction a = new SceneAction();
        a.setEntityId("lamp");
        a.setActionExecutor("dpIssue");
        a.getExecutorProperty().put("1", true);
        s.setActions(new ArrayList<>(Collections.singletonList(a)));
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), s, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene r) { }
            @Override public void onError(String c, String m) { throw new AssertionError(m); }
        });
        openEditor(new Intent().putExtra("scene_id", s.getId()));

        editor.get().actionFragment.openAction(editor.get().scene.getActions().get(0), 0);
        MiffyEditDeviceActionDetailActivity page = open(MiffyEditDeviceActionDetailActivity.class, shadowOf(editor.get()).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTests.idle();
        backToEditor(page);
        assertEquals(1, editor.get().scene.getActions().size());
        assertEquals(false, editor.get().scene.getActions().get(0).getExecutorProperty().get("1"));

        editor.get().binding.btnSave.performClick();
        HomeTests.idle();
        assertEquals(1, saved().size());
        assertEquals(false, saved().get(0).getActions().get(0).getExecutorProperty().get("1"));
    }

    /** A saved scene without a cover colour opens its more-settings sheet, whose style cell opens the chooser. */
    @Test
    public void moreSettingsOfSceneWithoutColourOpensStyleChooser() {
        NormalScene s = new NormalScene();
        s.setName("No colour");
        s.setCoverIcon("http://img.example/plain.png");
        s.setActions(new ArrayList<>());
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), s, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene r) { }
            @Override public void onError(String c, String m) { throw new AssertionError(m); }
        });
        openEditor(new Intent().putExtra("scene_id", s.getId()));
        editor.get().binding.cellMoreSetting.performClick();
        HomeTests.idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cell_recover_style).performClick();
        AlertDialog page = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(page.isShowing());
        for (; page != null && page.isShowing(); page = (AlertDialog) ShadowAlertDialog.getLatestDialog()) {
            page.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            HomeTests.idle();
        }
        assertEquals("http://img.example/plain.png", editor.get().scene.getCoverIcon());
    }

    /** The more-settings sheet shows the scene's cover preview in its style cell. */
    @Test
    public void moreSettingsSheetShowsCoverPreview() {
        openEditor(new Intent());
        editor.get().binding.cellMoreSetting.performClick();
        HomeTests.idle();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_style_icon));
    }

    /** Opens the device-condition page of the device's only data point through the data-point list. */
    private MiffyDeviceConditionDetailActivity conditionPage(String devId) {
        MiffyConditionDatapointListActivity list = Robolectric.buildActivity(MiffyConditionDatapointListActivity.class, new Intent()
                .putExtra(MiffyConditionDatapointListActivity.EXTRA_DEVICE_ID, devId).putExtra("extra_scene_detail_data", editor.get().scene)).setup().get();
        HomeTests.idle();
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, list.binding.rvDatapoint, 0);
        return open(MiffyDeviceConditionDetailActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private void pickOperator(Fragment fragment, androidx.recyclerview.widget.RecyclerView operators, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) operators.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, operators, position);
    }

    /** Drags the seek bar to its middle as a user would, and returns the value it then shows. */
    private int drag(com.calverex.smart.uispecs.component.SeekBar bar) {
        bar.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        bar.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 500, 50, 0));
        bar.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 500, 50, 0));
        assertTrue(bar.getValue() > 0);
        return bar.getValue();
    }

    private DeviceBean valueDevice(String devId, int value) throws Exception {
        DeviceBean d = HomeTests.addDevice(home, devId, "wsdcg", "p2");
        d.getDps().clear();
        d.getDps().put("2", value);
        return d;
    }

    @Test
    public void valueAndTemperatureConditionsTakeOperator() throws Exception {
        openEditor(new Intent());
        valueDevice("meter", 40);
        valueDevice("temp sensor", 25);

        MiffyDeviceConditionDetailActivity valuePage = conditionPage("meter");
        Fragment value = valuePage.getSupportFragmentManager().findFragmentById(R.id.fcv_device_detail);
        assertTrue(value instanceof MiffyDeviceValueTypeFragment);
        pickOperator(value, ((MiffyDeviceValueTypeFragment) value).binding.rvDeviceOperator, 2);
        int dragged = drag(((MiffyDeviceValueTypeFragment) value).binding.sbDeviceValue);
        valuePage.binding.toolbar.getRightAction(0).performClick();
        backToEditor(valuePage);

        MiffyDeviceConditionDetailActivity tempPage = conditionPage("temp sensor");
        Fragment temp = tempPage.getSupportFragmentManager().findFragmentById(R.id.fcv_device_detail);
        assertTrue(temp instanceof MiffyDeviceTempTypeFragment);
        pickOperator(temp, ((MiffyDeviceTempTypeFragment) temp).binding.rvDeviceOperator, 0);
        tempPage.binding.toolbar.getRightAction(0).performClick();
        backToEditor(tempPage);

        List<SceneCondition> conditions = editor.get().scene.getConditions();
        assertEquals(2, conditions.size());
        assertEquals("meter", conditions.get(0).getEntityId());
        assertEquals(java.util.Arrays.asList("$dp2", ">", dragged), conditions.get(0).getExpr().get(0));
        assertEquals("temp sensor", conditions.get(1).getEntityId());
        assertEquals(java.util.Arrays.asList("$dp2", "<", 0), conditions.get(1).getExpr().get(0));
    }
}
