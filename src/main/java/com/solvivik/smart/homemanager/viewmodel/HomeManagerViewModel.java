/*
 * Loads the user's homes and splits them into two LiveData lists: homes with status 1 go to
 * waitingHomeLiveData, and all others go to homeLiveData. refreshHomes queries the whole list,
 * while loadHomeDetail and loadHomeLocalCache sort homes fetched one at a time. All three paths
 * share totalCount and processedCount and publish both lists once every expected home is counted.
 * The view model registers as TuyaApiManager's data change observer when created and unregisters
 * in onCleared, so reported changes reload the homes.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeManagerViewModel extends BaseViewModel implements OnDataChangeObserver {

    /**
     * Number of homes expected in the current load. It is reset to 0 after both lists are
     * published or when the list query fails.
     */
    public int totalCount;
    public int processedCount;
    public MutableLiveData<List<HomeBean>> homeLiveData = new MutableLiveData<>();
    public MutableLiveData<List<HomeBean>> waitingHomeLiveData = new MutableLiveData<>();

    public HomeManagerViewModel(@NonNull Application application) {
        super(application);
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }


    /**
     * Errors are only logged, so the lists stay as they were. Success reloads both lists.
     */
    private void processInvitation(long homeId,boolean accept){
        ThingHomeSdk.getMemberInstance().processInvitation(homeId, accept, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
            }
            @Override
            public void onSuccess() {
                refreshHomes();
            }
        });
    }


    @Override
    public void onDataChanged() {
        refreshHomes();
    }

    /**
     * Suppresses lint's format check for the String.format call that puts the home's name into
     * confirm_invitation_tip_content. The accept button calls processInvitation with true, and
     * decline passes false.
     */
    @SuppressLint("StringFormatInvalid")
    public void showInvitationDialog(AppCompatActivity activity, HomeBean homeBean) {
        DialogUtil.showConfirmDialogWithButtons(activity,
                activity.getResources().getString(R.string.confirm_invitation),
                String.format(activity.getResources().getString(R.string.confirm_invitation_tip_content), homeBean.getName()),
                activity.getResources().getString(R.string.decline),
                activity.getResources().getString(R.string.accept),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        processInvitation(homeBean.getHomeId(), true);
                    }
                    @Override
                    public void onCancel() {
                        processInvitation(homeBean.getHomeId(), false);
                    }
                });
    }

    /**
     * Fetches one home's detail online and sorts it by status. The caller must set totalCount to
     * the number of homes, start processedCount at 0 and share the same two lists across calls.
     * With totalCount 3, for example, the third counted callback publishes both lists. An online
     * failure hands the home to loadHomeLocalCache instead of counting it here, so each home is
     * counted once.
     */
    public final void loadHomeDetail(long homeId, List<HomeBean> listIn, List<HomeBean> listOut) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                //从在线缓存加载家庭
                processedCount++;
                if (bean.getHomeStatus() == 1) {
                    listOut.add(bean);
                } else {
                    listIn.add(bean);
                }
                if (processedCount == totalCount) {
                    homeLiveData.setValue(listIn);
                    waitingHomeLiveData.setValue(listOut);
                    totalCount = 0;
                }

                postLoadingSuccessAsync();

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                //从本地缓存加载家庭
                loadHomeLocalCache(homeId, listIn, listOut);
            }
        });
    }


    /**
     * Resets both counters before the query, so counts left from an earlier load cannot trigger an
     * early publish.
     */
    public void refreshHomes() {
        totalCount = 0;
        processedCount = 0;
        postShowLoading();
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeanList) {
                List<HomeBean> listIn = new ArrayList<>();
                List<HomeBean> listOut = new ArrayList<>();
                // On an empty list the loop never runs, so both empty lists are published here.
                totalCount = homeBeanList.size();
                if (totalCount == 0) {
                    homeLiveData.setValue(listIn);
                    waitingHomeLiveData.setValue(listOut);
                }
                postLoadingSuccessAsync();
                for (HomeBean bean : homeBeanList) {
                    // Example: statuses 1, 0, 1 put two homes in listOut and one in listIn. On the
                    // third home processedCount equals totalCount 3, both lists are published and
                    // totalCount goes back to 0.
                    processedCount++;
                    if (bean.getHomeStatus() == 1) {
                        listOut.add(bean);
                    } else {
                        listIn.add(bean);
                    }
                    if (processedCount == totalCount) {
                        homeLiveData.setValue(listIn);
                        waitingHomeLiveData.setValue(listOut);
                        totalCount = 0;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure both LiveData lists keep their previous values; only loading ends and
                // the expected count is cleared.
                postLoadingSuccessAsync();
                totalCount = 0;
            }
        });
    }

    public MutableLiveData<List<HomeBean>> getWaitingHomeLiveData() {
        return waitingHomeLiveData;
    }

    public MutableLiveData<List<HomeBean>> getHomeLiveData() {
        return homeLiveData;
    }


    /**
     * Fallback to the local cache when the online detail fails. Both success and failure count the
     * home, so a home missing from the cache still lets the load finish, just without that home in
     * either list.
     */
    public final void loadHomeLocalCache(long homeId, List<HomeBean> listIn, List<HomeBean> listOut) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeLocalCache(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                //从本地缓存
                processedCount++;
                if (bean.getHomeStatus() == 1) {
                    listOut.add(bean);
                } else {
                    listIn.add(bean);
                }
                if (processedCount == totalCount) {
                    homeLiveData.setValue(listIn);
                    waitingHomeLiveData.setValue(listOut);
                    totalCount = 0;
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                LogUtils.e("设备管理详情缓存：" + error);
                processedCount++;
                if (processedCount == totalCount) {
                    homeLiveData.setValue(listIn);
                    waitingHomeLiveData.setValue(listOut);
                    totalCount = 0;
                }
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Unregisters so that TuyaApiManager no longer calls onDataChanged on a cleared view
        // model.
        TuyaApiManager.getInstance().removeListener(this);
    }

}
