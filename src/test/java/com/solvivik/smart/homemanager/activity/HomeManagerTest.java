package com.solvivik.smart.homemanager.activity;

import static com.solvivik.smart.user.UserCentreTests.clickInDialog;
import static com.solvivik.smart.user.UserCentreTests.inputInDialog;
import static com.solvivik.smart.user.UserCentreTests.lastToast;
import static com.solvivik.smart.user.UserCentreTests.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Homes, invitations, home settings, members and rooms, through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeManagerTest {

    public static HomeBean createHome(String name, String... rooms) {
        HomeBean[] home = new HomeBean[1];
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 1, 2, "", Arrays.asList(rooms), new IThingHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { home[0] = bean; }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        });
        return home[0];
    }

    static MemberBean invite(long homeId, String account, boolean accepted) {
        MemberBean[] member = new MemberBean[1];
        ThingHomeSdk.getMemberInstance().addMember(new MemberWrapperBean.Builder().setHomeId(homeId).setAccount(account)
                .setNickName(account).setRole(0).setAutoAccept(accepted).build(), new IThingDataCallback<MemberBean>() {
            @Override public void onSuccess(MemberBean result) { member[0] = result; }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        });
        return member[0];
    }

    public static void login(User user) {
        ThingHomeSdk.getUserInstance().loginWithEmail("86", user.getUsername(), "secret123", new ILoginCallback() {
            @Override public void onSuccess(User u) { }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        });
    }

    static List<MemberBean> members(long homeId) {
        List<MemberBean> list = new ArrayList<>();
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override public void onSuccess(List<MemberBean> beans) { list.addAll(beans); }
            @Override public void onError(String code, String error) { }
        });
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeListShowsJoinedAndPendingHomesAndAcceptsAnInvitation() throws Exception {
        User me = UserCentreTests.signIn();
        HomeBean mine = createHome("Mine");
        UserCentreTests.signIn();
        HomeBean other = createHome("Other");
        invite(other.getHomeId(), me.getUsername(), false);
        login(me);

        HomeMangerActivity page = Robolectric.buildActivity(HomeMangerActivity.class).setup().get();
        idle();
        assertEquals(Arrays.asList(mine), page.managementAdapter.getData());
        assertEquals(View.VISIBLE, page.binding.awaitRecyclerView.getVisibility());
        page.waitManagementAdapter.getOnItemClickListener().onItemClick(page.waitManagementAdapter, null, 0);
        clickInDialog(string(R.string.accept));
        assertEquals(2, page.managementAdapter.getData().size());
        assertEquals(View.GONE, page.binding.awaitRecyclerView.getVisibility());

        page.managementAdapter.getOnItemClickListener().onItemClick(page.managementAdapter, null, 1);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra(Constant.typeKey, 0));
        assertEquals(other.getHomeId(), next.getLongExtra("home_id", 0));
        page.binding.btnCreate.performClick();
        assertEquals(CreateHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedInvitationLeavesNoHome() throws Exception {
        User me = UserCentreTests.signIn();
        UserCentreTests.signIn();
        HomeBean other = createHome("Other");
        invite(other.getHomeId(), me.getUsername(), false);
        login(me);
        HomeMangerActivity page = Robolectric.buildActivity(HomeMangerActivity.class).setup().get();
        idle();
        page.waitManagementAdapter.getOnItemClickListener().onItemClick(page.waitManagementAdapter, null, 0);
        clickInDialog(string(R.string.decline));
        assertEquals(1, members(other.getHomeId()).size());
    }

    @Test
    public void decliningTheOnlyInvitationHidesTheWaitingList() throws Exception {
        User me = UserCentreTests.signIn();
        UserCentreTests.signIn();
        invite(createHome("Other").getHomeId(), me.getUsername(), false);
        login(me);
        HomeMangerActivity page = Robolectric.buildActivity(HomeMangerActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, page.binding.awaitRecyclerView.getVisibility());
        page.waitManagementAdapter.getOnItemClickListener().onItemClick(page.waitManagementAdapter, null, 0);
        clickInDialog(string(R.string.decline));
        idle();
        assertEquals(View.GONE, page.binding.awaitRecyclerView.getVisibility());
    }

    @Test
    public void createHomeSavesNameAndPickedLocation() throws Exception {
        UserCentreTests.signIn();
        CreateHomeActivity page = Robolectric.buildActivity(CreateHomeActivity.class).setup().get();
        page.onRightClick(null);
        assertEquals(string(R.string.please_input_home_name), lastToast());
        page.binding.etName.setText("Cottage");
        // the SDK map page answers request 400 with result 10001
        page.onActivityResult(400, 10001, new Intent().putExtra("lng", 8.5).putExtra("lat", 47.3).putExtra("address", "Lakeside"));
        page.onRightClick(null);
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(lastHomeId());
        assertEquals("Cottage", home.getName());
        assertEquals("Lakeside", home.getGeoName());
        assertEquals(47.3, home.getLat(), 0);
        assertTrue(page.isFinishing());
    }

    static long lastHomeId() {
        long[] id = new long[1];
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback() {
            @Override public void onSuccess(List<HomeBean> list) { id[0] = list.get(list.size() - 1).getHomeId(); }
            @Override public void onError(String code, String error) { }
        });
        return id[0];
    }

    private static HomeSettingActivity openSettings(HomeBean home, int homeCount) {
        HomeSettingActivity page = Robolectric.buildActivity(HomeSettingActivity.class,
                new Intent().putExtra(Constant.typeKey, homeCount).putExtra("home_id", home.getHomeId())).setup().get();
        idle();
        return page;
    }

    @Test
    public void ownerRenamesHomeSeesMembersOwnerFirstAndDismissesIt() throws Exception {
        User guest = UserCentreTests.signIn();
        UserCentreTests.signIn();
        HomeBean home = createHome("Flat", "Kitchen", "Hall");
        invite(home.getHomeId(), guest.getUsername(), true);
        HomeSettingActivity page = openSettings(home, 2);
        assertEquals(2, page.memberAdapter.getData().size());
        assertEquals(2, page.memberAdapter.getData().get(0).getRole());
        assertEquals(1, page.memberAdapter.getFooterLayoutCount());
        assertTrue(page.binding.roomView.valueText.getText().toString().startsWith("2"));

        page.binding.homeNameView.getRoot().performClick();
        inputInDialog("Loft");
        assertEquals("Loft", home.getName());
        page.onActivityResult(400, 10001, new Intent().putExtra("address", "Harbour").putExtra("lng", 3.0).putExtra("lat", 4.0));
        assertEquals("Harbour", home.getGeoName());

        idle();
        page.binding.btnRemove.performClick();
        clickInDialog(string(R.string.confirm));
        assertNull(ThingHomeSdk.getDataInstance().getHomeBean(home.getHomeId()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void memberLeavesAndOnlyHomeHidesRemove() throws Exception {
        User me = UserCentreTests.signIn();
        UserCentreTests.signIn();
        HomeBean home = createHome("Shared");
        invite(home.getHomeId(), me.getUsername(), true);
        login(me);
        HomeSettingActivity page = openSettings(home, 2);
        assertEquals(string(R.string.leave_home), page.binding.btnRemove.getText().toString());
        assertEquals(0, page.memberAdapter.getFooterLayoutCount());
        idle();
        page.binding.btnRemove.performClick();
        clickInDialog(string(R.string.confirm));
        assertEquals(1, members(home.getHomeId()).size());
        assertEquals(View.GONE, openSettings(createHome("Solo"), 1).binding.btnRemove.getVisibility());
    }

    @Test
    public void ownerIsSortedFirstAndLeavingNeedsTheLoadedMember() throws Exception {
        UserCentreTests.signIn();
        HomeSettingActivity page = openSettings(createHome("Flat"), 2);
        List<MemberBean> members = new ArrayList<>();
        for (int role : new int[]{1, 2, 2}) {
            MemberBean m = new MemberBean();
            m.setRole(role);
            members.add(m);
        }
        MemberBean second = members.get(1);
        List<MemberBean> sorted = page.sortMembersOwnerFirst(members);
        assertEquals(second, sorted.get(0));
        assertEquals(1, sorted.get(1).getRole());
        assertEquals(second, members.get(1)); // the members LiveData's list keeps its owner
        page.viewModel.memberId = 0;
        page.viewModel.leaveOrDeleteHome();
        assertEquals(string(R.string.delete_failed), lastToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void addMemberInvitesTheAccountWithTheChosenCountry() throws Exception {
        User ann = UserCentreTests.signIn();
        UserCentreTests.signIn();
        HomeBean home = createHome("Flat");
        AddMemberActivity page = Robolectric.buildActivity(AddMemberActivity.class, new Intent().putExtra("home_id", home.getHomeId())).setup().get();
        page.onActivityResult(100, -1, new Intent().putExtra("CountryName", "France").putExtra("CountryRegion", "33"));
        page.binding.etName.setText("Ann");
        page.binding.etAccount.setText(ann.getUsername());
        page.binding.btnAdd.performClick();
        MemberBean added = members(home.getHomeId()).get(1);
        assertEquals(ann.getUid(), added.getUid());
        assertEquals(1, added.getMemberStatus());
        assertTrue(page.isFinishing());
    }

    private static MemberEditActivity editMember(MemberBean member, int accountRole) {
        return Robolectric.buildActivity(MemberEditActivity.class, new Intent().putExtra(Constant.roleKey, member.getRole())
                .putExtra(Constant.accountRoleKey, accountRole).putExtra(Constant.memberIdKey, member.getMemberId())
                .putExtra(Constant.memberAccountKey, member.getAccount()).putExtra(Constant.memberUidKey, member.getUid())
                .putExtra(Constant.memberNameKey, member.getNickName())).setup().get();
    }

    @Test
    public void aPickedAvatarIsCroppedIntoAFileTheCropAppMayWrite() throws Exception {
        UserCentreTests.signIn();
        HomeBean home = createHome("Crop flat");
        MemberEditActivity page = editMember(members(home.getHomeId()).get(0), 2);
        // FileProvider caches its roots for the JVM, but each test gets its own cache folder
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        page.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content", ((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void ownerRenamesPromotesAndRemovesAMemberButCommonMemberMayNot() throws Exception {
        User bob = UserCentreTests.signIn();
        User carol = UserCentreTests.signIn();
        UserCentreTests.signIn();
        HomeBean home = createHome("Flat");
        MemberBean guest = invite(home.getHomeId(), bob.getUsername(), true);
        MemberBean other = invite(home.getHomeId(), carol.getUsername(), true);
        MemberEditActivity page = editMember(guest, 2);
        page.binding.memberNameView.getRoot().performClick();
        inputInDialog("Bobby");
        assertEquals("Bobby", guest.getNickName());
        page.binding.roleView.getRoot().performClick();
        clickInDialog(string(R.string.administrator));
        assertTrue(guest.isAdmin());
        assertEquals(string(R.string.administrator), page.binding.roleView.valueText.getText().toString());
        idle();
        page.binding.tvRemove.performClick();
        clickInDialog(string(R.string.confirm));
        assertEquals(2, members(home.getHomeId()).size());

        // a common member may rename only their own entry
        assertTrue(editMember(members(home.getHomeId()).get(0), 0).binding.memberNameView.getRoot().isClickable());
        MemberEditActivity common = editMember(other, 0);
        assertEquals(View.GONE, common.binding.tvRemove.getVisibility());
        assertFalse(common.binding.roleView.getRoot().isClickable());
        assertFalse(common.binding.memberNameView.getRoot().isClickable());
    }

    @Test
    public void roomsAreAddedByTagRenamedSortedAndDeleted() throws Exception {
        UserCentreTests.signIn();
        HomeBean home = createHome("Flat", "Kitchen", "Hall");
        RoomManageActivity rooms = Robolectric.buildActivity(RoomManageActivity.class, new Intent().putExtra("home_id", home.getHomeId())).setup().get();
        idle();
        rooms.binding.btnAddRoom.performClick();
        Intent add = shadowOf(rooms).getNextStartedActivity();
        AddRoomActivity addRoom = Robolectric.buildActivity(AddRoomActivity.class, add).setup().get();
        addRoom.binding.tagLayout.getChildAt(0).performClick();
        String tag = addRoom.binding.etName.getText().toString();
        assertFalse(tag.isEmpty());
        addRoom.onRightClick(null);
        assertEquals(tag, home.getRooms().get(2).getName());
        assertTrue(addRoom.isFinishing());

        RoomBean kitchen = home.getRooms().get(0);
        com.solvivik.smart.SdkTestData.addDevice(home, "tv", "TV", false);
        rooms.viewModel.loadRooms(home.getHomeId());
        idle();
        rooms.roomAdapter.getOnItemClickListener().onItemClick(rooms.roomAdapter, null, 0);
        RoomSettingActivity setting = Robolectric.buildActivity(RoomSettingActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
        idle();
        setting.binding.llName.performClick();
        inputInDialog("Galley");
        assertEquals("Galley", kitchen.getName());
        setting.subAdapter.getOnItemChildClickListener().onItemChildClick(setting.subAdapter, setting.binding.addRecyclerView, 0);
        idle();
        assertEquals(kitchen.getRoomId(), ThingHomeSdk.getDataInstance().getDeviceBean("tv").getRoomId());
        assertEquals("TV", setting.mainAdapter.getItem(0).getName());
        setting.mainAdapter.getOnItemChildClickListener().onItemChildClick(setting.mainAdapter, setting.binding.roomRecyclerView, 0);
        assertTrue(kitchen.getDeviceList().isEmpty());

        rooms.onRightClick(null);
        java.util.Collections.swap(rooms.roomAdapter.getData(), 0, 1);
        rooms.onRightClick(null);
        assertEquals("Hall", home.getRooms().get(0).getName());
        idle();
        rooms.showDeleteConfirm(0);
        clickInDialog(string(R.string.confirm));
        assertEquals(Arrays.asList("Galley", tag), names(home.getRooms()));
    }

    static List<String> names(List<RoomBean> rooms) {
        List<String> list = new ArrayList<>();
        for (RoomBean r : rooms) list.add(r.getName());
        return list;
    }
}
