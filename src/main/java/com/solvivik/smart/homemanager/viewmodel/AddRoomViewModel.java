/*
 * Creates a room in a home through the SDK's home instance, using the name held in roomName. The
 * screen fills roomName through setRoomName, possibly with one of the default names from
 * getDefaultRooms, and then calls addRoom. On success TuyaApiManager is told that data changed,
 * resultLiveData gets true and a success toast is shown.
 */
package com.solvivik.smart.homemanager.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.Arrays;
import java.util.List;

public class AddRoomViewModel extends BaseViewModel {
    public String roomName;
    public MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    public AddRoomViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * roomName is passed as it is, with no checks here, so it must be set before this call. A new
     * home instance is created for the given ID on each call.
     */
    public void addRoom(long homeId) {
        ThingHomeSdk.newHomeInstance(homeId).addRoom(roomName, new IThingRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                //通知家庭更新
                TuyaApiManager.getInstance().changeDataSuccess();
                resultLiveData.setValue(true);
                showToastShort(getString(R.string.success));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors are logged and shown as a toast. resultLiveData is not updated, because
                // its observer closes the page, so the user can correct the name and retry.
                LogUtils.e("onResponseException" + errorMsg);
                showToastShort(errorMsg);
            }
        });
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Splits the default_rooms resource on commas, so "A,B" gives ["A", "B"], with any spaces
     * kept. The list from Arrays.asList has a fixed size, so callers cannot add or remove entries.
     */
    public List<String> getDefaultRooms(Activity activity) {
        String defaultRooms = activity.getString(R.string.default_rooms);
        return Arrays.asList(defaultRooms.split(","));
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
