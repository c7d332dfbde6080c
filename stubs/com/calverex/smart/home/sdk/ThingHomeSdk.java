// Stand-in for the smart-home cloud SDK (com.calverex): the whole cloud is kept in memory in this
// process (accounts, verification codes, homes, rooms, members, devices, groups, data points);
// results are computed from the calls made and callbacks are called at once on the caller's thread.
package com.calverex.smart.home.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.sdk.enums.TempUnitEnum;
import com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ThingHomeSdk {
    private static final String TAG = "ThingHomeSdk";
    static Application app;
    static final AtomicLong ids = new AtomicLong(1000);
    static final Random random = new Random();
    // accounts by user name, their passwords, codes issued by user name
    static final Map<String, User> accounts = new LinkedHashMap<>();
    static final Map<String, String> passwords = new LinkedHashMap<>();
    static final Map<String, String> codes = new LinkedHashMap<>();
    static User currentUser;
    static final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    static final Map<Long, List<MemberBean>> members = new LinkedHashMap<>();
    static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    static final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    static final List<IThingHomeChangeListener> homeChangeListeners = new CopyOnWriteArrayList<>();
    static final Map<Long, List<IThingHomeStatusListener>> homeStatusListeners = new LinkedHashMap<>();
    static final Map<Long, List<IThingHomeDeviceStatusListener>> homeDeviceListeners = new LinkedHashMap<>();
    static final Map<String, List<IDevListener>> devListeners = new LinkedHashMap<>();
    static final Map<Long, List<IGroupListener>> groupListeners = new LinkedHashMap<>();
    static final Map<String, String> pushTokens = new LinkedHashMap<>();
    static NeedLoginListener needLoginListener;
    static boolean debugMode;

    public interface NeedLoginListener {
        void onNeedLogin(Context context);
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApplication() { return app; }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setOnNeedLoginListener(NeedLoginListener listener) {
        needLoginListener = listener;
    }

    /** The cloud ends the signed-in session (e.g. a sign-in elsewhere): the app is told it needs a login. */
    public static void expireSession() {
        currentUser = null;
        if (needLoginListener != null) needLoginListener.onNeedLogin(app);
    }

    public static void onDestroy() {
        homeChangeListeners.clear();
        homeStatusListeners.clear();
        homeDeviceListeners.clear();
        devListeners.clear();
        groupListeners.clear();
    }

    public static UserManager getUserInstance() { return new UserManager(); }

    public static HomeManager getHomeManagerInstance() { return new HomeManager(); }

    public static DataManager getDataInstance() { return new DataManager(); }

    /** Messages of the account (the personal message core's store). */
    public static com.calverex.smart.sdk.api.IThingMessage getMessageInstance() { return new com.calverex.smart.sdk.api.IThingMessage(); }

    public static Home newHomeInstance(long homeId) { return new Home(homeId); }

    public static IThingRoom newRoomInstance(long roomId) { return new Room(roomId); }

    public static IThingDevice newDeviceInstance(String devId) { return new Device(devId); }

    /** A device the activator stand-in paired joins the SDK's devices and, when the home exists, its device list;
     *  the home's status listeners hear of a device new to it. */
    public static void addPairedDevice(long homeId, DeviceBean device) {
        devices.put(device.getDevId(), device);
        HomeBean home = homes.get(homeId);
        if (home == null) return;
        device.setHomeId(homeId);
        boolean known = home.getDeviceList().removeIf(d -> device.getDevId().equals(d.getDevId()));
        home.getDeviceList().add(device);
        if (!known) {
            for (IThingHomeStatusListener l : listOf(homeStatusListeners, homeId)) l.onDeviceAdded(device.getDevId());
        }
    }

    public static IThingGroup newGroupInstance(long groupId) { return new Group(groupId); }

    public static MemberManager getMemberInstance() { return new MemberManager(); }

    public static DeviceShare getDeviceShareInstance() { return new DeviceShare(); }

    public static Push getPushInstance() { return new Push(); }

    public static Request getRequestInstance() { return new Request(); }

    public static ThingSceneService getSceneServiceInstance() { return new ThingSceneService(); }

    static <T> List<T> listOf(Map<?, List<T>> map, Object key) {
        @SuppressWarnings("unchecked") Map<Object, List<T>> m = (Map<Object, List<T>>) map;
        List<T> list = m.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            m.put(key, list);
        }
        return list;
    }

    static HomeBean homeOfDevice(String devId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean d : home.getDeviceList()) if (d.getDevId().equals(devId)) return home;
        }
        return null;
    }

    static HomeBean homeOfGroup(long groupId) {
        for (HomeBean home : homes.values()) {
            for (GroupBean g : home.getGroupList()) if (g.getId() == groupId) return home;
        }
        return null;
    }

    static RoomBean findRoom(long roomId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean r : home.getRooms()) if (r.getRoomId() == roomId) return r;
        }
        return null;
    }

    static HomeBean homeOfRoom(long roomId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean r : home.getRooms()) if (r.getRoomId() == roomId) return home;
        }
        return null;
    }

    static MemberBean findMember(long memberId) {
        for (List<MemberBean> list : members.values()) {
            for (MemberBean m : list) if (m.getMemberId() == memberId) return m;
        }
        return null;
    }

    static boolean loggedIn(String[] error) {
        if (currentUser == null) {
            error[0] = "USER_SESSION_INVALID";
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- user accounts

    public static class UserManager {
        public boolean isLogin() { return currentUser != null; }

        public User getUser() { return currentUser; }

        /** The common settings live in the cloud: not available offline. */
        public void getCommonServices(com.calverex.smart.android.user.api.ICommonConfigCallback callback) {
            callback.onError("API_NOT_AVAILABLE", "common config needs the cloud");
        }

        /** Type 1 asks for a registration code, refused for an existing account. */
        public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
            if (type == 1 && accounts.containsKey(userName)) {
                callback.onError("IS_EXISTS", "account already exists");
                return;
            }
            issueCode(userName);
            callback.onSuccess();
        }

        public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
            if (codeMatches(userName, code)) callback.onSuccess();
            else callback.onError("IS_VALIDATE_CODE_ERROR", "verification code is wrong");
        }

        public void registerAccountWithPhone(String countryCode, String phone, String password, String code, IRegisterCallback callback) {
            register(countryCode, phone, password, code, false, callback);
        }

        public void registerAccountWithEmail(String countryCode, String email, String password, String code, IRegisterCallback callback) {
            register(countryCode, email, password, code, true, callback);
        }

        private void register(String countryCode, String name, String password, String code, boolean email, IRegisterCallback callback) {
            if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                callback.onError("PARAM_ERROR", "account and password are required");
            } else if (accounts.containsKey(name)) {
                callback.onError("IS_EXISTS", "account already exists");
            } else if (!codeMatches(name, code)) {
                callback.onError("IS_VALIDATE_CODE_ERROR", "verification code is wrong");
            } else {
                codes.remove(name);
                User user = newUser(countryCode, name, email);
                passwords.put(name, password);
                currentUser = user;
                callback.onSuccess(user);
            }
        }

        public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
            loginWithPassword(phone, password, callback);
        }

        public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
            loginWithPassword(email, password, callback);
        }

        private void loginWithPassword(String name, String password, ILoginCallback callback) {
            if (!accounts.containsKey(name)) {
                callback.onError("USER_NOT_EXISTS", "account does not exist");
            } else if (password == null || !password.equals(passwords.get(name))) {
                callback.onError("USER_PASSWD_WRONG", "password is wrong");
            } else {
                currentUser = accounts.get(name);
                callback.onSuccess(currentUser);
            }
        }

        /** Login with a verification code; an unknown phone number gets a new account. */
        public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
            if (!codeMatches(phone, code)) {
                callback.onError("IS_VALIDATE_CODE_ERROR", "verification code is wrong");
                return;
            }
            codes.remove(phone);
            User user = accounts.get(phone);
            currentUser = user != null ? user : newUser(countryCode, phone, false);
            callback.onSuccess(currentUser);
        }

        /** Sign-in with a third-party token: the account is keyed by the provider and the id given. */
        public void thirdLogin(String token, String openId, String type, String extraInfo, ILoginCallback callback) {
            if (token == null || token.isEmpty()) {
                callback.onError("PARAM_ERROR", "token is required");
                return;
            }
            String name = type + ":" + (openId != null ? openId : token);
            User user = accounts.get(name);
            currentUser = user != null ? user : newUser("", name, false);
            callback.onSuccess(currentUser);
        }

        public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
            resetPassword(phone, code, newPassword, callback);
        }

        public void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback) {
            resetPassword(email, code, newPassword, callback);
        }

        private void resetPassword(String name, String code, String newPassword, IResetPasswordCallback callback) {
            if (!accounts.containsKey(name)) {
                callback.onError("USER_NOT_EXISTS", "account does not exist");
            } else if (!codeMatches(name, code)) {
                callback.onError("IS_VALIDATE_CODE_ERROR", "verification code is wrong");
            } else {
                codes.remove(name);
                passwords.put(name, newPassword);
                callback.onSuccess();
            }
        }

        public void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            issueCode(phone);
            callback.onSuccess();
        }

        public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
            } else if (!codeMatches(phone, code)) {
                callback.onError("IS_VALIDATE_CODE_ERROR", "verification code is wrong");
            } else {
                codes.remove(phone);
                currentUser.setMobile(countryCode + "-" + phone);
                currentUser.setPhoneCode(countryCode);
                callback.onSuccess();
            }
        }

        /** Authorises a login on another screen by its QR token; needs a signed-in user. */
        public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else if (token == null || token.isEmpty()) callback.onError("PARAM_ERROR", "token is required");
            else callback.onSuccess();
        }

        public void updateNickName(String nickName, IReNickNameCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            currentUser.setNickName(nickName);
            callback.onSuccess();
        }

        public void updateUserInfo(IResultCallback callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else callback.onSuccess();
        }

        /** No extra business domains exist in this process: an empty JSON object. */
        public void queryAllBizDomains(IQurryDomainCallback callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else callback.onSuccess("{}");
        }

        public void logout(ILogoutCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            currentUser = null;
            callback.onSuccess();
        }

        public void removeUser() {
            currentUser = null;
        }

        /** The picture stays where it is; the user's head picture becomes its file URI. */
        public void uploadUserAvatar(File file, IBooleanCallback callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else if (file == null || !file.isFile()) callback.onError("FILE_NOT_EXIST", "no picture at " + file);
            else {
                currentUser.setHeadPic(file.toURI().toString());
                callback.onSuccess();
            }
        }

        public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else {
                currentUser.setTempUnit(unit.getType());
                callback.onSuccess();
            }
        }

        public void updateTimeZone(String timezoneId, IResultCallback callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else if (!java.util.Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(timezoneId))
                callback.onError("PARAM_ERROR", "unknown time zone " + timezoneId);
            else {
                currentUser.setTimezoneId(timezoneId);
                callback.onSuccess();
            }
        }

        /** Deletes the signed-in account with its password and signs it out. */
        public void cancelAccount(IResultCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            accounts.values().remove(currentUser);
            passwords.remove(currentUser.getUsername());
            currentUser = null;
            callback.onSuccess();
        }

        private static void issueCode(String name) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(name, code);
            Log.i(TAG, "verification code for " + name + ": " + code);
        }

        private static boolean codeMatches(String name, String code) {
            return code != null && name != null && code.equals(codes.get(name));
        }

        private static User newUser(String countryCode, String name, boolean email) {
            User user = new User();
            user.setUid("u" + ids.incrementAndGet());
            user.setUsername(name);
            user.setNickName(name);
            user.setPhoneCode(countryCode);
            user.setDomain(new Domain(countryCode));
            if (email) user.setEmail(name);
            else user.setMobile(countryCode == null || countryCode.isEmpty() ? name : countryCode + "-" + name);
            accounts.put(name, user);
            return user;
        }
    }

    // ---------------------------------------------------------------- homes

    public static class HomeManager {
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, IThingHomeResultCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            if (name == null || name.trim().isEmpty()) {
                callback.onError("PARAM_ERROR", "home name is required");
                return;
            }
            HomeBean home = new HomeBean();
            home.setHomeId(ids.incrementAndGet());
            home.setName(name);
            home.setLon(lon);
            home.setLat(lat);
            home.setGeoName(geoName);
            if (rooms != null) {
                for (String roomName : rooms) home.getRooms().add(newRoom(roomName, home.getRooms().size()));
            }
            homes.put(home.getHomeId(), home);
            MemberBean owner = new MemberBean();
            owner.setHomeId(home.getHomeId());
            owner.setMemberId(ids.incrementAndGet());
            owner.setUid(currentUser.getUid());
            owner.setNickName(currentUser.getNickName());
            owner.setAccount(currentUser.getUsername());
            owner.setAdmin(true);
            owner.setRole(2);
            listOf(members, home.getHomeId()).add(owner);
            callback.onSuccess(home);
            for (IThingHomeChangeListener l : homeChangeListeners) l.onHomeAdded(home.getHomeId());
        }

        /** The homes in which the signed-in user is a member. */
        public void queryHomeList(IThingGetHomeListCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            callback.onSuccess(userHomes());
        }

        public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
            if (!homeChangeListeners.contains(listener)) homeChangeListeners.add(listener);
        }

        public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
            homeChangeListeners.remove(listener);
        }

        static List<HomeBean> userHomes() {
            List<HomeBean> list = new ArrayList<>();
            for (HomeBean home : homes.values()) {
                for (MemberBean m : listOf(members, home.getHomeId())) {
                    if (currentUser != null && currentUser.getUid().equals(m.getUid())) {
                        home.setAdmin(m.isAdmin());
                        home.setRole(m.getRole());
                        home.setHomeStatus(m.getMemberStatus());
                        list.add(home);
                        break;
                    }
                }
            }
            return list;
        }
    }

    static RoomBean newRoom(String name, int order) {
        RoomBean room = new RoomBean();
        room.setRoomId(ids.incrementAndGet());
        room.setName(name);
        room.setDisplayOrder(order);
        return room;
    }

    public static class DataManager implements com.calverex.smart.home.sdk.api.IThingHomeDataManager {
        @Override
        public HomeBean getHomeBean(long homeId) { return homes.get(homeId); }

        public DeviceBean getDeviceBean(String devId) { return devId == null ? null : devices.get(devId); }

        public GroupBean getGroupBean(long groupId) { return groups.get(groupId); }

        public List<RoomBean> getHomeRoomList(long homeId) {
            HomeBean home = homes.get(homeId);
            return home == null ? new ArrayList<>() : new ArrayList<>(home.getRooms());
        }

        public List<DeviceBean> getHomeDeviceList(long homeId) {
            HomeBean home = homes.get(homeId);
            return home == null ? new ArrayList<>() : new ArrayList<>(home.getDeviceList());
        }

        public List<GroupBean> getHomeGroupList(long homeId) {
            HomeBean home = homes.get(homeId);
            return home == null ? new ArrayList<>() : new ArrayList<>(home.getGroupList());
        }

        public List<DeviceBean> getGroupDeviceList(long groupId) {
            GroupBean group = groups.get(groupId);
            List<DeviceBean> list = new ArrayList<>();
            if (group != null) {
                for (String id : group.getDevIds()) if (devices.containsKey(id)) list.add(devices.get(id));
            }
            return list;
        }

        public RoomBean getRoomBean(long roomId) {
            return findRoom(roomId);
        }

        public RoomBean getDeviceRoomBean(String devId) {
            DeviceBean device = getDeviceBean(devId);
            return device == null ? null : findRoom(device.getRoomId());
        }

        public RoomBean getGroupRoomBean(long groupId) {
            GroupBean group = groups.get(groupId);
            return group == null ? null : findRoom(group.getRoomId());
        }
    }

    public static class Home implements com.calverex.smart.home.sdk.api.IThingHome {
        private final long homeId;

        Home(long homeId) { this.homeId = homeId; }

        public HomeBean getHomeBean() { return homes.get(homeId); }

        public void getHomeDetail(IThingHomeResultCallback callback) {
            HomeBean home = homes.get(homeId);
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else if (home == null) callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            else callback.onSuccess(home);
        }

        public void getHomeLocalCache(IThingHomeResultCallback callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            else callback.onSuccess(home);
        }

        public void queryRoomList(IThingGetRoomListCallback callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            else callback.onSuccess(new ArrayList<>(home.getRooms()));
        }

        public void addRoom(String name, IThingRoomResultCallback callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            if (name == null || name.trim().isEmpty()) {
                callback.onError("PARAM_ERROR", "room name is required");
                return;
            }
            RoomBean room = newRoom(name, home.getRooms().size());
            home.getRooms().add(room);
            callback.onSuccess(room);
        }

        public void removeRoom(long roomId, IResultCallback callback) {
            HomeBean home = homes.get(homeId);
            RoomBean room = findRoom(roomId);
            if (home == null || room == null || !home.getRooms().remove(room)) {
                callback.onError("ROOM_NOT_EXIST", "no room " + roomId);
                return;
            }
            for (DeviceBean d : room.getDeviceList()) d.setRoomId(0);
            for (GroupBean g : room.getGroupList()) g.setRoomId(0);
            callback.onSuccess();
        }

        public void sortRoom(List<Long> roomIds, IResultCallback callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            List<RoomBean> sorted = new ArrayList<>();
            for (Long id : roomIds) {
                RoomBean room = findRoom(id);
                if (room != null && home.getRooms().contains(room)) {
                    room.setDisplayOrder(sorted.size());
                    sorted.add(room);
                }
            }
            for (RoomBean room : home.getRooms()) if (!sorted.contains(room)) sorted.add(room);
            home.setRooms(sorted);
            callback.onSuccess();
        }

        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            home.setName(name);
            home.setLon(lon);
            home.setLat(lat);
            home.setGeoName(geoName);
            callback.onSuccess();
            for (IThingHomeChangeListener l : homeChangeListeners) l.onHomeInfoChanged(homeId);
        }

        public void dismissHome(IResultCallback callback) {
            HomeBean home = homes.remove(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            members.remove(homeId);
            for (DeviceBean d : home.getDeviceList()) devices.remove(d.getDevId());
            for (GroupBean g : home.getGroupList()) groups.remove(g.getId());
            callback.onSuccess();
            for (IThingHomeChangeListener l : homeChangeListeners) l.onHomeRemoved(homeId);
        }

        public void sortDevInHome(String homeIdText, List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            int order = 0;
            for (DeviceAndGroupInHomeBean bean : list) {
                DeviceBean d = devices.get(bean.getBizId());
                if (d != null) d.setHomeDisplayOrder(order++);
            }
            callback.onSuccess();
        }

        /** Devices of this home with the group's product, checked when already in the group. */
        public void queryDeviceListToAddGroup(long groupId, String productId, IThingResultCallback<List<GroupDeviceBean>> callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            GroupBean group = groups.get(groupId);
            List<GroupDeviceBean> list = new ArrayList<>();
            for (DeviceBean d : home.getDeviceList()) {
                if (productId == null || productId.equals(d.getProductId())) {
                    list.add(new GroupDeviceBean(d, group != null && group.getDevIds().contains(d.getDevId())));
                }
            }
            callback.onSuccess(list);
        }

        public void createGroup(String productId, String name, List<String> devIds, IThingResultCallback<Long> callback) {
            HomeBean home = homes.get(homeId);
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            GroupBean group = new GroupBean();
            group.setId(ids.incrementAndGet());
            group.setHomeId(homeId);
            group.setName(name);
            group.setProductId(productId);
            group.setDevIds(new ArrayList<>(devIds));
            group.setTime(System.currentTimeMillis());
            for (String id : devIds) {
                DeviceBean d = devices.get(id);
                if (d != null) {
                    group.getDeviceBeans().add(d);
                    if (group.getIconUrl() == null) group.setIconUrl(d.getIconUrl());
                    if (group.getCategory() == null) group.setCategory(d.getCategory());
                }
            }
            groups.put(group.getId(), group);
            home.getGroupList().add(group);
            callback.onSuccess(group.getId());
            for (IThingHomeStatusListener l : listOf(homeStatusListeners, homeId)) l.onGroupAdded(group.getId());
        }

        public void registerHomeStatusListener(IThingHomeStatusListener listener) {
            List<IThingHomeStatusListener> list = listOf(homeStatusListeners, homeId);
            if (!list.contains(listener)) list.add(listener);
        }

        public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
            listOf(homeStatusListeners, homeId).remove(listener);
        }

        public void registerHomeDeviceStatusListener(IThingHomeDeviceStatusListener listener) {
            List<IThingHomeDeviceStatusListener> list = listOf(homeDeviceListeners, homeId);
            if (!list.contains(listener)) list.add(listener);
        }

        public void unRegisterHomeDeviceStatusListener(IThingHomeDeviceStatusListener listener) {
            listOf(homeDeviceListeners, homeId).remove(listener);
        }
    }

    static class Room implements IThingRoom {
        private final long roomId;

        Room(long roomId) { this.roomId = roomId; }

        @Override
        public void updateRoom(String name, IResultCallback callback) {
            RoomBean room = findRoom(roomId);
            if (room == null) callback.onError("ROOM_NOT_EXIST", "no room " + roomId);
            else {
                room.setName(name);
                callback.onSuccess();
            }
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            RoomBean room = findRoom(roomId);
            DeviceBean device = devices.get(devId);
            if (room == null || device == null) {
                callback.onError("PARAM_ERROR", "no room " + roomId + " or device " + devId);
                return;
            }
            RoomBean old = findRoom(device.getRoomId());
            if (old != null) old.getDeviceList().remove(device);
            device.setRoomId(roomId);
            room.getDeviceList().add(device);
            callback.onSuccess();
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            RoomBean room = findRoom(roomId);
            DeviceBean device = devices.get(devId);
            if (room == null || device == null || !room.getDeviceList().remove(device)) {
                callback.onError("PARAM_ERROR", "device " + devId + " is not in room " + roomId);
                return;
            }
            device.setRoomId(0);
            callback.onSuccess();
        }

        @Override
        public void addGroup(long groupId, IResultCallback callback) {
            RoomBean room = findRoom(roomId);
            GroupBean group = groups.get(groupId);
            if (room == null || group == null) {
                callback.onError("PARAM_ERROR", "no room " + roomId + " or group " + groupId);
                return;
            }
            RoomBean old = findRoom(group.getRoomId());
            if (old != null) old.getGroupList().remove(group);
            group.setRoomId(roomId);
            room.getGroupList().add(group);
            callback.onSuccess();
        }

        @Override
        public void removeGroup(long groupId, IResultCallback callback) {
            RoomBean room = findRoom(roomId);
            GroupBean group = groups.get(groupId);
            if (room == null || group == null || !room.getGroupList().remove(group)) {
                callback.onError("PARAM_ERROR", "group " + groupId + " is not in room " + roomId);
                return;
            }
            group.setRoomId(0);
            callback.onSuccess();
        }

        @Override
        public void sortDevInRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
            RoomBean room = findRoom(roomId);
            if (room == null) {
                callback.onError("ROOM_NOT_EXIST", "no room " + roomId);
                return;
            }
            int order = 0;
            for (DeviceAndGroupInRoomBean bean : list) {
                DeviceBean d = devices.get(bean.getId());
                if (d != null) d.setDisplayOrder(order++);
            }
            callback.onSuccess();
        }
    }

    // ---------------------------------------------------------------- devices and groups

    static void applyDps(Map<String, Object> target, String json) throws Exception {
        JSONObject object = new JSONObject(json);
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            target.put(key, object.get(key));
        }
    }

    static class Device implements IThingDevice {
        private final String devId;

        Device(String devId) { this.devId = devId; }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            DeviceBean device = devices.get(devId);
            if (device == null) {
                if (callback != null) callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
                return;
            }
            device.setName(name);
            if (callback != null) callback.onSuccess();
        }

        @Override
        public void publishDps(String dps, ThingDevicePublishModeEnum mode, IResultCallback callback) {
            DeviceBean device = devices.get(devId);
            if (device == null) {
                if (callback != null) callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
                return;
            }
            try {
                applyDps(device.getDps(), dps);
            } catch (Exception e) {
                if (callback != null) callback.onError("PARAM_ERROR", "bad dps " + dps);
                return;
            }
            if (callback != null) callback.onSuccess();
            for (IDevListener l : listOf(devListeners, devId)) l.onDpUpdate(devId, dps);
            HomeBean home = homeOfDevice(devId);
            if (home != null) {
                for (IThingHomeDeviceStatusListener l : listOf(homeDeviceListeners, home.getHomeId())) l.onDeviceDpUpdate(devId, dps);
            }
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            publishDps(dps, ThingDevicePublishModeEnum.ThingDevicePublishModeAuto, callback);
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            DeviceBean device = devices.remove(devId);
            if (device == null) {
                callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
                return;
            }
            HomeBean home = null;
            for (HomeBean h : homes.values()) if (h.getDeviceList().remove(device)) home = h;
            for (HomeBean h : homes.values()) h.getSharedDeviceList().remove(device);
            RoomBean room = findRoom(device.getRoomId());
            if (room != null) room.getDeviceList().remove(device);
            for (GroupBean g : groups.values()) {
                g.getDevIds().remove(devId);
                g.getDeviceBeans().remove(device);
            }
            callback.onSuccess();
            for (IDevListener l : listOf(devListeners, devId)) l.onRemoved(devId);
            if (home != null) {
                for (IThingHomeStatusListener l : listOf(homeStatusListeners, home.getHomeId())) l.onDeviceRemoved(devId);
            }
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            List<IDevListener> list = listOf(devListeners, devId);
            if (!list.contains(listener)) list.add(listener);
        }

        @Override
        public void unRegisterDevListener() {
            devListeners.remove(devId);
        }

        @Override
        public void onDestroy() {
            devListeners.remove(devId);
        }
    }

    static class Group implements IThingGroup {
        private final long groupId;

        Group(long groupId) { this.groupId = groupId; }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            GroupBean group = groups.get(groupId);
            if (group == null) {
                if (callback != null) callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                return;
            }
            try {
                applyDps(group.getDps(), dps);
                for (String id : group.getDevIds()) {
                    if (devices.containsKey(id)) applyDps(devices.get(id).getDps(), dps);
                }
            } catch (Exception e) {
                if (callback != null) callback.onError("PARAM_ERROR", "bad dps " + dps);
                return;
            }
            if (callback != null) callback.onSuccess();
            for (IGroupListener l : listOf(groupListeners, groupId)) l.onDpUpdate(groupId, dps);
            for (String id : group.getDevIds()) {
                for (IDevListener l : listOf(devListeners, id)) l.onDpUpdate(id, dps);
            }
        }

        @Override
        public void publishDps(String dps, ThingDevicePublishModeEnum mode, IResultCallback callback) {
            publishDps(dps, callback);
        }

        @Override
        public void dismissGroup(IResultCallback callback) {
            GroupBean group = groups.remove(groupId);
            if (group == null) {
                callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                return;
            }
            HomeBean home = homes.get(group.getHomeId());
            if (home != null) home.getGroupList().remove(group);
            RoomBean room = findRoom(group.getRoomId());
            if (room != null) room.getGroupList().remove(group);
            callback.onSuccess();
            for (IGroupListener l : listOf(groupListeners, groupId)) l.onGroupRemoved(groupId);
            if (home != null) {
                for (IThingHomeStatusListener l : listOf(homeStatusListeners, home.getHomeId())) l.onGroupRemoved(groupId);
            }
        }

        @Override
        public void renameGroup(String name, IResultCallback callback) {
            GroupBean group = groups.get(groupId);
            if (group == null) {
                callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                return;
            }
            group.setName(name);
            callback.onSuccess();
            for (IGroupListener l : listOf(groupListeners, groupId)) l.onGroupInfoUpdate(groupId);
        }

        @Override
        public void updateDeviceList(List<String> devIds, IResultCallback callback) {
            GroupBean group = groups.get(groupId);
            if (group == null) {
                callback.onError("GROUP_NOT_EXIST", "no group " + groupId);
                return;
            }
            group.setDevIds(new ArrayList<>(devIds));
            group.getDeviceBeans().clear();
            for (String id : devIds) if (devices.containsKey(id)) group.getDeviceBeans().add(devices.get(id));
            callback.onSuccess();
            for (IGroupListener l : listOf(groupListeners, groupId)) l.onGroupInfoUpdate(groupId);
        }

        @Override
        public void registerGroupListener(IGroupListener listener) {
            List<IGroupListener> list = listOf(groupListeners, groupId);
            if (!list.contains(listener)) list.add(listener);
        }

        @Override
        public void unRegisterGroupListener() {
            groupListeners.remove(groupId);
        }

        @Override
        public void onDestroy() {
            groupListeners.remove(groupId);
        }
    }

    // ---------------------------------------------------------------- members, shares, push, requests

    public static class MemberManager {
        public void queryMemberList(long homeId, IThingGetMemberListCallback callback) {
            if (!homes.containsKey(homeId)) callback.onError("HOME_NOT_EXIST", "no home " + homeId);
            else callback.onSuccess(new ArrayList<>(listOf(members, homeId)));
        }

        /** Adds the member at once; an account with no user gets a member without uid. */
        public void addMember(MemberWrapperBean wrapper, IThingDataCallback<MemberBean> callback) {
            if (!homes.containsKey(wrapper.getHomeId())) {
                callback.onError("HOME_NOT_EXIST", "no home " + wrapper.getHomeId());
                return;
            }
            MemberBean member = new MemberBean();
            member.setHomeId(wrapper.getHomeId());
            member.setMemberId(ids.incrementAndGet());
            member.setAccount(wrapper.getAccount());
            member.setNickName(wrapper.getNickName());
            member.setHeadPic(wrapper.getHeadPic());
            member.setAdmin(wrapper.isAdmin());
            member.setRole(wrapper.getRole());
            member.setMemberStatus(wrapper.isAutoAccept() ? 2 : 1);
            User user = accounts.get(wrapper.getAccount());
            if (user != null) member.setUid(user.getUid());
            listOf(members, wrapper.getHomeId()).add(member);
            callback.onSuccess(member);
        }

        /** Invitation codes issued, by code: the home id and the role the invited member gets. */
        public static final Map<String, long[]> invitations = new java.util.concurrent.ConcurrentHashMap<>();

        /** Issues an invitation code to the home for a member (role 0). */
        public void getInvitationMessage(long homeId, IThingDataCallback<com.calverex.sdk.home.bean.InviteMessageBean> callback) {
            getInvitationMessage(homeId, 0, 0L, callback);
        }

        /** Issues an invitation code to the home for the given role (and custom role id). */
        public void getInvitationMessage(long homeId, int role, long customRoleId, IThingDataCallback<com.calverex.sdk.home.bean.InviteMessageBean> callback) {
            HomeBean home = homes.get(homeId);
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            if (home == null) {
                callback.onError("HOME_NOT_EXIST", "no home " + homeId);
                return;
            }
            String code = String.format(java.util.Locale.ROOT, "%08X", (homeId * 31 + invitations.size() + 1) & 0xFFFFFFFFL);
            invitations.put(code, new long[]{homeId, role, customRoleId});
            callback.onSuccess(new com.calverex.sdk.home.bean.InviteMessageBean(code, "Join my home \"" + home.getName() + "\" with the invitation code " + code));
        }

        /** Accepts (the member becomes active) or declines (the member entry goes) the signed-in user's invitation to a home. */
        public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
            for (MemberBean m : listOf(members, homeId)) {
                if (currentUser != null && currentUser.getUid().equals(m.getUid()) && m.getMemberStatus() == 1) {
                    if (accept) m.setMemberStatus(2);
                    else listOf(members, homeId).remove(m);
                    callback.onSuccess();
                    return;
                }
            }
            callback.onError("INVITATION_NOT_EXIST", "no invitation to home " + homeId);
        }

        public void removeMember(long memberId, IResultCallback callback) {
            MemberBean member = findMember(memberId);
            if (member == null) {
                callback.onError("MEMBER_NOT_EXIST", "no member " + memberId);
                return;
            }
            listOf(members, member.getHomeId()).remove(member);
            callback.onSuccess();
        }

        public void updateMember(long memberId, String name, boolean admin, IResultCallback callback) {
            MemberBean member = findMember(memberId);
            if (member == null) {
                callback.onError("MEMBER_NOT_EXIST", "no member " + memberId);
                return;
            }
            member.setNickName(name);
            member.setAdmin(admin);
            callback.onSuccess();
        }

        public void updateMemberRole(long memberId, boolean admin, IResultCallback callback) {
            MemberBean member = findMember(memberId);
            if (member == null) {
                callback.onError("MEMBER_NOT_EXIST", "no member " + memberId);
                return;
            }
            member.setAdmin(admin);
            member.setRole(admin ? 1 : 0);
            callback.onSuccess();
        }

        /** Keeps the local file as the avatar of the signed-in user's member entries. */
        public void uploadMemberAvatar(String avatarId, File file, IBooleanCallback callback) {
            if (file == null || !file.exists()) {
                callback.onError("FILE_NOT_EXIST", "no file " + file);
                return;
            }
            for (List<MemberBean> list : members.values()) {
                for (MemberBean m : list) {
                    if (currentUser != null && currentUser.getUid().equals(m.getUid())) m.setHeadPic(file.getAbsolutePath());
                }
            }
            callback.onSuccess();
        }
    }

    /** Devices shared with this user (nobody else shares in this process, so that list stays empty)
     *  and the users this user shares devices with (by device id). */
    public static class DeviceShare {
        static final List<SharedUserInfoBean> received = new ArrayList<>();
        static final Map<String, List<SharedUserInfoBean>> sent = new LinkedHashMap<>();

        /** Shares the devices of that home with an account (known or not), one entry per device. */
        public void addShareWithHomeId(long homeId, String countryCode, String account, List<String> devIds, IThingResultCallback<SharedUserInfoBean> callback) {
            HomeBean home = homes.get(homeId);
            if (currentUser == null) { callback.onError("USER_SESSION_INVALID", "not logged in"); return; }
            if (account.equals(currentUser.getUsername())) { callback.onError("SHARE_SELF", "cannot share with yourself"); return; }
            for (String id : devIds) {
                if (home == null || !devices.containsKey(id) || homeOfDevice(id) != home) { callback.onError("DEVICE_NOT_EXIST", "no device " + id + " in home " + homeId); return; }
            }
            SharedUserInfoBean user = new SharedUserInfoBean();
            user.setMemeberId(ids.incrementAndGet());
            user.setUserName(account);
            user.setRemarkName(accounts.containsKey(account) ? accounts.get(account).getNickName() : account);
            user.setMobile(countryCode + "-" + account);
            for (String id : devIds) {
                List<SharedUserInfoBean> list = listOf(sent, id);
                for (SharedUserInfoBean u : list) if (u.getUserName().equals(account)) list.remove(u);
                list.add(user);
            }
            callback.onSuccess(user);
        }

        public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
            if (!devices.containsKey(devId)) callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
            else callback.onSuccess(new ArrayList<>(listOf(sent, devId)));
        }

        public void disableDevShare(String devId, long memberId, IResultCallback callback) {
            for (SharedUserInfoBean u : listOf(sent, devId)) {
                if (u.getMemeberId() == memberId) {
                    listOf(sent, devId).remove(u);
                    callback.onSuccess();
                    return;
                }
            }
            callback.onError("SHARE_NOT_EXIST", "device " + devId + " is not shared with " + memberId);
        }

        public void queryShareReceivedUserList(IThingResultCallback<List<SharedUserInfoBean>> callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else callback.onSuccess(new ArrayList<>(received));
        }

        public void getReceivedShareInfo(long shareId, IThingResultCallback<ShareReceivedUserDetailBean> callback) {
            for (SharedUserInfoBean bean : received) {
                if (bean.getMemeberId() == shareId) {
                    ShareReceivedUserDetailBean detail = new ShareReceivedUserDetailBean();
                    detail.setName(bean.getUserName());
                    detail.setRemarkName(bean.getRemarkName());
                    detail.setMobile(bean.getMobile());
                    callback.onSuccess(detail);
                    return;
                }
            }
            callback.onError("SHARE_NOT_EXIST", "no share " + shareId);
        }

        public void removeReceivedUserShare(long memberId, IResultCallback callback) {
            for (SharedUserInfoBean bean : received) {
                if (bean.getMemeberId() == memberId) {
                    received.remove(bean);
                    callback.onSuccess();
                    return;
                }
            }
            callback.onError("SHARE_NOT_EXIST", "no share " + memberId);
        }

        public void renameReceivedShareNickname(long shareId, String name, IResultCallback callback) {
            for (SharedUserInfoBean bean : received) {
                if (bean.getMemeberId() == shareId) {
                    bean.setRemarkName(name);
                    callback.onSuccess();
                    return;
                }
            }
            callback.onError("SHARE_NOT_EXIST", "no share " + shareId);
        }

        public void removeReceivedDevShare(String devId, IResultCallback callback) {
            DeviceBean device = devices.get(devId);
            if (device == null || !Boolean.TRUE.equals(device.getIsShare())) {
                callback.onError("SHARE_NOT_EXIST", "device " + devId + " is not shared");
                return;
            }
            newDeviceInstance(devId).removeDevice(callback);
        }
    }

    public static class Push {
        public void registerDevice(String token, String pushProvider, IResultCallback callback) {
            if (currentUser == null) {
                callback.onError("USER_SESSION_INVALID", "not logged in");
                return;
            }
            pushTokens.put(pushProvider, token);
            callback.onSuccess();
        }

        public void onDestroy() {
            pushTokens.clear();
        }
    }

    /** Cloud business APIs by name: no cloud exists in this process, so every call that is not served fails. */
    public static class Request {
        /** JSON answers by API name that a test (standing in for the vendor cloud) registers; served to a signed-in user (to anyone by requestWithApiNameWithoutSession). */
        public static final Map<String, String> servedAnswers = new java.util.concurrent.ConcurrentHashMap<>();

        public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> clazz, IThingDataCallback<T> callback) {
            if (currentUser == null) callback.onError("USER_SESSION_INVALID", "not logged in");
            else if (servedAnswers.containsKey(apiName) && clazz == String.class) callback.onSuccess(clazz.cast(servedAnswers.get(apiName)));
            else if ("thing.m.timezone.list".equals(apiName) && clazz == String.class) callback.onSuccess(clazz.cast(timeZoneList()));
            // The camera cloud store's domain (setting camera.store.domain, default this machine); the store answers unpaid.
            else if ("thing.ia.app.domain.query".equals(apiName) && postData != null && "cloud_camera_store".equals(postData.get("bizCode")) && clazz == String.class)
                callback.onSuccess(clazz.cast(new org.json.JSONArray().put(new JSONObject(java.util.Map.of("key", "ipc", "appDomain", System.getProperty("camera.store.domain", "127.0.0.1:8080")))).toString()));
            // Do-not-disturb periods of camera receivers, kept in memory per device.
            else if (apiName.startsWith("thing.m.ipc.nodisturb.period.") && postData != null && clazz == String.class) {
                String answer = noDisturbPeriod(apiName, postData);
                if (answer == null) callback.onError("TIMER_NOT_EXIST", "no such do-not-disturb period");
                else callback.onSuccess(clazz.cast(answer));
            }
            else callback.onError("API_NOT_AVAILABLE", apiName + " " + version + " is not served offline");
        }

        /** The do-not-disturb periods per device id: startTime, endTime, loops, aliasName, startTimerId, endTimerId. */
        public static final Map<String, List<Map<String, Object>>> noDisturbPeriods = new java.util.concurrent.ConcurrentHashMap<>();
        private static final java.util.concurrent.atomic.AtomicInteger noDisturbIds = new java.util.concurrent.atomic.AtomicInteger();

        private static String noDisturbPeriod(String apiName, Map<String, Object> postData) {
            String devId = String.valueOf(postData.get("devId"));
            List<Map<String, Object>> periods = noDisturbPeriods.computeIfAbsent(devId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            if (apiName.endsWith(".add")) {
                Map<String, Object> period = new java.util.HashMap<>(postData);
                int id = noDisturbIds.incrementAndGet();
                period.put("startTimerId", "nd-start-" + id);
                period.put("endTimerId", "nd-end-" + id);
                periods.add(period);
                return "true";
            }
            for (Map<String, Object> period : periods) {
                if (period.get("startTimerId").equals(postData.get("startTimerId")) && period.get("endTimerId").equals(postData.get("endTimerId"))) {
                    period.putAll(postData);
                    return "true";
                }
            }
            return null;
        }

        /** The zones the JVM knows, as a JSON array of {timezoneId, display: "GMT+08:00 Asia/Shanghai"}. */
        private static String timeZoneList() {
            org.json.JSONArray list = new org.json.JSONArray();
            for (String id : java.util.TimeZone.getAvailableIDs()) {
                if (!id.contains("/")) continue;
                int offset = java.util.TimeZone.getTimeZone(id).getRawOffset() / 60000;
                String display = String.format(java.util.Locale.US, "GMT%s%02d:%02d %s", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60, id);
                try {
                    list.put(new JSONObject().put("timezoneId", id).put("display", display));
                } catch (org.json.JSONException ignored) {
                }
            }
            return list.toString();
        }

        public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData, Class<T> clazz, IThingDataCallback<T> callback) {
            if (servedAnswers.containsKey(apiName) && clazz == String.class) callback.onSuccess(clazz.cast(servedAnswers.get(apiName)));
            else callback.onError("API_NOT_AVAILABLE", apiName + " " + version + " is not served offline");
        }
    }
}
