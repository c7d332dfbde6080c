/*
 * Loads the current home's rooms and exposes their names as LiveData for a picker, and remembers
 * which index the user chose. The constructor starts the load: rooms already held on the home bean
 * are used at once, otherwise the room list is queried and the names are published from the
 * callback. rooms and roomNames stay index-aligned, so selectedIndex picks the RoomBean at the
 * same position in getRooms().
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.solvivik.smart.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoEditManageViewModel extends BaseViewModel {
    public MutableLiveData<List<String>> roomNames = new MutableLiveData<>();
    public List<RoomBean> rooms;

    /**
     * Position shared by rooms and roomNames; it is stored as given, with no range check.
     */
    public int selectedIndex;

    public DeviceInfoEditManageViewModel(@NonNull Application application) {
        super(application);
        getRoomList();
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public List<RoomBean> getRooms(){
        return rooms;
    }

    public MutableLiveData<List<String>> getRoomNames(){
        return roomNames;
    }

    public void getRoomList() {
        List<RoomBean> roomBeans = ThingHomeSdk.newHomeInstance(getHomeId()).getHomeBean().getRooms();
        // A null room list on the home bean triggers a remote query, while a non-null list, even
        // an empty one, is used directly.
        if(roomBeans == null){
            ThingHomeSdk.newHomeInstance(getHomeId()).queryRoomList(new IThingGetRoomListCallback() {
                @Override
                public void onSuccess(List<RoomBean> list) {
                    // A null result publishes an empty name list and leaves rooms unchanged.
                    if(list == null){
                        roomNames.setValue(new ArrayList<>());
                    }else{
                        rooms = list;
                        buildRoomNames();
                    }
                }

                @Override
                public void onError(String bizCode, String bizMessage) {
                    LogUtils.e("onResponseException" + bizMessage);
                }
            });
        }else{
            rooms = roomBeans;
            buildRoomNames();
        }
    }

    /**
     * Needs rooms to be non-null and keeps its order, e.g. rooms [Kitchen, Hall] gives ["Kitchen",
     * "Hall"]; setValue must be called on the main thread.
     */
    private void buildRoomNames() {
        List<String> names = new ArrayList<>();
        for(RoomBean roomBean : rooms){
            names.add(roomBean.getName());
        }
        roomNames.setValue(names);
    }



}
