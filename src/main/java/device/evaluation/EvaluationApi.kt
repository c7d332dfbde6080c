/*
 * Builds and sends the device evaluation requests: submitting a rating, fetching the labels a user
 * can pick, and fetching a user's previous evaluation of a device. Each method fills an ApiParams
 * with the API name from one of the class's fields and version "1.0", and marks the session as
 * required. It then hands the params to the inherited Business async helpers, which report to the
 * caller's listener.
 */
package device.evaluation

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.evaluation.bean.EvaluationLabelBean
import com.calverex.smart.device.evaluation.bean.UserEvaluationBean

class EvaluationApi : Business() {

    @JvmField
    val labelsQueryApi = "thing.app.bach.evaluation.labels.query"
    @JvmField
    val updateApi = "thing.m.app.dev.evaluate.update"
    @JvmField
    val queryApi = "thing.app.bach.evaluation.query"

    fun updateEvaluation(
        productId: String,
        devId: String,
        score: Int,
        labels: List<String>,
        recommend: Int,
        listener: ResultListener<Any>
    ) {
        // Score, labels and recommend are sent as separate post fields, unlike getLastEvaluation,
        // which packs its query into one JSON string.
        ApiParams(updateApi, "1.0").apply {
            setSessionRequire(true)
            putPostData("productId", productId)
            putPostData("devId", devId)
            putPostData("score", score)
            putPostData("labels", labels)
            putPostData("recommend", recommend)
        }.run {
            // The response type is Any, so the listener gets no specific bean.
            asyncRequest(this, Any::class.java, listener)
        }
    }

    fun getEvaluationLabels(
        listener: ResultListener<ArrayList<EvaluationLabelBean>>
    ) {
        ApiParams(labelsQueryApi, "1.0").apply {
            setSessionRequire(true)
            // The bizSpace value is built at runtime by a replace on the literal.
            // getLastEvaluation repeats the same expression, so both must change together.
            putPostData("bizSpace", "thing_app".replace("hing", "uya"))
        }.run {
            // asyncArrayList parses the response as a list of EvaluationLabelBean.
            asyncArrayList(this, EvaluationLabelBean::class.java, listener)
        }
    }

    fun getLastEvaluation(
        uid: String,
        devId: String,
        listener: ResultListener<UserEvaluationBean>
    ) {
        ApiParams(queryApi, "1.0").apply {

            // The query fields go into a map that fastjson serializes and that is posted as the
            // single "inputJson" field. targetType is fixed to "device", so only device targets
            // are queried.
            val hashMap = HashMap<String, String>()
            hashMap["bizSpace"] = "thing_app".replace("hing", "uya")
            hashMap["uid"] = uid
            hashMap["targetId"] = devId
            hashMap["targetType"] = "device"

            val result: String = JSON.toJSONString(hashMap)

            setSessionRequire(true)
            putPostData("inputJson", result)
        }.run {
            asyncRequest(this, UserEvaluationBean::class.java, listener)
        }
    }
}
