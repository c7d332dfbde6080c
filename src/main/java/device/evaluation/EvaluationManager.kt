/*
 * Implements IDeviceEvaluationManager by passing each call unchanged to an EvaluationApi instance.
 * While api is null every call, onDestroy included, does nothing and the listener is never
 * invoked.
 */
package device.evaluation

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean

class EvaluationManager : IDeviceEvaluationManager {
    @JvmField
    var api: EvaluationApi? = EvaluationApi()

    override fun updateEvaluation(productId: String, devId: String, score: Int, labels: MutableList<String>, recommend: Int, listener: Business.ResultListener<Any>) {
        api?.updateEvaluation(productId, devId, score, labels, recommend, listener)
    }

    override fun getEvaluationLabels(listener: Business.ResultListener<ArrayList<EvaluationLabelBean>>) {
        api?.getEvaluationLabels(listener)
    }

    override fun getLastEvaluation(uid: String, devId: String, listener: Business.ResultListener<UserEvaluationBean>) {
        api?.getLastEvaluation(uid, devId, listener)
    }

    override fun onDestroy() {
        // Hands cleanup to the api's Business base class. The field is not cleared afterwards.
        api?.onDestroy()
    }
}
