package unnamed

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams

/**
 * The pairing catalogue's cloud calls: the first page (level 1 list with the default level 2 list
 * and gateways), a level 2 list and one product entry.
 */
class CategoryBusiness : Business() {

    fun requestCategoryList(listener: ResultListener<CategoryResultBean>) {
        asyncRequest(ThingApiParams("thing.m.device.category.levels", "1.0"), CategoryResultBean::class.java, listener)
    }

    fun requestLevel2List(levelCode: String, type: Int, listener: ResultListener<ArrayList<CategoryLevelTwoBean>>) {
        val params = ThingApiParams("thing.m.device.category.level2", "1.0")
        params.putPostData("level1Code", levelCode)
        params.putPostData("type", type)
        asyncArrayList(params, CategoryLevelTwoBean::class.java, listener)
    }

    fun requestLevel3Info(bizType: Int, bizValue: String, listener: ResultListener<CategoryLevelThirdBean>) {
        val params = ThingApiParams("thing.m.device.category.level3", "1.0")
        params.putPostData("bizType", bizType)
        params.putPostData("bizValue", bizValue)
        asyncRequest(params, CategoryLevelThirdBean::class.java, listener)
    }
}
