package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;


/** Running a tap-to-run scene through its result dialog, as SceneNavigationAction.NavigationToResult opens it. */
@RunWith(RobolectricTestRunner.class)
public class ExecuteResultDialogTest {

    @Test
    public void confirmRunsTheSceneAndListsEachActionsResult() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        StorageHelper.setBooleanValue(ExecuteResultViewModel.KEY, true);
        SceneAction on = new SceneAction();
        on.setId("a1");
        on.setActionExecutor("dpIssue");
        on.setEntityId("lamp");
        on.getExecutorProperty().put("1", true);
        NormalScene scene = new NormalScene();
        scene.setName("Evening");
        scene.setConditions(new ArrayList<>());
        scene.setActions(new ArrayList<>(Collections.singletonList(on)));
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });

        FragmentActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();
        new SceneNavigationAction.NavigationToResult(id[0]).navigation(activity, activity.getSupportFragmentManager());
        HomeTests.idle();
        ExecuteResultFragment dialog = (ExecuteResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ExecuteResultFragment.class.getName());
        View root = dialog.requireView();
        HiltHostActivity.waitFor(() -> root.findViewById(R.id.ll_second_confirm_check).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_execute_confirm).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_execute_ok).getVisibility());
        assertNotEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("lamp").getDps().get("1"));

        root.findViewById(R.id.ll_second_confirm_check).performClick();
        root.findViewById(R.id.tv_execute_confirm).performClick();
        HiltHostActivity.waitFor(() -> Boolean.TRUE.equals(ThingHomeSdk.getDataInstance().getDeviceBean("lamp").getDps().get("1")));
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("lamp").getDps().get("1"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_execute_ok).getVisibility());
        RecyclerView results = root.findViewById(R.id.rv_execute_result);
        HiltHostActivity.waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(1, results.getAdapter().getItemCount());
        // "Don't ask again" was ticked: the next run needs no confirmation.
        assertFalse(StorageHelper.getBooleanValue(ExecuteResultViewModel.KEY, true));
    }

    @Test
    public void refusedRunOffersRetryAndCancel() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        // No second confirm: the run starts as soon as the dialog opens; a scene without actions is refused.
        StorageHelper.setBooleanValue(ExecuteResultViewModel.KEY, false);
        NormalScene scene = new NormalScene();
        scene.setName("Empty");
        scene.setConditions(new ArrayList<>());
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });

        FragmentActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();
        new SceneNavigationAction.NavigationToResult(id[0]).navigation(activity, activity.getSupportFragmentManager());
        HomeTests.idle();
        ExecuteResultFragment dialog = (ExecuteResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ExecuteResultFragment.class.getName());
        View root = dialog.requireView();
        HiltHostActivity.waitFor(() -> root.findViewById(R.id.ll_execute_result_retry_operate).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_execute_result_retry_operate).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_execute_ok).getVisibility());

        root.findViewById(R.id.tv_cancel).performClick();
        HomeTests.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()));
    }

    @Test
    public void sceneWithATimeOnlyConditionRunsOnce() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        HomeTests.addDevice(home, "fan-once", "fs", "p1");
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        // No second confirm, and a time-only condition: both reasons to run at once must run the scene once.
        StorageHelper.setBooleanValue(ExecuteResultViewModel.KEY, false);
        SceneAction on = new SceneAction();
        on.setId("f1");
        on.setActionExecutor("dpIssue");
        on.setEntityId("fan-once");
        on.getExecutorProperty().put("1", true);
        com.calverex.smart.scene.model.condition.SceneCondition time = new com.calverex.smart.scene.model.condition.SceneCondition();
        time.setOnlyTime(true);
        NormalScene scene = new NormalScene();
        scene.setName("Breeze");
        scene.setConditions(new ArrayList<>(Collections.singletonList(time)));
        scene.setActions(new ArrayList<>(Collections.singletonList(on)));
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        int[] runs = new int[1];
        ThingHomeSdk.newDeviceInstance("fan-once").registerDevListener(new com.calverex.smart.sdk.api.IDevListener() {
            @Override public void onDpUpdate(String devId, String dpStr) { runs[0]++; }
            @Override public void onRemoved(String devId) {}
            @Override public void onStatusChanged(String devId, boolean online) {}
            @Override public void onNetworkStatusChanged(String devId, boolean status) {}
            @Override public void onDevInfoUpdate(String devId) {}
        });

        FragmentActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();
        new SceneNavigationAction.NavigationToResult(id[0]).navigation(activity, activity.getSupportFragmentManager());
        HomeTests.idle();
        ExecuteResultFragment dialog = (ExecuteResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ExecuteResultFragment.class.getName());
        RecyclerView results = dialog.requireView().findViewById(R.id.rv_execute_result);
        HiltHostActivity.waitFor(() -> runs[0] > 0 && results.getAdapter().getItemCount() == 1);
        HomeTests.idle();
        assertEquals(1, runs[0]);
    }
}
