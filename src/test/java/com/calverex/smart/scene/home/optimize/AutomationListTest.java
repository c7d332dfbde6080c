package com.calverex.smart.scene.home.optimize;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.automation.NormalAutomationViewHolder;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment;
import com.calverex.smart.scene.home.sort.NormalAutomationManageViewHolderV6;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;
import com.solvivik.smart.home.HomeTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The automation list page: cards of the home's automations, the enable switch, the device filter, tap to edit, invalid tip. */
@RunWith(RobolectricTestRunner.class)
public class AutomationListTest {
    private HomeBean home;
    private FragmentActivity activity;
    private AutomationListViewModel viewModel;

    /** An automation: when the condition device reports, the action device acts; or a tap-to-run scene (no condition). */
    private String save(String name, String conditionDevice, String actionDevice, boolean valid) {
        NormalScene scene = new NormalScene();
        scene.setName(name);
        List<SceneCondition> conditions = new ArrayList<>();
        if (conditionDevice != null) {
            SceneCondition condition = new SceneCondition();
            condition.setEntityType(1);
            condition.setEntityId(conditionDevice);
            conditions.add(condition);
        }
        scene.setConditions(conditions);
        SceneAction action = new SceneAction();
        action.setActionExecutor("dpIssue");
        action.setEntityId(actionDevice);
        scene.setActions(new ArrayList<>(Collections.singletonList(action)));
        scene.setValidateDevice(valid);
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return id[0];
    }

