package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbAddView;

/**
 * Saves a new do-not-disturb period of a camera receiver, or changes an existing one. On success
 * the page is told; a failure is shown as a toast with the cloud's message.
 */
public class ReceiverNoDisturbAddPresenter {
    private final Context mContext;
    private final IReceiverNoDisturbAddView mView;
    private final String mDevId;
    private final PanelMoreBusiness mBusiness = new PanelMoreBusiness();

    public ReceiverNoDisturbAddPresenter(Context context, IReceiverNoDisturbAddView view, String devId) {
        mContext = context;
        mView = view;
        mDevId = devId;
    }

    public void saveNoDisturbAlarm(String startTime, String endTime, String loops) {
        mBusiness.saveNoDisturbPeriod(mDevId, startTime, endTime, loops, resultListener);
    }

    public void editNoDisturbPeriod(String startTimerId, String endTimerId, String startTime, String endTime,
                                    String loops, String aliasName) {
        mBusiness.updateNoDisturbPeriod(mDevId, startTimerId, endTimerId, startTime, endTime, loops, aliasName,
                resultListener);
    }

    private final Business.ResultListener<Boolean> resultListener = new Business.ResultListener<Boolean>() {
        @Override
        public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
            if (Boolean.TRUE.equals(bizResult)) {
                mView.saveAlarmSuccess();
            } else {
                CameraToastUtil.shortToast(mContext, com.calverex.smart.ipc.camera.ui.R.string.fail);
            }
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
            String message = bizResponse == null ? null : bizResponse.getErrorMsg();
            CameraToastUtil.shortToast(mContext, message == null
                    ? mContext.getString(com.calverex.smart.ipc.camera.ui.R.string.fail) : message);
        }
    };

    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
