package com.calverex.smart.scene.home.optimize;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.manual.DelayExecutionSettingDialogFragment;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.manual.NormalManualViewHolder;
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.solvivik.smart.home.HomeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The tap-to-run list page: cards of the home's scenes, run on tap, corner menu, room chips, device filter, invalid tip. */
@RunWith(RobolectricTestRunner.class)
public class TapToRunListTest {
    private HomeBean home;
    private FragmentActivity activity;

    private String save(String name, String deviceId, boolean valid) {
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setConditions(new ArrayList<>());
        SceneAction action = new SceneAction();
        action.setActionExecutor("dpIssue");
        action.setEntityId(deviceId);
        scene.setActions(new ArrayList<>(Collections.singletonList(action)));
        scene.setValidateDevice(valid);
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return id[0];
    }

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = com.calverex.smart.api.service.MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        HomeTests.addDevice(home, "fan", "fs", "p2");
    }

    private ManualListViewModel viewModel;

    private OptimizeManualListFragment open() throws Exception {
        activity = Robolectric.buildActivity(TapToRunHostActivity.class).setup().get();
        OptimizeManualListFragment fragment = new OptimizeManualListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the same activity-scoped view model the fragment's activityViewModels() gets
        viewModel = new ViewModelProvider(activity).get(ManualListViewModel.class);
        HiltHostActivity.waitFor(() -> viewModel.getCombineSelectionNormalManualList().getValue() != null);
        waitForCards(fragment, viewModel.getCombineSelectionNormalManualList().getValue().size());
        return fragment;
    }

    /** The cards are diffed off the main thread: waits until the list shows this many. */
    private static void waitForCards(Fragment fragment, int count) throws Exception {
        HiltHostActivity.waitFor(() -> cardTitles(cards(fragment)).size() == count);
    }

    private static RecyclerView cards(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.rv_normal_linkage);
    }

    private static List<String> cardTitles(RecyclerView list) {
        HomeTests.layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof NormalManualViewHolder) {
                titles.add(texts(holder.itemView).get(0));
            }
        }
        return titles;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void listShowsScenesAndTapRunsOne() throws Exception {
        save("Evening", "lamp", true);
        save("Morning", "fan", true);
        OptimizeManualListFragment fragment = open();
        RecyclerView list = cards(fragment);

        assertEquals(List.of("Evening", "Morning"), cardTitles(list));

        NormalManualViewHolder first = (NormalManualViewHolder) list.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.delegate_cmp_id).performClick();
        HiltHostActivity.waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()) != null);
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()));
    }

    @Test
    public void cardsTellOfflineAndRemovedDevices() throws Exception {
        save("Evening", "lamp", true);
        save("Morning", "fan", true);
        save("Night", "sold", true);
        ThingHomeSdk.getDataInstance().getDeviceBean("fan").setIsOnline(false);
        OptimizeManualListFragment fragment = open();
        RecyclerView list = cards(fragment);
        HomeTests.layout(list);

        // a card's caption: its action count, or why it may not run fully
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.thing_scene_action_count, 1),
                texts(list.findViewHolderForAdapterPosition(0).itemView).get(1));
        assertEquals(activity.getString(R.string.thing_scene_exception_tip_dev_offline),
                texts(list.findViewHolderForAdapterPosition(1).itemView).get(1));
        assertEquals(activity.getString(R.string.thing_scene_exception_tip_dev_remove),
                texts(list.findViewHolderForAdapterPosition(2).itemView).get(1));
    }

    /** Taps the corner icon of the first card: the rows of the menu it opens. */
    private ViewGroup cornerMenu(OptimizeManualListFragment fragment) {
        HomeTests.layout(cards(fragment));
        ViewGroup card = cards(fragment).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delegate_cmp_id);
        ((ViewGroup) card.getChildAt(0)).getChildAt(1).performClick();
        HomeTests.idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return windows.get(windows.size() - 1).findViewById(R.id.clp_func);
    }

    private static String firstRow(ViewGroup menu) {
        return ((TextView) menu.getChildAt(0)).getText().toString();
    }

    @Test
    public void cornerMenuDelaysAndCancelWithoutDelayFails() throws Exception {
        String evening = save("Evening", "lamp", true);
        OptimizeManualListFragment fragment = open();
        String runLater = activity.getString(com.calverex.smart.scene.business.R.string.scene_add_delay);
        String cancel = activity.getString(com.calverex.smart.scene.business.R.string.scene_del_delay);

        ViewGroup menu = cornerMenu(fragment);
        assertEquals(runLater, firstRow(menu));
        menu.getChildAt(0).performClick();
        String delayTag = DelayExecutionSettingDialogFragment.class.getName();
        HiltHostActivity.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(delayTag) != null);
        DelayExecutionSettingDialogFragment dialog = (DelayExecutionSettingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(delayTag);
        RecyclerView options = dialog.requireView().findViewById(R.id.rv_quick_options);
        HiltHostActivity.waitFor(() -> options.getAdapter().getItemCount() > 0);
        HomeTests.clickInItem(options, 0, 0);
        dialog.requireView().findViewById(R.id.btn_save).performClick();

        // the saved delayed run marks the card (the list is read again): the menu offers to cancel it
        HiltHostActivity.waitFor(() -> viewModel.getCombineSelectionNormalManualList().getValue().get(0).isHasTimer());
        menu = cornerMenu(fragment);
        assertEquals(cancel, firstRow(menu));
        menu.getChildAt(0).performClick();
        HiltHostActivity.waitFor(() -> !viewModel.getCombineSelectionNormalManualList().getValue().get(0).isHasTimer());
        assertNull(ThingHomeSdk.getSceneServiceInstance().executeService().getDelayExecution(evening));
        assertEquals(runLater, firstRow(cornerMenu(fragment)));

        // no delayed run is pending any more: the cloud refuses a second cancel and the list says so
        new DelayExecutionOption(fragment, true).invoke(evening);
        HiltHostActivity.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.scene_del_delay_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceFilterNarrowsTheListAndResetShowsAll() throws Exception {
        save("Evening", "lamp", true);
        save("Morning", "fan", true);
        OptimizeManualListFragment fragment = open();

        fragment.requireView().findViewById(R.id.iv_device_filter).performClick();
        HomeTests.idle();
        DeviceFilterDialogFragment dialog = (DeviceFilterDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DeviceFilterDialogFragment.class.getName());
        assertNotNull(dialog);
        RecyclerView devices = dialog.requireView().findViewById(R.id.rv_device);
        HomeTests.layout(devices);
        // the Kitchen heading, then its two devices
        assertEquals(3, devices.getAdapter().getItemCount());
        int fan = -1;
        for (int i = 0; i < 3; i++) {
            View row = devices.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.tv_title);
            if (title != null && "fan".equals(title.getText().toString())) fan = i;
        }
        HomeTests.clickInItem(devices, fan, 0);
        HiltHostActivity.waitFor(() -> viewModel.getCombineSelectionNormalManualList().getValue().size() == 1);
        waitForCards(fragment, 1);

        assertEquals(List.of("Morning"), cardTitles(cards(fragment)));
        assertEquals(Collections.singleton("fan"), viewModel.getSelectedConditionsBeanV2().getValue().getCheckedDeviceIds());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DeviceFilterDialogFragment.class.getName()));

        viewModel.resetDeviceFilter();
        HiltHostActivity.waitFor(() -> viewModel.getCombineSelectionNormalManualList().getValue().size() == 2);
        waitForCards(fragment, 2);
        assertEquals(List.of("Evening", "Morning"), cardTitles(cards(fragment)));
    }

    @Test
    public void roomChipNarrowsTheListToTheRoomsScenes() throws Exception {
        // the fan moves to a new room, Bedroom; the lamp stays in the Kitchen
        long[] bedroom = new long[1];
        ThingHomeSdk.newHomeInstance(home.getHomeId()).addRoom("Bedroom", new IThingRoomResultCallback() {
            @Override public void onSuccess(RoomBean room) { bedroom[0] = room.getRoomId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        ThingHomeSdk.newRoomInstance(bedroom[0]).addDevice("fan", new com.calverex.smart.sdk.api.IResultCallback() {
            @Override public void onSuccess() {}
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        save("Evening", "lamp", true);
        save("Morning", "fan", true);
        OptimizeManualListFragment fragment = open();

        // the home's rooms as chips, in place of the "all devices" entry
        RecyclerView chips = fragment.requireView().findViewById(R.id.rv_room_filter);
        HiltHostActivity.waitFor(() -> chips.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.cl_room_filter).getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.rlyt_selections).getVisibility());
        HomeTests.layout(chips);
        assertEquals("Bedroom", ((TextView) chips.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        HomeTests.clickInItem(chips, 1, 0);
        HiltHostActivity.waitFor(() -> viewModel.getCombineSelectionNormalManualList().getValue().size() == 1);
        waitForCards(fragment, 1);
        assertEquals(List.of("Morning"), cardTitles(cards(fragment)));
    }

    @Test
    public void invalidTipOpensTheSheetWhichDeletesThem() throws Exception {
        save("Evening", "lamp", true);
        String broken = save("Broken", "gone", false);
        OptimizeManualListFragment fragment = open();
        RecyclerView list = cards(fragment);
        HomeTests.layout(list);

        // cards first, then the tip row with the number of invalid scenes
        HiltHostActivity.waitFor(() -> {
            HomeTests.layout(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            return row != null && row.itemView.findViewById(R.id.tv_invalid_tip) != null;
        });
        TextView tip = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_invalid_tip);
        assertEquals(activity.getString(R.string.scene_invalid_tip, 1), tip.getText().toString());
        tip.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneInvalidDialogActivity.class.getName(), started.getComponent().getClassName());

        SceneInvalidDialogActivity sheetHost = Robolectric.buildActivity(SceneInvalidDialogActivity.class, started).setup().get();
        HomeTests.idle();
        Fragment sheet = sheetHost.getSupportFragmentManager().findFragmentByTag(
                com.calverex.smart.scene.home.invalid.SceneInvalidFragment.class.getName());
        assertNotNull(sheet);
        RecyclerView invalid = sheet.requireView().findViewById(R.id.rv_scene_invalid);
        HiltHostActivity.waitFor(() -> invalid.getAdapter().getItemCount() == 1);
        HomeTests.layout(invalid);
        assertEquals("Broken", ((TextView) invalid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invalid_scene_name)).getText());

        sheet.requireView().findViewById(R.id.tv_delete_all).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        HiltHostActivity.waitFor(sheetHost::isFinishing);

        ThingHomeSdk.getSceneServiceInstance().baseService().getSceneDetail(home.getHomeId(), broken, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { fail("the invalid scene is still there"); }
            @Override public void onError(String code, String message) { assertEquals("SCENE_NOT_EXIST", code); }
        });
        assertTrue(sheetHost.isFinishing());
    }
}
