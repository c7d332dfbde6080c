package com.calverex.smart.scene.home.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.service.SceneHomeService;
import com.calverex.smart.scene.home.HiltHostActivity;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.databinding.SceneViewPagerFragmentBinding;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.scene.home.automation.NormalAutomationViewHolder;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.optimize.filter.DeviceFilterDialogFragment;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.solvivik.smart.homemanager.activity.HomeManagerTest;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.calverex.smart.scene.home.manual.NormalManualViewHolder;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.optimize.TapToRunHostActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.uibizcomponents.home.nav.wrapper.ThingSceneNavWrapper;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.ThingSceneScenesTabWrapper;
import com.solvivik.smart.home.HomeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The smart tab as the host's home page gets it from the scene home service, and the service's scene operations. */
@RunWith(RobolectricTestRunner.class)
public class SmartTabTest {
    private HomeBean home;
    private SceneHomeService service;
    private com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService family;

    @Before
    public void setUp() throws Exception {
        home = HomeTests.signInWithHome();
        family = MicroServiceManager.getInstance()
                .findServiceByInterface(com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(home.getHomeId(), home.getName());
        HomeTests.addDevice(home, "lamp", "dj", "p1");
        // the tab opened last time is kept in the in-memory preferences: start from the automation tab
        PreferencesUtil.set("scene_home_tab_index", 2);
        service = MicroServiceManager.getInstance().findServiceByInterface(SceneHomeService.class.getName());
    }

    private String save(String name) {
        return save(home, name);
    }

    private static String save(HomeBean home, String name) {
        return save(home, name, "lamp", false);
    }

    /** A tap-to-run scene on the device, or an automation when the device's report is also its condition. */
    private static String save(HomeBean home, String name, String device, boolean automation) {
        NormalScene scene = new NormalScene();
        scene.setName(name);
        scene.setConditions(new ArrayList<>());
        if (automation) {
            SceneCondition condition = new SceneCondition();
            condition.setEntityType(1);
            condition.setEntityId(device);
            scene.getConditions().add(condition);
        }
        SceneAction action = new SceneAction();
        action.setActionExecutor("dpIssue");
        action.setEntityId(device);
        scene.setActions(new ArrayList<>(Collections.singletonList(action)));
        scene.setValidateDevice(true);
        String[] id = new String[1];
        ThingHomeSdk.getSceneServiceInstance().baseService().saveScene(home.getHomeId(), scene, new IResultCallback<NormalScene>() {
            @Override public void onSuccess(NormalScene result) { id[0] = result.getId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        return id[0];
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(TapToRunHostActivity.class).setup().get();
    }

    /** Opens the tab page in a new host and waits until its tab strip is bound to the list pager. */
    private static SceneViewPagerFragment open(Fragment page) throws Exception {
        FragmentActivity activity = host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SceneViewPagerFragment tab = (SceneViewPagerFragment) page;
        HiltHostActivity.waitFor(() -> tabs(tab).getChildCount() > 0);
        HomeTests.layout(tab.requireView());
        return tab;
    }

    private static ViewGroup tabs(SceneViewPagerFragment tab) {
        ThingSceneScenesTabWrapper strip = tab.getBinding().tabScene;
        return ((ThingSceneScenesTabWrapper.ScenesTabView) strip.getDelegate()).getTabs();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    private static List<String> cardTitles(RecyclerView list) {
        HomeTests.layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof NormalManualViewHolder || holder instanceof NormalAutomationViewHolder) {
                TextView title = firstText(holder.itemView);
                if (title != null) titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView && !(view instanceof CompoundButton)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void hostGetsTheTabWithFamilyNameTabsAndLists() throws Exception {
        save("Evening");
        Fragment page = service.providerSceneHomeFragment();
        assertTrue(page instanceof SceneViewPagerFragment);
        assertSame(page, service.providerSceneHomeFragment());
        SceneViewPagerFragment tab = open(page);
        SceneViewPagerFragmentBinding binding = tab.getBinding();

        HiltHostActivity.waitFor(() -> "Flat".contentEquals(((TextView) binding.toolbar.navHomeName.getDelegate().obtainHomeNameView()).getText()));
        assertEquals("Flat", ((ThingSceneNavWrapper.SceneNavView) binding.toolbar.navHomeName.getDelegate()).getText().toString());
        assertEquals(View.VISIBLE, binding.toolbar.navHomeName.getVisibility());
        // not a space (the discover tab is for space admins): automation and tap-to-run only, automation first
        assertEquals(List.of("Automation", "Tap-to-Run"), texts(tabs(tab)));
        assertEquals(List.of(2, 1), tab.getTabIndexList());
        ScenePagerAdapter adapter = (ScenePagerAdapter) binding.vpSceneList.getAdapter();
        assertEquals(0, binding.vpSceneList.getCurrentItem());
        assertTrue(adapter.getItem(0) instanceof OptimizeAutomationListFragment);

        // switching to tap-to-run shows the home's tap-to-run cards
        tabs(tab).getChildAt(1).performClick();
        HomeTests.idle();
        assertEquals(1, binding.vpSceneList.getCurrentItem());
        OptimizeManualListFragment manual = (OptimizeManualListFragment) adapter.getItem(1);
        HiltHostActivity.waitFor(() -> manual.getView() != null && cardTitles(manual.requireView().findViewById(R.id.rv_normal_linkage)).size() == 1);
        assertEquals(List.of("Evening"), cardTitles(manual.requireView().findViewById(R.id.rv_normal_linkage)));

        // entering the tab exposes the page shown
        service.onTabEnter();
        assertSame(manual, tab.getExposureObserver().getExposedPage());
        service.onTabLeave();
        assertNull(tab.getExposureObserver().getExposedPage());
    }

    @Test
    public void homeSwitchShowsTheOtherHomesNameAndScenes() throws Exception {
        save("Evening");
        PreferencesUtil.set("scene_home_tab_index", 1);
        SceneViewPagerFragment tab = open(service.providerSceneHomeFragment());
        ThingSceneNavWrapper.SceneNavView name = (ThingSceneNavWrapper.SceneNavView) tab.getBinding().toolbar.navHomeName.getDelegate();
        HiltHostActivity.waitFor(() -> "Flat".contentEquals(name.getText()));

        // the app makes another home current, as its home switch does (TuyaApiManager.changeHome)
        HomeBean[] cottage = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome("Cottage", 0, 0, "", List.of("Hall"), new com.calverex.smart.home.sdk.callback.IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { cottage[0] = bean; }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        save(cottage[0], "Dawn");
        family.shiftCurrentFamily(cottage[0].getHomeId(), cottage[0].getName());

        HiltHostActivity.waitFor(() -> "Cottage".contentEquals(name.getText()));
        assertEquals("Cottage", name.getText().toString());
        assertCards(tab, TAP_TO_RUN, List.of("Dawn"));
    }

    private static final int AUTOMATION = 0;
    private static final int TAP_TO_RUN = 1;

    /** Flat gets a Study with a fan and scenes in both rooms; Cabin, not current, its own scene and automation on its heater. */
    private HomeBean flatAndCabin() throws Exception {
        long[] study = new long[1];
        ThingHomeSdk.newHomeInstance(home.getHomeId()).addRoom("Study", new IThingRoomResultCallback() {
            @Override public void onSuccess(RoomBean room) { study[0] = room.getRoomId(); }
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        HomeTests.addDevice(home, "study-fan", "fs", "p2");
        ThingHomeSdk.newRoomInstance(study[0]).addDevice("study-fan", new com.calverex.smart.sdk.api.IResultCallback() {
            @Override public void onSuccess() {}
            @Override public void onError(String code, String message) { throw new AssertionError(message); }
        });
        save(home, "Evening", "lamp", false);
        save(home, "Morning", "study-fan", false);
        save(home, "Sunset", "lamp", true);
        save(home, "Breeze", "study-fan", true);
        HomeBean cabin = HomeManagerTest.createHome("Cabin", "Shed");
        HomeTests.addDevice(cabin, "cabin-heater", "qn", "p3");
        save(cabin, "Firewood", "cabin-heater", false);
        save(cabin, "Warmth", "cabin-heater", true);
        return cabin;
    }

    private static Fragment page(SceneViewPagerFragment tab, int position) {
        return ((ScenePagerAdapter) tab.getBinding().vpSceneList.getAdapter()).getItem(position);
    }

    /** Waits until the list page (automation or tap-to-run) shows these cards, and checks it does. */
    private static void assertCards(SceneViewPagerFragment tab, int position, List<String> titles) throws Exception {
        HiltHostActivity.waitFor(() -> page(tab, position).getView() != null
                && titles.equals(cardTitles(page(tab, position).requireView().findViewById(R.id.rv_normal_linkage))));
        assertEquals(titles, cardTitles(page(tab, position).requireView().findViewById(R.id.rv_normal_linkage)));
    }

    /** Taps the row that shows this text: a room chip, or a device in the device filter. */
    private static void tapRow(RecyclerView list, String text) throws Exception {
        HiltHostActivity.waitFor(() -> row(list, text) >= 0);
        HomeTests.clickInItem(list, row(list, text), 0);
    }

    private static int row(RecyclerView list, String text) {
        HomeTests.layout(list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : firstText(holder.itemView);
            if (title != null && text.contentEquals(title.getText())) return i;
        }
        return -1;
    }

    private static void pickInDeviceFilter(Fragment page, String device) throws Exception {
        page.requireView().findViewById(R.id.iv_device_filter).performClick();
        HomeTests.idle();
        DeviceFilterDialogFragment dialog = (DeviceFilterDialogFragment) page.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(DeviceFilterDialogFragment.class.getName());
        tapRow(dialog.requireView().findViewById(R.id.rv_device), device);
    }

    /** Narrows both of Flat's lists to the Study's fan, by room chip or device filter, then makes Cabin current: Cabin's cards show. */
    private void assertHomeSwitchShowsAllOfTheOtherHome(boolean byRoomChip) throws Exception {
        HomeBean cabin = flatAndCabin();
        SceneViewPagerFragment tab = open(service.providerSceneHomeFragment());
        assertCards(tab, TAP_TO_RUN, List.of("Evening", "Morning"));
        assertCards(tab, AUTOMATION, List.of("Sunset", "Breeze"));
        for (int list : new int[] {TAP_TO_RUN, AUTOMATION}) {
            if (byRoomChip) tapRow(page(tab, list).requireView().findViewById(R.id.rv_room_filter), "Study");
            else pickInDeviceFilter(page(tab, list), "study-fan");
        }
        assertCards(tab, TAP_TO_RUN, List.of("Morning"));
        assertCards(tab, AUTOMATION, List.of("Breeze"));

        TuyaApiManager.getInstance().changeHome(cabin);
        assertCards(tab, TAP_TO_RUN, List.of("Firewood"));
        assertCards(tab, AUTOMATION, List.of("Warmth"));
    }

    @Test
    public void homeSwitchDropsTheRoomChosenInTheFormerHome() throws Exception {
        assertHomeSwitchShowsAllOfTheOtherHome(true);
    }

    @Test
    public void homeSwitchDropsTheDevicesPickedInTheFormerHome() throws Exception {
        assertHomeSwitchShowsAllOfTheOtherHome(false);
    }

    @Test
    public void toolbarShowsTheAvatarWhenTheFamilyServiceSaysSoAndANewPageAfterTheOldIsDestroyed() throws Exception {
        Fragment page = service.providerSceneHomeFragment();
        SceneViewPagerFragment tab = open(page);
        SceneViewPagerFragmentBinding binding = tab.getBinding();
        // the family service the scene bundle looked up (RelationUtil keeps the first one it found)
        com.calverex.smart.commonbiz.api.family.AbsFamilyService family =
                com.calverex.smart.scene.business.util.RelationUtil.INSTANCE.getToolBarFamilyService();

        family.setToolbarShowFamilyName(false);
        assertEquals(View.VISIBLE, binding.toolbar.draweeViewHead.getVisibility());
        assertEquals(View.GONE, binding.toolbar.navHomeName.getVisibility());
        family.setToolbarShowFamilyName(true);
        assertEquals(View.GONE, binding.toolbar.draweeViewHead.getVisibility());
        assertEquals(View.VISIBLE, binding.toolbar.navHomeName.getVisibility());

        // the service keeps its page until the page is destroyed
        tab.requireActivity().getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        Fragment next = service.providerSceneHomeFragment();
        assertNotSame(page, next);
        assertTrue(next instanceof SceneViewPagerFragment);
    }

    @Test
    public void nextTabOpensOnTheTabChosenLast() throws Exception {
        SceneViewPagerFragment first = open(SceneViewPagerFragment.Companion.newInstance());
        tabs(first).getChildAt(1).performClick();
        HomeTests.idle();

        SceneViewPagerFragment next = open(SceneViewPagerFragment.Companion.newInstance());
        HiltHostActivity.waitFor(() -> next.getBinding().vpSceneList.getCurrentItem() == 1);
        assertEquals(1, next.getBinding().vpSceneList.getCurrentItem());
        assertTrue(tabs(next).getChildAt(1).isSelected());
    }

    @Test
    public void clickSceneRunsItThroughTheResultDialog() throws Exception {
        String id = save("Evening");
        FragmentActivity activity = host();
        service.clickScene(activity, id, "home");
        HiltHostActivity.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()) != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()));
    }

    @Test
    public void validateExecuteDataAsksFirstWhenADeviceIsOffline() throws Exception {
        String id = save("Evening");
        ThingHomeSdk.getDataInstance().getDeviceBean("lamp").setIsOnline(false);
        FragmentActivity activity = host();
        service.validateExecuteData(activity, id, "home");
        HiltHostActivity.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()));

        // "run anyway" runs it
        shadowOf(sheet).clickOnItem(1);
        HiltHostActivity.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()) != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()));
    }

    @Test
    public void validateExecuteDataOfASceneGoneWarns() throws Exception {
        FragmentActivity activity = host();
        service.validateExecuteData(activity, "no-such-scene", "home");
        HiltHostActivity.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.scene_not_exist), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ExecuteResultFragment.class.getName()));
    }
}
