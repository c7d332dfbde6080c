/*
 * Loads a FAQ entry and its solution text from the API and records a view hit for it, exposing
 * results through two LiveData fields. The three request methods are independent and can be called
 * in any order. Each one treats a missing body or missing data as failure and shows a toast rather
 * than posting. detail receives the ProblemDetailBean from loadFaqDetail, solution receives the
 * string from loadSolution, and addQuestionHit only logs its result.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.ProblemDetailBean;
import com.solvivik.smart.utils.RetrofitUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProblemDetailModel extends BaseViewModel {
    /**
     * Set only when the detail request returns non-null data, so observers never receive null from
     * this class.
     */
    public final MutableLiveData<ProblemDetailBean> detail = new MutableLiveData<>();
    public final MutableLiveData<String> solution = new MutableLiveData<>();

    public ProblemDetailModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the FAQ id and a content string to faqSolution and posts the returned string to
     * solution; success is judged by data being non-null, not by the response code.
     */
    public void loadSolution(long fid, String content) {
        RetrofitUtil.createDefaultApiService()
                .faqSolution(fid,content)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                        showToastShort(t.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                        if (response.body()==null){
                            showToastShort(response.message());
                            return;
                        }
                        // A body with null data is treated as an error and its msg shown, whatever
                        // its code.
                        if (response.body().getData()==null){
                            showToastShort(response.body().getMsg());
                            return;
                        }
                        solution.setValue(response.body().getData());
                    }
                });
    }

    /**
     * Builds a DashVo counter entry whose attributeId is the id as text, with number 1 and type
     * "questionHits", and sends it to dash.
     */
    public void addQuestionHit(long id) {
        DashVo entity = new DashVo();
        entity.setAttributeId(String.valueOf(id));
        entity.setNumber(1);
        entity.setType("questionHits");

        RetrofitUtil.createDefaultApiService()
                .dash(entity)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                        showToastShort(t.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                        if (response.body() == null) {
                            showToastShort(response.message());
                            return;
                        }
                        if (response.body().getData() == null) {
                            showToastShort(response.body().getMsg());
                            return;
                        }
                        // The returned data is only written to the log; nothing is posted to
                        // LiveData, so the UI is not told that the hit was recorded.
                        Log.e("tag", response.body().getData());
                    }
                });


    }

    /**
     * Fetches the entry by id and posts the non-null ProblemDetailBean to detail.
     */
    public void loadFaqDetail(long id) {
        RetrofitUtil.createDefaultApiService()
                .getFaqDetails(id)
                .enqueue(new Callback<BaseResponse<ProblemDetailBean>>() {
                    @Override
                    public void onFailure(@NotNull Call<BaseResponse<ProblemDetailBean>> call, @NotNull Throwable t) {
                        showToastShort(t.getMessage());
                    }

                    @Override
                    public void onResponse(@NotNull Call<BaseResponse<ProblemDetailBean>> call, @NotNull Response<BaseResponse<ProblemDetailBean>> response) {
                        if (response.body() == null) {
                            showToastShort(response.message());
                            return;
                        }
                        if (response.body().getData() == null) {
                            showToastShort(response.body().getMsg());
                            return;
                        }
                        ProblemDetailBean bean = response.body().getData();
                        detail.setValue(bean);
                    }
                });
    }

    public MutableLiveData<ProblemDetailBean> getDetail() {
        return detail;
    }

    public MutableLiveData<String> getSolution() {
        return solution;
    }
}
