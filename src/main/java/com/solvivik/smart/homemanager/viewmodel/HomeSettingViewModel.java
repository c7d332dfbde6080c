/*
 * Backs the home settings screen. It loads one home and its members through ThingHomeSdk,
 * publishes the results through LiveData, and creates, renames, relocates, dismisses or leaves
 * homes. Member queries also record the current user's role and memberId by matching uids. Those
 * two fields later decide whether leaveOrDeleteHome dismisses the whole home or removes only the
 * user, so a member load must finish before that call. The instance registers with TuyaApiManager
 * as a data-change observer when it is built, reloads members on each notification unless homeId
 * is -1, and unregisters in onCleared.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.youth.banner.util.LogUtils;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LocationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSettingViewModel extends BaseViewModel implements OnDataChangeObserver {
    /**
     * Cached home, set by loadHome or lazily by selectHome; it stays null until one of them
     * succeeds, and while it is null updateHome does nothing and updateHomeName falls back to
     * device location.
     */
    public HomeBean home;
    /**
     * Starts at 0, which leaveOrDeleteHome rejects; dismissing the home sets it to -1, which makes
     * onDataChanged stop reloading.
     */
    public long homeId;
    /**
     * The current user's own member entry in this home, filled by the member queries; it stays 0
     * until a query finds a matching uid.
     */
    public long memberId;
    /**
     * The current user's role from the same match; isOwner checks for 2 and isManager accepts 1 or
     * 2.
     */
    public int role;
    public MutableLiveData<List<MemberBean>> members = new MutableLiveData<>();
    /**
     * Result of createHome only: true on success, false on error.
     */
    public MutableLiveData<Boolean> success = new MutableLiveData<>();
    /**
     * After updateHomeName this holds the rejected name on failure and null on success.
     */
    public MutableLiveData<String> name = new MutableLiveData<>();
    /**
     * Set to true once leaveOrDeleteHome has dismissed or left the home.
     */
    public MutableLiveData<Boolean> deleted = new MutableLiveData<>();

    public HomeSettingViewModel(@NonNull Application application) {
        super(application);
        // Registers for change notifications, which arrive in onDataChanged; onCleared removes the
        // registration again.
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }

    @Override
    public void onDataChanged() {
        // Once the home has been dismissed, homeId is -1 and there is no member list to refresh.
        if (homeId == -1L) {
            return;
        }
        loadMembers();
    }


    /**
     * Starts an asynchronous member query and returns at once, so role and memberId may still be
     * unset when the caller gets the home. The home is read from ThingHomeSdk.getDataInstance only
     * while no home is cached yet.
     */
    public HomeBean selectHome(long homeId) {
        this.homeId = homeId;
        loadMemberList(homeId);
        if (home == null) {
            home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        }
        return home;
    }

    public void createHome(String homeName, double lon, double lat, String geoName) {
        postShowLoading();
        // On either result the success LiveData is set before the loading state is cleared; the
        // home list sent with the request is empty.
        ThingHomeSdk.getHomeManagerInstance().createHome(homeName, lon, lat, geoName, new ArrayList<>(), new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                success.setValue(true);
                postLoadingSuccessAsync();
            }

            @Override
            public void onError(String code, String errorMsg) {
                success.setValue(false);
                LogUtils.e("onResponseException" + errorMsg);
                postLoadingSuccessAsync();
            }
        });
    }

    public MutableLiveData<Boolean> getSuccess() {
        return success;
    }

    public MutableLiveData<String> getName() {
        return name;
    }

    public HomeBean getHome() {
        return home;
    }

    public MutableLiveData<Boolean> getDeleted() {
        return deleted;
    }

    public MutableLiveData<List<MemberBean>> getMembers() {
        return members;
    }

    /**
     * Same uid matching as loadMemberList, but nothing is written to AppUtil, and on error the
     * previous members and role stay as they were.
     */
    public void loadMembers() {
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            public void onError(String errorCode, String error) {
                postLoadingSuccessAsync();
            }

            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                postLoadingSuccessAsync();
                User user = ThingHomeSdk.getUserInstance().getUser();
                for (MemberBean memberBean : memberBeans) {
                    // With no logged-in user nothing matches. If several entries share the uid,
                    // the last one wins; if none matches, role and memberId keep their earlier
                    // values.
                    if (user != null && memberBean.getUid().equals(user.getUid())) {
                        role = memberBean.getRole();
                        memberId = memberBean.getMemberId();
                    }
                }
                members.setValue(memberBeans);
            }
        });
    }

    /**
     * The loading shown here is cleared by onError here or, on success, by the loadMemberList
     * callback that the success path starts.
     */
    public void loadHome(long homeId2) {
        this.homeId = homeId2;
        postShowLoading();
        ThingHomeSdk.newHomeInstance(homeId2).getHomeDetail(new IThingHomeResultCallback() {
            public void onError(String errorCode, String errorMsg) {
                postLoadingSuccessAsync();
            }

            @Override
            public void onSuccess(HomeBean homeBean) {
                home = homeBean;
                // Members are reloaded together with the details, so role and memberId follow the
                // freshly loaded home.
                loadMemberList(homeId2);
            }
        });
    }

    public void loadMemberList(long homeId) {
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            public void onError(String errorCode, String error) {
                // On failure an empty list is stored for this home in AppUtil, and the members
                // LiveData is left unchanged.
                AppUtil.putMembers(homeId, new ArrayList<>());
                postLoadingSuccessAsync();
            }

            @Override
            public void onSuccess(List<MemberBean> memberBeans) {
                postLoadingSuccessAsync();
                User user = ThingHomeSdk.getUserInstance().getUser();
                for (MemberBean memberBean : memberBeans) {
                    if (user != null && memberBean.getUid().equals(user.getUid())) {
                        role = memberBean.getRole();
                        memberId = memberBean.getMemberId();
                    }
                }
                members.setValue(memberBeans);
                // Stores the list keyed by homeId after the LiveData update.
                AppUtil.putMembers(homeId, memberBeans);
            }
        });
    }

    public int getRole() {
        return role;
    }


    public boolean isOwner() {
        return role == 2;
    }

    /**
     * Changes only the location: the cached name is sent back unchanged. On success the whole home
     * and its members are reloaded through loadHome.
     */
    public void updateHome(String geoName, double lon, double lat) {
        if (home==null){
            return;
        }

        ThingHomeSdk.newHomeInstance(homeId).updateHome(home.getName(), lon, lat, geoName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                loadHome(homeId);
            }
        });
    }

    public void updateHomeName(final String name) {
        postShowLoading();
        // Without a cached home the request uses the device location from LocationUtil and an
        // empty geo name, so only the name keeps its intended value.
        ThingHomeSdk.newHomeInstance(homeId).updateHome(name,
                home == null ? LocationUtil.getInstance().longitude : home.getLon(),
                home == null ? LocationUtil.getInstance().latitude : home.getLat(),
                home == null ? "" : home.getGeoName(),
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        HomeSettingViewModel.this.name.setValue(name);
                        LogUtils.e("onResponseException" + error);
                        postLoadingSuccessAsync();
                    }

                    @Override
                    public void onSuccess() {
                        HomeSettingViewModel.this.name.setValue(null);
                        // Only a successful rename notifies data-change observers.
                        TuyaApiManager.getInstance().changeDataSuccess();
                        postLoadingSuccessAsync();
                    }
                });
    }

    public void leaveOrDeleteHome() {
        // 0 is the default of both fields, so this rejects calls made before a home was chosen and
        // before a member query found the current user.
        if (this.homeId == 0L || this.memberId == 0) {
            showToastShort(getString(R.string.delete_failed));
            return;
        }
        if (isOwner()) {
            // An owner (role 2) dismisses the whole home; anyone else only removes their own
            // member entry.
            ThingHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
                @Override
                public void onSuccess() {
                    // If the dismissed home is the one saved under "home_id", the saved value is
                    // reset to -1.
                    if (homeId == SharedPreferenceUtil.getInstance().get("home_id", -1L)) {
                        SharedPreferenceUtil.getInstance().put("home_id", -1L);
                    }
                    // Set before changeDataSuccess, so this instance's own onDataChanged does not
                    // query members of the dismissed home.
                    homeId = -1L;
                    TuyaApiManager.getInstance().changeDataSuccess();
                    deleted.setValue(true);

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    LogUtils.e("onResponseException" + errorMessage);
                }
            });
        } else {
            ThingHomeSdk.getMemberInstance().removeMember(memberId, new IResultCallback() {
                @Override
                public void onSuccess() {
                    // Marks the user's entry as gone; the next reload of members sets it again if
                    // the user still belongs to the home.
                    memberId = -1L;
                    TuyaApiManager.getInstance().changeDataSuccess();
                    deleted.setValue(true);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    LogUtils.e("onResponseException" + errorMessage);
                }
            });
        }
    }

    public void confirmDelete(AppCompatActivity activity) {
        // Title and message are chosen from the same isOwner test that leaveOrDeleteHome uses, so
        // the text matches the action taken on confirm; cancelling does nothing.
        DialogUtil.showSimpleConfirmDialog(activity, activity.getResources().getString(isOwner()?R.string.sure_delete_home:R.string.sure_leave_home),
                activity.getResources().getString(isOwner()?R.string.will_be_reset:R.string.leave_not_operate),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        leaveOrDeleteHome();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public long getCurrentHomeId() {
        return homeId;
    }

    public boolean isManager() {
        return this.role == 1 || this.role == 2;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes the observer registered in the constructor, so a cleared view model no longer
        // receives onDataChanged.
        TuyaApiManager.getInstance().removeListener(this);
    }
}
