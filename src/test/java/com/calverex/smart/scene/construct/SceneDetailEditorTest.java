package com.calverex.smart.scene.construct;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModelKt;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.constant.createSceneType;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scene editor (SceneDetailActivity) as its launchSceneDetail opens it: create, edit, validate, save, delete. */
@RunWith(RobolectricTestRunner.class)
public class SceneDetailEditorTest {

    private static HomeBean home() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        return home;
    }

    private static SceneAction action(String executor) {
        SceneAction a = new SceneAction();
        a.setActionExecutor(executor);
        a.setEntityId("lamp");
        a.getExecutorProperty().put("1", true);
        return a;
    }

    private static NormalScene saved(HomeBean home, String name, SceneAction... actions) {
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setConditions(new ArrayList<>());
        scene.setActions(new ArrayList<>(Arrays.asList(actions)));
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return scene;
    }

    private static List<NormalScene> scenes(HomeBean home) {
        List<NormalScene> out = new ArrayList<>();
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override public void onSuccess(List<NormalScene> result) { out.addAll(result); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return out;
    }

    private static SceneDetailActivity open(String sceneId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SceneDetailActivity.class);
        if (sceneId != null) intent.putExtra("extra_scene_id", sceneId);
        SceneDetailActivity activity = Robolectric.buildActivity(SceneDetailActivity.class, intent).setup().get();
        HomeTests.idle();
        return activity;
    }

    private static NormalSceneDetailViewModel viewModel(SceneDetailActivity a) {
        return NormalSceneDetailViewModelKt.createViewModel(createSceneType.OperateSceneSchemeEnum.SCHEMA_NORMAL,
                a.getViewModelStore(), a.getDefaultViewModelProviderFactory(), a.getDefaultViewModelCreationExtras());
    }

    @Test
    public void newSceneIsNamedAndSaved() throws Exception {
        HomeBean home = home();
        SceneDetailActivity activity = open(null);
        NormalSceneDetailViewModel vm = viewModel(activity);
        HiltHostActivity.waitFor(() -> vm.getSceneDetail().getValue() != null);
        // The action page hands its action to the scene being edited.
        vm.getSceneDetail().getValue().getActions().add(action("dpIssue"));

        activity.findViewById(com.calverex.smart.scene.construct.R.id.btn_save).performClick();
        HomeTests.idle();
        // A new scene is named first.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText) dialog.findViewById(
                com.calverex.smart.scene.construct.R.id.et_scene_name)).setEditTextStr("Evening");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HiltHostActivity.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        List<NormalScene> all = scenes(home);
        assertEquals(1, all.size());
        assertEquals("Evening", all.get(0).getName());
        assertEquals("dpIssue", all.get(0).getActions().get(0).getActionExecutor());
    }

    @Test
    public void trailingDelayIsRefusedAndNothingSaved() throws Exception {
        HomeBean home = home();
        NormalScene scene = saved(home, "Night", action("dpIssue"), action("delay"));
        SceneDetailActivity activity = open(scene.getId());
        HiltHostActivity.waitFor(() -> viewModel(activity).getSceneDetail().getValue() != null);

        activity.findViewById(com.calverex.smart.scene.construct.R.id.btn_save).performClick();
        HomeTests.idle();

        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.scene_action_delay_lastone), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(2, scenes(home).get(0).getActions().size());
    }

    @Test
    public void editedNameAndIconAreSavedThenSceneDeleted() throws Exception {
        HomeBean home = home();
        NormalScene scene = saved(home, "Night", action("dpIssue"));
        SceneDetailActivity activity = open(scene.getId());
        NormalSceneDetailViewModel vm = viewModel(activity);
        HiltHostActivity.waitFor(() -> vm.getSceneDetail().getValue() != null);
        assertEquals("Night", ((android.widget.TextView) activity.findViewById(com.calverex.smart.scene.construct.R.id.tv_scene_name)).getText().toString());

        // The icon picker opens for a result; its JSON answer sets the scene's colour and icon.
        activity.findViewById(com.calverex.smart.scene.construct.R.id.rl_scene_icon).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(IconStyleV2Activity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("result_manual_style_data", "{\"extra_color\":\"00FF00\",\"extra_icon\":\"icon_b\"}"));
        HiltHostActivity.waitFor(() -> "00FF00".equals(vm.getSceneDetail().getValue().getDisplayColor()));
        vm.updateSceneExtCondition("Late night", new ArrayList<>(), true);

        activity.findViewById(com.calverex.smart.scene.construct.R.id.btn_save).performClick();
        HiltHostActivity.waitFor(activity::isFinishing);
        NormalScene stored = scenes(home).get(0);
        assertEquals("Late night", stored.getName());
        assertEquals("00FF00", stored.getDisplayColor());
        assertEquals("icon_b", stored.getCoverIcon());

        SceneDetailActivity again = open(scene.getId());
        HiltHostActivity.waitFor(() -> viewModel(again).getSceneDetail().getValue() != null);
        again.showDeleteDialog(null);
        HomeTests.idle();
        // the confirmation names the scene
        assertEquals("Delete the scene \"Late night\"?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HiltHostActivity.waitFor(again::isFinishing);
        assertTrue(scenes(home).isEmpty());
    }

    @Test
    public void deletingASceneGoneFromTheCloudShowsTheErrorAndStays() throws Exception {
        HomeBean home = home();
        NormalScene scene = saved(home, "Night", action("dpIssue"));
        SceneDetailActivity activity = open(scene.getId());
        NormalSceneDetailViewModel vm = viewModel(activity);
        HiltHostActivity.waitFor(() -> vm.getSceneDetail().getValue() != null);
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(home.getHomeId(), scene.getId(), new IResultCallback<Boolean>() {
            @Override public void onSuccess(Boolean result) { }
            @Override public void onError(String code, String message) { }
        });

        vm.deleteScene();
        HiltHostActivity.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no scene " + scene.getId(), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeDroppingEditsAndLeavesAnUnchangedScene() throws Exception {
        HomeBean home = home();
        NormalScene scene = saved(home, "Night", action("dpIssue"));
        SceneDetailActivity unchanged = open(scene.getId());
        HiltHostActivity.waitFor(() -> viewModel(unchanged).getSceneDetail().getValue() != null);
        unchanged.onBackPressed();
        HomeTests.idle();
        assertTrue(unchanged.isFinishing());

        SceneDetailActivity edited = open(scene.getId());
        NormalSceneDetailViewModel vm = viewModel(edited);
        HiltHostActivity.waitFor(() -> vm.getSceneDetail().getValue() != null);
        vm.updateSceneExtCondition("Late night", new ArrayList<>(), true);
        edited.onBackPressed();
        HomeTests.idle();
        assertFalse(edited.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(edited.getString(com.calverex.smart.scene.business.R.string.thing_scene_is_cancel_edit),
                shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeTests.idle();
        assertTrue(edited.isFinishing());
        assertEquals("Night", scenes(home).get(0).getName());
    }
}
