// Stand-in for the smart-home cloud SDK (com.calverex): the device evaluation manager contract
package com.calverex.smart.device.evaluation;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean;
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean;

public interface IDeviceEvaluationManager {
    void getEvaluationLabels(Business.ResultListener<java.util.ArrayList<EvaluationLabelBean>> listener);
    void getLastEvaluation(String uid, String devId, Business.ResultListener<UserEvaluationBean> listener);
    void onDestroy();
    void updateEvaluation(String productId, String devId, int score, java.util.List<String> labels, int recommend, Business.ResultListener<Object> listener);
}
