/*
 * Shared view model that reports screen state as plain strings on statusLiveData and bundles
 * lookups used by screens: the stored user bean, the home SDK user, current home id and admin
 * flag, display type, strings, colours, toasts and a dialog. appContext must be supplied through
 * setAppContext before getString or getColor are used, and onCleared drops it. onResume, onLoad,
 * onIntentReceived and onDestroy are empty hooks for subclasses.
 */
package com.solvivik.smart.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseViewModel extends AndroidViewModel {

    public Context appContext;
    public String devId;

    /**
     * Carries state as text rather than an enum; each post method below writes one fixed string,
     * so anything matching on the text must use exactly the same value.
     */
    public MutableLiveData<String> statusLiveData = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getStatusLiveData() {
        return statusLiveData;
    }

    public void onResume() {
    }

    public void onLoad() {
    }

    public void requestDynamicEntityUpdate() {
        // Fire-and-forget request: the response and any failure are only logged, and nothing is
        // posted to statusLiveData.
        RetrofitUtil.createDefaultApiService().updateDynamicEntity().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                LgUtil.logVerbose(response);
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                LgUtil.logDebug(throwable.getMessage());
            }
        });
    }

    public void postEmptyData(){
        statusLiveData.postValue("empty data");
    }

    public int getDisplayType(){
        // Returns 0 when no display_type has been stored.
        return SharedPreferenceUtil.getInstance().get("display_type",0);
    }

    public UserBean getUserBean() {
        return AppUtil.getUserBean();
    }

    public void saveUserBean(UserBean userBean) {
        SharedPreferenceUtil.getInstance().put(Constant.userBeanKey, JSON.toJSONString(userBean));
    }
    public boolean isHomeAdmin(){
        HomeBean homeBean=TuyaApiManager.getInstance().getCurrentHome();
        // False both when no current home is set and when the user is not its admin.
        return homeBean!=null&&homeBean.isAdmin();
    }
    public User getThingUser() {
        return ThingHomeSdk.getUserInstance().getUser();
    }

    public long getHomeId() {
        return TuyaApiManager.getInstance().getHomeId();
    }

    public String getString(@StringRes int id){
        // Throws NullPointerException if setAppContext was not called or the model has been
        // cleared.
        return appContext.getString(id);
    }

    public int getColor(@ColorRes int colorId){
        return appContext.getResources().getColor(colorId);
    }

    public void postShowLoading(){
        statusLiveData.postValue("show loading");
    }

    public void postLoadingSuccessAsync(){
        // Unlike the postValue calls, this sets the value on the main thread, so it is not merged
        // with other pending posts; with postValue, two quick posts deliver only the last.
        AppExecutors.getInstance().getMainThread().execute(()->statusLiveData.setValue("loading success"));
    }

    public void postLoadingFailed(){
        statusLiveData.postValue(" loading_failed");
    }
    public void postHasData(){
        statusLiveData.postValue("has_data");
    }
    public void showToastShort(String msg){
       ToastUtil.showInfoToast(msg);
    }
    public void showToastLong(String msg){
        ToastUtil.showErrorToast(msg);
    }
    public void showCannotOperateDialog(AppCompatActivity activity){
        // Shows a confirm dialog with the tip title and the cannot-operate message, passing null
        // as the button listener.
        DialogUtil.showSimpleConfirmDialog(activity,activity.getResources().getString(R.string.tip),activity.getResources().getString(R.string.scene_cannot_operate_title),null);
    }
    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        appContext = null;
    }

    public void onIntentReceived(Intent intent) {

    }

    public void onDestroy() {

    }
}