    private NormalScene cloudScene(String id) {
        NormalScene[] out = new NormalScene[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().getSceneDetail(home.getHomeId(), id, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { out[0] = result; }
            @Override public void onError(String code, String message) { }
        });
        return out[0];
    }

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family = MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        HomeTests.addDevice(home, "fan", "fs", "p2");
    }

    private OptimizeAutomationListFragment open() throws Exception {
        activity = Robolectric.buildActivity(TapToRunHostActivity.class).setup().get();
        OptimizeAutomationListFragment fragment = new OptimizeAutomationListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the same activity-scoped view model the fragment's activityViewModels() gets
        viewModel = new ViewModelProvider(activity).get(AutomationListViewModel.class);
        HiltHostActivity.waitFor(() -> viewModel.getCombineSelectionNormalAutomationList().getValue() != null);
        waitForCards(fragment, viewModel.getCombineSelectionNormalAutomationList().getValue().size());
        return fragment;
    }

    private static void waitForCards(OptimizeAutomationListFragment fragment, int count) throws Exception {
        HiltHostActivity.waitFor(() -> cardTitles(cards(fragment)).size() == count);
    }

    private static RecyclerView cards(OptimizeAutomationListFragment fragment) {
        return fragment.requireView().findViewById(R.id.rv_normal_linkage);
    }

    private static List<NormalAutomationViewHolder> holders(RecyclerView list) {
        HomeTests.layout(list);
        List<NormalAutomationViewHolder> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof NormalAutomationViewHolder) out.add((NormalAutomationViewHolder) holder);
        }
        return out;
    }

    private static SceneAutoCardViewWrapper.SceneAutoCardView card(NormalAutomationViewHolder holder) {
        SceneAutoCardViewWrapper wrapper = holder.itemView.findViewById(R.id.card_automation);
        return (SceneAutoCardViewWrapper.SceneAutoCardView) wrapper.getDelegate();
    }

    private static List<String> cardTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (NormalAutomationViewHolder holder : holders(list)) titles.add(texts(holder.itemView).get(0));
        return titles;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && !(view instanceof android.widget.CompoundButton)) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void listShowsAutomationsAndTapOpensEditor() throws Exception {
        String sunset = save("Sunset", "lamp", "fan", true);
        save("Breeze", "fan", "lamp", true);
        save("Evening", null, "lamp", true);
        OptimizeAutomationListFragment fragment = open();

        // automations only (the tap-to-run scene is not listed), each with its action count and switch on
        assertEquals(List.of("Sunset", "Breeze"), cardTitles(cards(fragment)));
        NormalAutomationViewHolder first = holders(cards(fragment)).get(0);
        assertEquals(activity.getString(com.calverex.smart.scene.business.R.string.thing_scene_action_count, 1), texts(first.itemView).get(2));
        assertTrue(card(first).getSwitchState());

        // the card opens the automation in the scene editor (the registered SceneConstructService)
        card(first).performClick();
        HiltHostActivity.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(sunset, editor.getStringExtra("extra_scene_id"));
    }

    @Test
    public void switchTurnsAutomationOffAndOnInTheCloud() throws Exception {
        String sunset = save("Sunset", "lamp", "fan", true);
        OptimizeAutomationListFragment fragment = open();

        card(holders(cards(fragment)).get(0)).obtainTvSwitchIcon().performClick();
        HiltHostActivity.waitFor(() -> !cloudScene(sunset).isEnabled());
        assertFalse(cloudScene(sunset).isEnabled());

        card(holders(cards(fragment)).get(0)).obtainTvSwitchIcon().performClick();
        HiltHostActivity.waitFor(() -> cloudScene(sunset).isEnabled());
        assertTrue(cloudScene(sunset).isEnabled());
    }

    @Test
    public void switchOfAnAutomationGoneFromTheCloudWarns() throws Exception {
        String sunset = save("Sunset", "lamp", "fan", true);
        OptimizeAutomationListFragment fragment = open();
        // deleted elsewhere: the list still shows it, the cloud no longer knows it
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(home.getHomeId(), sunset, new IResultCallback<Boolean>() {
            @Override public void onSuccess(Boolean result) {}
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });

        card(holders(cards(fragment)).get(0)).obtainTvSwitchIcon().performClick();
        HiltHostActivity.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.fail),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(List.of("Sunset"), cardTitles(cards(fragment)));
    }

    @Test
    public void deviceFilterNarrowsTheList() throws Exception {
        save("Sunset", "lamp", "lamp", true);
        save("Breeze", "fan", "fan", true);
        OptimizeAutomationListFragment fragment = open();

        // the home's room (Kitchen) as a chip, and beside it the icon that opens the device filter for automations
        HiltHostActivity.waitFor(() -> fragment.requireView().findViewById(R.id.iv_device_filter).getVisibility() == View.VISIBLE);
        fragment.requireView().findViewById(R.id.iv_device_filter).performClick();
        HomeTests.idle();
        DeviceFilterDialogFragment dialog = (DeviceFilterDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DeviceFilterDialogFragment.class.getName());
        assertNotNull(dialog);
        RecyclerView devices = dialog.requireView().findViewById(R.id.rv_device);
        HomeTests.layout(devices);
        int fan = -1;
        for (int i = 0; i < devices.getAdapter().getItemCount(); i++) {
            TextView title = devices.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title);
            if (title != null && "fan".equals(title.getText().toString())) fan = i;
        }
        HomeTests.clickInItem(devices, fan, 0);
        HiltHostActivity.waitFor(() -> viewModel.getCombineSelectionNormalAutomationList().getValue().size() == 1);
        waitForCards(fragment, 1);
        assertEquals(List.of("Breeze"), cardTitles(cards(fragment)));

        viewModel.resetDeviceFilter();
        waitForCards(fragment, 2);
        assertEquals(List.of("Sunset", "Breeze"), cardTitles(cards(fragment)));
    }

    @Test
    public void invalidTipCountsBrokenAutomationsAndOpensThem() throws Exception {
        save("Sunset", "lamp", "fan", true);
        save("Broken", "gone", "fan", false);
        OptimizeAutomationListFragment fragment = open();
        RecyclerView list = cards(fragment);

        // the card, then the tip row with the number of invalid automations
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
        assertFalse(started.getBooleanExtra("extra_is_manual", true));
    }

    @Test
    public void longPressSortsAutomationsOnTheirManageCards() throws Exception {
        String sunset = save("Sunset", "lamp", "fan", true);
        String breeze = save("Breeze", "fan", "lamp", true);
        save("Evening", null, "lamp", true);
        OptimizeAutomationListFragment fragment = open();

        card(holders(cards(fragment)).get(1)).performLongClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneSortActivity.class.getName(), started.getComponent().getClassName());
        SceneSortActivity sort = Robolectric.buildActivity(SceneSortActivity.class, started).setup().get();
        RecyclerView rows = sort.findViewById(R.id.rv_scene_sort);
        HiltHostActivity.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        HomeTests.layout(rows);
        // the automations as their manage cards
        assertTrue(rows.findViewHolderForAdapterPosition(0) instanceof NormalAutomationManageViewHolderV6);
        assertEquals("Sunset", texts(rows.findViewHolderForAdapterPosition(0).itemView).get(0));

        sort.moveScene(0, 1);
        sort.findViewById(R.id.tv_scene_sort_done).performClick();
        HomeTests.idle();
        assertTrue(sort.isFinishing());
        List<String> order = new ArrayList<>();
        ThingHomeSdk.getSceneServiceInstance().baseService().getSimpleSceneAll(home.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override public void onSuccess(List<NormalScene> result) { for (NormalScene scene : result) order.add(scene.getId()); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        assertEquals(List.of(breeze, sunset), order.subList(0, 2));
    }

    @Test
    public void sortTheCloudRefusesStaysOpenWithItsError() throws Exception {
        String sunset = save("Sunset", "lamp", "fan", true);
        save("Breeze", "fan", "lamp", true);
        activity = Robolectric.buildActivity(TapToRunHostActivity.class).setup().get();
        SceneSortActivity.launchSceneSort(activity, com.calverex.smart.scene.model.constant.SceneType.SCENE_TYPE_AUTOMATION, null);
        SceneSortActivity sort = Robolectric.buildActivity(SceneSortActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = sort.findViewById(R.id.rv_scene_sort);
        HiltHostActivity.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // deleted elsewhere meanwhile: the cloud refuses the new order
        ThingHomeSdk.getSceneServiceInstance().baseService().deleteSceneWithHomeId(home.getHomeId(), sunset, new IResultCallback<Boolean>() {
            @Override public void onSuccess(Boolean result) {}
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });

        sort.moveScene(0, 1);
        sort.findViewById(R.id.tv_scene_sort_done).performClick();
        HomeTests.idle();
        assertFalse(sort.isFinishing());
        assertEquals("no scene " + sunset, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAutomationShowsTheEmptyStateWhichAddsOne() throws Exception {
        save("Evening", null, "lamp", true);
        OptimizeAutomationListFragment fragment = open();
        RecyclerView list = cards(fragment);

        // the tab's empty-state picture for automations, its tip, and the add button
        HiltHostActivity.waitFor(() -> {
            HomeTests.layout(list);
            return list.findViewHolderForAdapterPosition(0) instanceof EmptyViewHolder;
        });
        View empty = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(activity.getString(R.string.scene_empty_automation_tip),
                ((TextView) empty.findViewById(R.id.tv_scene_empty)).getText().toString());
        android.widget.ImageView picture = empty.findViewById(R.id.iv_scene_empty);
        assertEquals(R.drawable.scene_smart_empty, Shadows.shadowOf(picture.getDrawable()).getCreatedFromResId());

        empty.findViewById(R.id.tv_scene_add).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.calverex.smart.scene.construct.guide.ConstructGuideActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void roomChipNarrowsToAutomationsOfTheRoomsDevices() throws Exception {
        save("Sunset", "lamp", "lamp", true);
        save("Outside", "garden", "garden", true);
        // a home whose Kitchen (lamp, fan) is tagged: its chip keeps the automations acting on a Kitchen device
        com.calverex.smart.scene.model.RoomTag tag = new com.calverex.smart.scene.model.RoomTag();
        tag.setRoomGroupName("Ground floor");
        tag.setRooms(new ArrayList<>(Collections.singletonList(home.getRooms().get(0))));
        com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate rooms =
                () -> kotlinx.coroutines.flow.FlowKt.flowOf(Collections.singletonList(tag));
        kotlinx.coroutines.CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getIO();
        com.calverex.smart.scene.repository.api.SceneRepository repository = new com.calverex.smart.scene.repository.api.SceneRepository();
        AutomationListViewModel model = new AutomationListViewModel(
                new com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase(repository, io),
                new com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase(repository, io),
                new com.calverex.smart.scene.core.domain.edit.EnableAutomationUseCase(io), rooms);
        HiltHostActivity.waitFor(() -> model.getCombineSelectionNormalAutomationList().getValue() != null
                && model.getRoomFilterDatas().getValue() != null && !model.getRoomFilterDatas().getValue().isEmpty());
        assertEquals(2, model.getCombineSelectionNormalAutomationList().getValue().size());
        assertEquals("Kitchen", model.getRoomFilterDatas().getValue().get(0).getRoomName());

        long kitchen = home.getRooms().get(0).getRoomId();
        model.updateRoomFilter(kitchen, 0);
        assertEquals("Sunset", model.getCombineSelectionNormalAutomationList().getValue().get(0).getName());
        assertEquals(1, model.getCombineSelectionNormalAutomationList().getValue().size());
        assertEquals(Boolean.TRUE, model.getRoomFilterDatas().getValue().get(0).getChecked());

        // room id 0 is "all"
        model.updateRoomFilter(0, 0);
        assertEquals(2, model.getCombineSelectionNormalAutomationList().getValue().size());
    }
}
