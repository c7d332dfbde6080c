/*
 * Supplies the fragments and titles for the scene home tabs in a ViewPager, using the child
 * fragment manager of the given fragment. The tab order comes from the scene tab container's
 * homeTabsV2 configuration. Its keys become the tab ids in indexListV2, and each id gets a factory
 * from fragmentConstructionMapV2. Automation and manual lists are built once. Discover and energy
 * pages exist only when their micro service is present, and are rebuilt once they are removing or
 * detached.
 */
package com.calverex.smart.scene.home.tab

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page reaches RESUMED, while the
 * other pages stay at most STARTED.
 */
class ScenePagerAdapter (
    private val fragment: Fragment
) : FragmentStatePagerAdapter(
    fragment.childFragmentManager,
    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    companion object {
        private const val TAG = "SceneViewPagerFragment_ScenePagerAdapter"
    }

    /**
     * The hex hash suffix tells apart the logs of several adapter instances.
     */
    private val instanceTag = TAG + "@" + this.hashCodeHexStr()

    /**
     * 场景插件提供的tab管理接口
     */
    private val sceneTabContainer =
        SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabContainer.result as ISceneTabContainer

    //tab 索引数据
    private var indexListV2: List<Int> = listOf(2, 1, 3000)

    /**
     * Lazy, so getItem returns this same instance for the automation id on every call.
     */
    internal val automationListFragment by lazy {
        OptimizeAutomationListFragment().apply {
            L.i(instanceTag, "create Automation@${hashCodeHexStr()}")
        }
    }
    internal val manualListFragment by lazy {
        OptimizeManualListFragment().apply {
            L.i(instanceTag, "create Manual@${hashCodeHexStr()}")
        }
    }

    private var discoverListFragment: Fragment? = null

    private var energyAiFragment: Fragment? = null

    /**
     * 所有普通Tab页对应编号与构造方法的映射关系表
     */
    private val fragmentConstructionMapV2: Map<Int, () -> Fragment> by lazy {
        // Ids 2 and 1 are always mapped, while 3000 and 3001 are added only when their service is
        // present at first access.
        val fragmentMap = mutableMapOf<Int, () -> Fragment>(
            2 to { automationListFragment },
            1 to { manualListFragment }
        )
        //场景推荐服务可能未接入，所以需要兼容处理
        MicroServiceUtil.getRecommendService()?.let {
            fragmentMap[3000] = {
                getDiscoverListFragment()!!
            }
        }
        //AI节能页面
        MicroServiceUtil.getSceneEnergyService()?.let {
            fragmentMap[3001] = {
                getEnergyAiFragment()!!
            }
        }
        L.d(instanceTag, "fragmentMapV2 size= ${fragmentMap.size}")
        fragmentMap
    }

    //获取发现页，避免重复new对象
    internal fun getDiscoverListFragment(): Fragment? {
        // The cached page is reused unless it is null, being removed or detached, in which case
        // the service is asked for a new one.
        if (discoverListFragment == null || discoverListFragment?.isRemoving == true || discoverListFragment?.isDetached == true) {
            discoverListFragment = MicroServiceUtil.getRecommendService()?.providerSceneHomeRecommendV2Fragment()
            L.i(instanceTag, "create Discover@${discoverListFragment.hashCodeHexStr()}")
        }
        return discoverListFragment
    }

    //获取AI节能页，避免重复new对象
    internal fun getEnergyAiFragment(): Fragment? {
        if (energyAiFragment == null || energyAiFragment?.isRemoving == true || energyAiFragment?.isDetached == true) {
            energyAiFragment = MicroServiceUtil.getSceneEnergyService()?.providerSceneEnergyAiFragment()
            L.i(instanceTag, "create energy page@${energyAiFragment.hashCodeHexStr()}")
        }
        return energyAiFragment
    }

    /**
     * 所有Tab页的创建器集合
     */
    private val tabFragmentsCreators: Map<Int, (() -> Fragment)?> by lazy {
        // Built once on first access, so later changes to the tab configuration are not picked up
        // by this adapter.
        queryPagerTabConfigsInternal().toMutableMap()
    }

    private fun getTabTitle(position: Int): String? {
        //读取tab 配置
        val tabListConfig = sceneTabContainer.homeTabsV2(SceneViewPagerFragment.homeTabConfigV2)
        //获取指定tab id值
        val indexId = indexListV2[position]
        //获取指定tab 配置
        val tabConfig = tabListConfig?.get(indexId)
        // Returns null when the configuration or the tab id is missing.
        return tabConfig?.get("tabTitle") as String?
    }

    /**
     * 从scene（tab插件提供的tab管理接口）获取tab配置
     */
    private fun queryPagerTabConfigsInternal(): Map<Int, (() -> Fragment)?> {
        val sceneTabConfigs = sceneTabContainer.homeTabsV2(SceneViewPagerFragment.homeTabConfigV2)?.toMutableMap()
        // The configuration's key order defines the positions, and the !! throws if homeTabsV2
        // returned null.
        indexListV2 = sceneTabConfigs?.map { it.key }!!
        // A configured id with no factory maps to null. For example, if the config is {2, 1, 3000}
        // and there is no recommend service, 3000 maps to null. That tab is still counted but
        // cannot be built.
        return LinkedHashMap(sceneTabConfigs.mapValues { fragmentConstructionMapV2[it.key] })
    }

    override fun getCount(): Int {
        // The first call here also sets indexListV2 as a side effect.
        return tabFragmentsCreators.size
    }

    override fun getItem(position: Int): Fragment {
        L.i(instanceTag, "getItem: $position")
        // Thrown when the tab id has no factory, as in the null case above.
        return tabFragmentsCreators[indexListV2[position]]?.invoke()
            ?: throw IndexOutOfBoundsException()
    }

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
        L.d(instanceTag, "startUpdate------------------")
    }

    /**
     * Calls getItem, so it may create the fragment. The id changes whenever a cached page is
     * recreated.
     */
    fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        L.i(instanceTag, "-----instantiateItem: ${position}")
        return super.instantiateItem(container, position)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        L.d(instanceTag, "setPrimaryItem: ${position}")
        super.setPrimaryItem(container, position, obj)
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        L.d(instanceTag, "finishUpdate------------------")
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        L.i(instanceTag, "-----destroyItem: ${position}")
        super.destroyItem(container, position, obj)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return getTabTitle(position)
    }

    /**
     * Returns the default ids until getCount or getItem has loaded the configuration.
     */
    fun getTabIndexList(): List<Int> = indexListV2
}
