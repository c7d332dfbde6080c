/*
 * Drives the device list of the current home: it fetches the home detail, offers a list or a
 * two-column grid layout, and removes or reorders devices and groups through the cloud SDK. The
 * constructor calls loadHomeDetail. Each successful removal calls changeDataSuccess on the manager
 * and then loadHomeDetail again, so homeDetail observers receive the refreshed home. Sorting
 * reports only through sortResult and does not reload the home.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.device.R;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerViewModel extends BaseViewModel {
    /**
     * Latest home detail, set on every successful fetch, including when the home has no devices.
     */
    public MutableLiveData<HomeBean> homeDetail = new MutableLiveData<>();

    /**
     * true after the server accepts a new order, false when it rejects it.
     */
    public MutableLiveData<Boolean> sortResult = new MutableLiveData<>();

    public DeviceManagerViewModel(@NonNull Application application) {
        super(application);
        loadHomeDetail();
    }

    public void loadHomeDetail() {
        postShowLoading();
        ThingHomeSdk.newHomeInstance(getHomeId()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                postLoadingSuccessAsync();
                // The empty state is posted only when both the own and the shared device lists
                // have size 0; the bean is still published afterwards.
                if(bean.getDeviceList().size() == 0 && bean.getSharedDeviceList().size() == 0){
                    postEmptyData();
                }
                homeDetail.setValue(bean);
            }

            @Override
            public void onError(String bizCode, String bizMessage) {
                // On failure homeDetail is not set again, so observers keep the previous home.
                postEmptyData();
                postLoadingSuccessAsync();
            }
        });
    }

    public MutableLiveData<HomeBean> getHomeDetail() {
        return homeDetail;
    }

    public RecyclerView.LayoutManager createLayoutManager(Activity activity){
        // Display type 0 gives a one-column list; any other value gives a two-column grid.
        if(getDisplayType() == 0){
            return new LinearLayoutManager(activity);
        }
        return new GridLayoutManager(activity, 2);
    }

    public MutableLiveData<Boolean> getSortResult() {
        return sortResult;
    }

    /**
     * 删除设备
     */
    public void removeDeviceOrGroup(BaseDeviceBean deviceBean) {
        // Chooses the call by kind: groups are dismissed by group id, entries flagged as shared go
        // through removeReceivedDevShare, and all others are removed by device id.
        if (deviceBean.isGroup()) {
            dismissGroup(deviceBean.getGroupId());
        } else {
            if(deviceBean.getIsShare()) {
                removeSharedDevice(deviceBean.getDevId());

            }else {
                //unbind local
                removeDevice(deviceBean.getDevId());
            }
        }
    }

    public final void dismissGroup(long groupId) {
        // Errors are only logged; success ends loading and refreshes the data the same way as the
        // other removal paths.
        ThingHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtils.e("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                postLoadingSuccessAsync();
                TuyaApiManager.getInstance().changeDataSuccess();
                loadHomeDetail();
            }
        });
    }

    public final void removeSharedDevice(String devId) {
        postShowLoading();
        // Used for entries flagged as shared; both outcomes end the loading state, and only
        // success refreshes.
        ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                postLoadingSuccessAsync();
                LogUtils.e("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                postLoadingSuccessAsync();
                TuyaApiManager.getInstance().changeDataSuccess();
                loadHomeDetail();
            }
        });
    }

    private void removeDevice(String devId) {
        postShowLoading();
        ThingHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                postLoadingSuccessAsync();
                LogUtils.e("onResponseException" + error);
            }

            @Override
            public void onSuccess() {
                postLoadingSuccessAsync();
                TuyaApiManager.getInstance().changeDataSuccess();
                loadHomeDetail();
            }
        });
    }

    /**
     * Converts the UI list, in its current order, into biz entries and submits them, e.g. [device
     * d1, group g1] becomes [(d1, DEVICE type), (g1's dev id, GROUP type)].
     */
    public void sortDevices(List<BaseDeviceBean> datas) {
        postShowLoading();

        List<DeviceAndGroupInHomeBean> sortbeans = new ArrayList<>();
        for (BaseDeviceBean deviceBean : datas) {
            DeviceAndGroupInHomeBean bean = new DeviceAndGroupInHomeBean();
            // Devices and groups alike take their biz id from getDevId.
            bean.setBizId(deviceBean.getDevId());
            bean.setBizType((deviceBean.isGroup() ? BizParentTypeEnum.GROUP : BizParentTypeEnum.DEVICE).getType());
            sortbeans.add(bean);
        }

        // The home id is given both to newHomeInstance and, as a string, to sortDevInHome.
        ThingHomeSdk.newHomeInstance(getHomeId()).sortDevInHome(String.valueOf(getHomeId()), sortbeans, new IResultCallback() {
            @Override
            public void onError(String bizCode, String bizMessage) {
                postLoadingSuccessAsync();
                LogUtils.e("onResponseException" + bizMessage);
                sortResult.setValue(false);
            }

            @Override
            public void onSuccess() {
                postLoadingSuccessAsync();
                showToastShort(getString(R.string.success));
                sortResult.setValue(true);
            }
        });
    }

}
