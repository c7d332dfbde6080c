/*
 * Fetches the video list asynchronously through the default Retrofit API service and publishes it
 * in a LiveData that VideoListActivity observes. postValue is used so the update can be sent from
 * any thread and is delivered on the main thread. The four outcomes are handled differently: only
 * a successful response with data, or a transport failure, changes the list.
 */
package com.solvivik.smart.chat.chat.video.viewmodle;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.apkfuns.logutils.LogUtils;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.VideoListBean;
import com.solvivik.smart.utils.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListModel extends BaseViewModel {
    /**
     * The same instance is exposed both directly and through getVideoList, so any caller can post
     * to it.
     */
    public final MutableLiveData<List<VideoListBean>> videoList = new MutableLiveData<>();

    public VideoListModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<VideoListBean>> getVideoList() {
        return videoList;
    }

    public void loadVideoList() {
        RetrofitUtil.createDefaultApiService().getGoodsDemoVideo().enqueue(new Callback<BaseResponse<List<VideoListBean>>>() {
            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<VideoListBean>>> call,
                                   @NotNull Response<BaseResponse<List<VideoListBean>>> response) {
                // An empty HTTP body, for example from an error status, is only logged and leaves
                // the current list unchanged.
                if (response.body() == null) {
                    LogUtils.d("onResponseException" + response.message());
                } else if (response.body().getData() == null) {
                    LogUtils.d("onResponseException" + response.body().getMsg());
                } else {
                    videoList.postValue(response.body().getData());
                }
            }

            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<VideoListBean>>> call, @NotNull Throwable t) {
                LogUtils.d("onResponseException" + t.getMessage());
                // Unlike the null-body cases, a network or parsing failure posts an empty list,
                // which clears the displayed rows.
                videoList.postValue(new ArrayList<>());
            }
        });
    }
}
