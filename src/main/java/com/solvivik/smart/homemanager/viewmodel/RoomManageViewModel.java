/*
 * Loads a home's rooms into LiveData and sends reorder and delete requests for them through
 * ThingHomeSdk. loadRooms must run first, because it stores the homeId that sortRooms, delete and
 * the data-change reload all use. The instance registers with TuyaApiManager in its constructor,
 * reloads rooms whenever onDataChanged fires, and unregisters in onCleared.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

public class RoomManageViewModel extends BaseViewModel implements OnDataChangeObserver {
    public MutableLiveData<List<RoomBean>> rooms = new MutableLiveData<>();
    public MutableLiveData<Boolean> success = new MutableLiveData<>();
    /**
     * Receives the list position given to delete once the server has removed that room.
     */
    public MutableLiveData<Integer> position = new MutableLiveData<>();
    public long homeId;

    public RoomManageViewModel(@NonNull Application application) {
        super(application);
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
    }

    @Override
    public void onDataChanged() {
        // Reloads the home last passed to loadRooms; before any loadRooms call homeId is still 0.
        loadRooms(homeId);
    }

    /**
     * The new order is the order of roomList: for rooms [A, B, C] it sends [idA, idB, idC]. No
     * loading state is shown, and a failure is only logged.
     */
    public void sortRooms(List<RoomBean> roomList) {
        List<Long> list = new ArrayList<>();
        for (RoomBean roomBean : roomList) {
            list.add(roomBean.getRoomId());
        }
        ThingHomeSdk.newHomeInstance(this.homeId).sortRoom(list, new IResultCallback() {
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                success.setValue(true);
                TuyaApiManager.getInstance().changeDataSuccess();

            }
        });
    }

    public MutableLiveData<List<RoomBean>> getRooms() {
        return rooms;
    }

    public void loadRooms(long homeId) {
        this.homeId = homeId;
        postShowLoading();
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
                // An empty list on failure still gives observers a value, so the screen is not
                // left waiting.
                rooms.setValue(new ArrayList<>());
                postLoadingSuccessAsync();
            }

            @Override
            public void onSuccess(HomeBean bean) {
                rooms.setValue(bean.getRooms());
                postLoadingSuccessAsync();
            }
        });
    }

    public MutableLiveData<Integer> getPosition() {
        return position;
    }

    public MutableLiveData<Boolean> getSuccess() {
        return success;
    }

    /**
     * No loading state is shown here. On success the position is published and observers are
     * notified, which through onDataChanged reloads the rooms as well.
     */
    public void delete(RoomBean item, int position) {
        ThingHomeSdk.newHomeInstance(this.homeId).removeRoom(item.getRoomId(), new IResultCallback() {
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
            }

            public void onSuccess() {
                RoomManageViewModel.this.position.setValue(position);
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        TuyaApiManager.getInstance().removeListener(this);
    }
}
