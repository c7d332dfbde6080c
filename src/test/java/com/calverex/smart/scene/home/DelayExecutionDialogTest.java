package com.calverex.smart.scene.home;

import static org.junit.Assert.*;

import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.repository.api.SharedPreferenceStorage;
import com.solvivik.smart.home.HomeTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting a tap-to-run scene to run later, through the dialog SceneNavigationAction.NavigateToSetDelayExecution opens. */
@RunWith(RobolectricTestRunner.class)
public class DelayExecutionDialogTest {

    private static String saveScene() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        NormalScene scene = new NormalScene();
        scene.setName("Evening");
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return id[0];
    }

    private static DelayExecutionSettingDialogFragment open(String sceneId) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(HiltHostActivity.class).setup().get();
        new SceneNavigationAction.NavigateToSetDelayExecution(sceneId).navigation(activity, activity.getSupportFragmentManager());
        HomeTests.idle();
        DelayExecutionSettingDialogFragment dialog = (DelayExecutionSettingDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DelayExecutionSettingDialogFragment.class.getName());
        RecyclerView options = dialog.requireView().findViewById(R.id.rv_quick_options);
        HiltHostActivity.waitFor(() -> options.getAdapter().getItemCount() > 0);
        return dialog;
    }

    @Test
    public void quickOptionThenSaveSetsTheDelayedRunAndRemembersIt() throws Exception {
        String sceneId = saveScene();
        DelayExecutionSettingDialogFragment dialog = open(sceneId);
        RecyclerView options = dialog.requireView().findViewById(R.id.rv_quick_options);
        assertEquals(4, options.getAdapter().getItemCount());
        HomeTests.layout(options);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        HomeTests.idle();
        NumberPicker hour = dialog.requireView().findViewById(R.id.picker_hour);
        NumberPicker minute = dialog.requireView().findViewById(R.id.picker_minute);
        assertEquals(0, hour.getValue());
        assertEquals(15, minute.getValue());

        dialog.requireView().findViewById(R.id.btn_save).performClick();
        HiltHostActivity.waitFor(() -> ThingHomeSdk.getSceneServiceInstance().executeService().getDelayExecution(sceneId) != null);
        assertEquals(Integer.valueOf(900), ThingHomeSdk.getSceneServiceInstance().executeService().getDelayExecution(sceneId));
        HiltHostActivity.waitFor(() -> dialog.getDialog() == null);
        assertNull(dialog.getDialog());
        assertEquals(900, StorageHelper.getIntValue(SharedPreferenceStorage.KEY_LAST_EXECUTION_DELAY_TIME, 0));

        // Next time the last delay is offered after the presets and put on the pickers.
        DelayExecutionSettingDialogFragment again = open(sceneId);
        RecyclerView againOptions = again.requireView().findViewById(R.id.rv_quick_options);
        assertEquals(5, againOptions.getAdapter().getItemCount());
        assertEquals(15, ((NumberPicker) again.requireView().findViewById(R.id.picker_minute)).getValue());
    }

    @Test
    public void aQuickOptionAfterHour24KeepsItsMinutes() throws Exception {
        int lastDelay = StorageHelper.getIntValue(SharedPreferenceStorage.KEY_LAST_EXECUTION_DELAY_TIME, 0);
        String sceneId = saveScene();
        DelayExecutionSettingDialogFragment dialog = open(sceneId);
        NumberPicker hour = dialog.requireView().findViewById(R.id.picker_hour);
        NumberPicker minute = dialog.requireView().findViewById(R.id.picker_minute);
        hour.setValue(24);
        org.robolectric.Shadows.shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 0, 24); // the user scrolls to 24
        HomeTests.idle();
        RecyclerView options = dialog.requireView().findViewById(R.id.rv_quick_options);
        HomeTests.layout(options);
        options.findViewHolderForAdapterPosition(2).itemView.performClick(); // 30 minutes
        HomeTests.idle();
        assertEquals(0, hour.getValue());
        assertEquals(30, minute.getValue());
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        HiltHostActivity.waitFor(() -> ThingHomeSdk.getSceneServiceInstance().executeService().getDelayExecution(sceneId) != null);
        assertEquals(Integer.valueOf(1800), ThingHomeSdk.getSceneServiceInstance().executeService().getDelayExecution(sceneId));
        HiltHostActivity.waitFor(() -> dialog.getDialog() == null);
        StorageHelper.setIntValue(SharedPreferenceStorage.KEY_LAST_EXECUTION_DELAY_TIME, lastDelay); // the other cases expect their own last delay
    }

    @Test
    public void zeroDelayIsRefused() throws Exception {
        String sceneId = saveScene();
        DelayExecutionSettingDialogFragment dialog = open(sceneId);
        dialog.requireView().findViewById(R.id.btn_save).performClick();
        HomeTests.idle();
        Thread.sleep(50);
        HomeTests.idle();
        assertNull(ThingHomeSdk.getSceneServiceInstance().executeService().getDelayExecution(sceneId));
        assertNotNull(dialog.getDialog());
    }
}
