/*
 * Builds the scene home screen: a toolbar with avatar or family name, scene log, add and AI
 * assistant buttons, above a tab strip and a pager of scene lists. onCreateView inflates the
 * binding, resolves the tab and navigation delegates, and applies theme and avatar state.
 * onViewCreated registers with the event bus and the family toolbar observer, asks
 * SceneHomeViewModel to load data, and then reacts to its flows for relation, tab indices, guide
 * banners, avatar visibility and the log red dot. onTabEnter and onTabLeave set mTabSelected,
 * which, together with resume and guide state, gates the advertisement and the add-scene mask.
 * Every registration made in onViewCreated is removed in onDestroyView, and binding plus the
 * lateinit delegates must be set before any toolbar or theme method runs.
 */
package com.calverex.smart.scene.home.tab

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.common.util.UriUtil
import com.facebook.drawee.generic.RoundingParams
import com.calverex.smart.activitypush.api.AbsActivityAdPushService
import com.calverex.smart.activitypush.api.AdTabEnum
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.api.view.IADDialog
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority
import com.calverex.smart.homepage.mask.api.MaskContract
import com.calverex.smart.scene.business.eventbus.FilterCompleteModel
import com.calverex.smart.scene.business.eventbus.IFilterCompleteEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.business.R as BusinessR
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.databinding.SceneViewPagerFragmentBinding
import com.calverex.smart.scene.home.exposure.SceneListExposureLifecycleObserver
import com.calverex.smart.scene.home.widget.SceneFamilyNameAdjustor
import com.calverex.smart.scene.home.widget.guidewindow.GuideLayerDialog
import com.calverex.smart.scene.home.widget.theme.SceneStatusBarTransformer
import com.calverex.smart.scene.home.widget.theme.SceneTransparentTransformer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.GuideBanner
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.stencil.event.PersonalInfoEvent
import com.calverex.stencil.event.type.PersonalInfoEventModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Serves as the mask contract view for the guide mask and receives personal info, toolbar head and
 * filter complete events once registered on the event bus; viewModels() gets its view model
 * through the Hilt entry point.
 */
@AndroidEntryPoint
class SceneViewPagerFragment : Hilt_SceneViewPagerFragment(), MaskContract.View<MaskContract.Presenter>, PersonalInfoEvent,
    ToolBarHeadEvent, IFilterCompleteEvent {
    /**
     * Scoped to the fragment rather than its view, so flows and loaded data outlive a view
     * rebuild.
     */
    internal val viewModel: SceneHomeViewModel by viewModels()

    /**
     * True between onTabEnter and onTabLeave; both ad and mask checks require it, so neither
     * appears while another home tab is selected.
     */
    private var mTabSelected = false

    /**
     * Becomes true once the guide dialog has been requested or the new-scene mask has been asked
     * for, and is never reset; ads stay blocked until then so they don't compete with the guide.
     */
    private var isCheckedShowSceneGuide = false

    /**
     * Assigned near the end of onCreateView; reading it earlier, for example through tabIndexList,
     * throws because it is lateinit.
     */
    lateinit var binding: SceneViewPagerFragmentBinding

    /**
     * Nullable and public; onTabEnter and onTabLeave start and stop exposure tracking only if
     * something has assigned it.
     */
    var exposureObserver: SceneListExposureLifecycleObserver? = null

    /**
     * Built on the first non-empty banner list and reused afterwards; its dismissal leads into the
     * new-scene mask.
     */
    private var guideLayerDialog: GuideLayerDialog? = null

    /**
     * Assigned only when the nav delegate is a View; showFamilyTitle uses it as the click target
     * for the family list.
     */
    private lateinit var delegateSceneNavV: View

    /**
     * Read by setHomeThemeStyle, setHomeStyleStatusColor and showFamilyTitle, so onCreateView must
     * resolve it before calling setHomeThemeStyle.
     */
    private lateinit var delegateSceneNavI: IThingSceneNav

    /**
     * Nullable because the tab widget may have no delegate; setSceneTabsMoreIcon reaches it
     * through safe calls.
     */
    internal var delegateSceneTabI: IThingSceneScenesTab? = null

    /**
     * Styled by setHomeThemeStyle; if the tab delegate is not a View it stays uninitialized and
     * that styling call throws.
     */
    private lateinit var delegateSceneTabV: View

    /**
     * Resolved at construction; tabIndexList falls back to it while the pager still has no
     * ScenePagerAdapter.
     */
    private val tabContainer = SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabContainer.result as ISceneTabContainer

    /**
     * Looked up once on first use; when absent, the default avatar is loaded from a plain resource
     * URI instead of a swapped one.
     */
    private val dynamicDrawableS: AbsDynamicDrawableService? by lazy {
        MicroContext.findServiceByInterface(
            AbsDynamicDrawableService::class.java.name
        )
    }

    /**
     * Looked up once; a null service keeps the AI assistant button hidden.
     */
    private val aiAssistantEnableService: AIAssistantEnableService? by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface(AIAssistantEnableService::class.java.name)
    }

    /**
     * Prefers the adapter's own list; before the adapter exists it takes the keys of the entries
     * homeTabsV2 returns for homeTabConfigV2, and a null result there ends in a
     * NullPointerException.
     */
    val tabIndexList: List<Int>
        get() = if (binding.vpSceneList.adapter is ScenePagerAdapter) {
            (binding.vpSceneList.adapter as ScenePagerAdapter).getTabIndexList()
        } else tabContainer.homeTabsV2(homeTabConfigV2)?.run { map { it.key } }!!

    /**
     * The family toolbar service passes true to show the family name and false to show the avatar;
     * in the avatar case the user's head picture URL is used, or the default icon when it is null
     * or empty.
     */
    private val updateToolBarObserver = OnFamilyUpdateToolBarObserver {
        val toolbar = binding.toolbar
        if (it) {
            toolbar.draweeViewHead.visibility = View.GONE
            toolbar.navHomeName.visibility = View.VISIBLE
        } else {
            toolbar.draweeViewHead.visibility = View.VISIBLE
            toolbar.navHomeName.visibility = View.GONE

            val url = RelationUtil.getUserHeadPic()
            if (!url.isNullOrEmpty()) {
                toolbar.draweeViewHead.setImageURI(url)
            } else {
                val resId = BusinessR.drawable.personal_user_icon_default
                toolbar.draweeViewHead.setImageURI(
                    dynamicDrawableS?.swapRes2Uri(resId)
                        ?: UriUtil.getUriForResourceId(resId)
                )
            }
        }
    }

    /**
     * Looked up lazily in showAdvertisement and then cached for later calls.
     */
    private var mAbsAdvertisementService: AbsAdvertisementService? = null

    /**
     * Replaced on each showAdvertisement that passes its checks, so hideAdvertisement only hides
     * the most recent dialog.
     */
    private var iadDialog: IADDialog? = null

    /**
     * True when detached or when the activity is finishing or destroyed; the null check keeps
     * requireActivity from throwing.
     */
    private val isFinished: Boolean
        get() = activity == null ||
            activity != null && (requireActivity().isFinishing || requireActivity().isDestroyed)

    /**
     * Sends an AI assistant statistic whose payload always tags the position type as scene; does
     * nothing without the service.
     */
    private fun aiEvent(eventId: String, eventType: String) {
        aiAssistantEnableService?.statEvent(
            eventId,
            eventType,
            mapOf(
                Pair(
                    "position_info",
                    mapOf(
                        Pair("position_type", "scene")
                    )
                )
            )
        )
    }

    /**
     * Maps the pager's current position to its tab label and stores whether that label equals 3001
     * under isEnergyType; called just before the scene log is opened.
     */
    private fun setCurrentSceneType() {
        val tabLabelType = tabIndexList[binding.vpSceneList.currentItem]
        L.d("SceneViewPagerFragment", "tabIndexV2 tabLabelType: $tabLabelType")
        PreferencesUtil.set("isEnergyType", tabLabelType == 3001)
    }

    /**
     * Moves the pager to the index of tabIndex in tabIndexList, skipping the write when already
     * there; with a list of [2, 1, 3000] and tabIndex 1 the pager goes to position 1, while an
     * unknown tab gives indexOf -1, which is passed on as is.
     */
    internal fun resetTabSelected(tabIndex: Int) {
        tabIndexList.let { indexList ->
            if (binding.vpSceneList.currentItem != indexList.indexOf(tabIndex)) {
                binding.vpSceneList.currentItem = indexList.indexOf(tabIndex)
            }
        }
    }

    /**
     * Ignored in pad mode, for an empty list, or when not resumed, so a list that arrives while
     * the fragment is only started is dropped. Because the dialog is built once, later lists do
     * not change its items.
     */
    internal fun showGuideBannerLayer(guideBannerList: List<GuideBanner>) {
        if (PadWrapperUtil.isPadMode() || guideBannerList.isEmpty() || !isResumed) return
        val items = Array(guideBannerList.size) {
            GuideLayerDialog.GuideItem(guideBannerList[it].context, guideBannerList[it].iconUrl)
        }
        if(guideLayerDialog == null) {
            guideLayerDialog = GuideLayerDialog.Builder(requireActivity())
                .setGuideList(*items)
                .setOnDismissListener {
                    // Closing the banner guide leads straight into the add-scene mask.
                    showNewSceneMask()
                }.build()
        }

        if (guideLayerDialog != null && guideLayerDialog?.isShowing == false) {
            guideLayerDialog?.show()
        }
        // Marks the guide as handled, which lets showAdvertisement pass once the dialog is no
        // longer showing.
        isCheckedShowSceneGuide = true
    }

    /**
     * Hands this fragment to the mask config as the mask view and records through the view model
     * that the guide was shown.
     */
    private fun showNewSceneMask() {
        ConfigUtil.requestGuideMask(this)
        viewModel.writeGuideShownConfig()
        isCheckedShowSceneGuide = true
    }

    private fun hideAdvertisement() {
        iadDialog?.hideDialog()
    }

    /**
     * Called from onResume and onTabEnter; since the check needs both mTabSelected and isResumed,
     * the ad shows only when the second of the two events arrives. A new dialog is requested for
     * the smartScene slot on every passing call.
     */
    private fun showAdvertisement() {
        if (PadWrapperUtil.isPadMode() || !shouldShowAdvertisement()) return
        if (mAbsAdvertisementService == null) {
            mAbsAdvertisementService = MicroContext.findServiceByInterface(AbsAdvertisementService::class.java.name)
        }
        iadDialog = mAbsAdvertisementService?.getADDialogView(requireContext(), "smartScene")
        iadDialog?.showDialog()
    }

    /**
     * All five must hold: tab selected, resumed, activity alive, guide handled, and no guide
     * dialog on screen.
     */
    private fun shouldShowAdvertisement() =
        mTabSelected && isResumed && !isFinished && isCheckedShowSceneGuide && guideLayerDialog?.isShowing != true

    /**
     * Gates anchorViewMap: the add-scene mask needs the tab selected, the fragment resumed and the
     * activity alive.
     */
    private fun shouldShowNewScenePreviewMask() = mTabSelected && isResumed && !isFinished

    /**
     * A backgroundColor of 0 is treated as unset and leaves the toolbar color unchanged.
     */
    private fun setHomeThemeStyle() {
        delegateSceneNavI.obtainFeatureBean()?.backgroundColor?.let {
            if (it != 0) {
                binding.toolbar.root.setBackgroundColor(it)
            }
        }

        // With skinSwitch 1 the toolbar and tab strip take the theme styles directly; any other
        // value applies them through SceneTransparentTransformer.
        if (delegateSceneNavI.obtainFeatureBean()?.skinSwitch == 1) {
            HomeThemeUtil.getStyleService()?.applyTheme(binding.toolbar.root, "scene_toolbar")
            HomeThemeUtil.getStyleService()?.applyTheme(delegateSceneTabV, "tabScene")

        } else {
            HomeThemeUtil.getStyleService()?.applyTheme(binding.toolbar.root, "scene_toolbar", SceneTransparentTransformer())
            HomeThemeUtil.getStyleService()?.applyTheme(delegateSceneTabV, "tabScene", SceneTransparentTransformer())
        }
        dealToolbarSceneLogDisplay()
    }

    /**
     * Hides the scene log badge for SMB families, or when the toolbar container plug is consumed
     * and its showSceneLog returns false; otherwise shows it.
     */
    internal fun dealToolbarSceneLogDisplay() {
        //在badgeContainerSceneLog业务中显示，smb户隐藏，满足隐藏条件也隐藏
        var isSMBFamily = RelationUtil.isCurFamilySMBType() ||
            (SceneHomePlugUtil.mPlugSceneHomeApi.sceneToolBarContainer.isConsume &&
                !(SceneHomePlugUtil.mPlugSceneHomeApi.sceneToolBarContainer.result as ISceneToolBarContainer).showSceneLog())
        binding.toolbar.badgeContainerSceneLog.visibility = if (isSMBFamily) View.GONE else View.VISIBLE
    }

    companion object {

        private const val TAG = "SceneViewPagerFragment"

        @Deprecated("use homeTabConfigV2, because discover tab not support.")
        val homeTabConfig: Map<SceneType, Map<String, String>> = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf("tabTitle" to MicroContext.getApplication().getString(BusinessR.string.thing_automatic)),
            SceneType.SCENE_TYPE_MANUAL to mapOf("tabTitle" to MicroContext.getApplication().getString(BusinessR.string.scene_ui_one_click_excute)),
        )

        /**
         * Keyed by integer tab label with the title for each tab; the strings are read from
         * application resources once, when the companion object initializes.
         */
        val homeTabConfigV2: Map<Int, Map<String, String>> = mapOf(
            2 to mapOf("tabTitle" to MicroContext.getApplication().getString(BusinessR.string.thing_automatic)),
            1 to mapOf("tabTitle" to MicroContext.getApplication().getString(BusinessR.string.scene_ui_one_click_excute)),
            3000 to mapOf("tabTitle" to MicroContext.getApplication().getString(BusinessR.string.scene_discover)),
        )

        @Deprecated("use tabEmptyImageResV2, because discover tab not support.")
        val homeEmptyResConfig: Map<SceneType, Map<String, Int>> = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf("resEmptyBgId" to R.drawable.scene_smart_empty),
            SceneType.SCENE_TYPE_MANUAL to mapOf("resEmptyBgId" to R.drawable.scene_manual_empty)
        )

        /**
         * Empty-state background per tab label, keyed the same way as homeTabConfigV2.
         */
        val homeEmptyResConfigV2: Map<Int, Map<String, Int>> = mapOf(
            2 to mapOf("resEmptyBgId" to R.drawable.scene_smart_empty),
            1 to mapOf("resEmptyBgId" to R.drawable.scene_manual_empty),
            3000 to mapOf("resEmptyBgId" to BusinessR.drawable.thing_list_empty),
        )

        fun newInstance() = SceneViewPagerFragment()

        /**
         * Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached; the result
         * may be a non-Activity context or null, and here it feeds only the log line.
         */
        fun findActivity(context: Context?): Context? {
            var mContext = context
            while (mContext is ContextWrapper && mContext !is Activity) {
                mContext = mContext.baseContext
            }
            return mContext
        }
    }

    override fun onAttach(context: Context) {
        L.i(
            TAG,
            "onAttach, hash: ${this.hashCodeHexStr()}, context(activity): ${findActivity(context).hashCodeHexStr()}"
        )
        // Logs a failure from super.onAttach and rethrows it unchanged, so attachment errors still
        // surface.
        try {
            super.onAttach(context)
        } catch (e: Exception) {
            L.e(TAG, "onAttach failed: ${e.message}")
            throw e
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.e(TAG, "onConfigurationChanged, newConfig: $newConfig")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 让fragment及其成员在fragment重建过程中不被保留
        retainInstance = false
        L.i(
            TAG,
            "onCreate, hash: ${this.hashCodeHexStr()}, saveInstanceState is null: ${savedInstanceState == null}"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        L.i(TAG, "onCreateView, hash: ${this.hashCodeHexStr()}")
        val binding = SceneViewPagerFragmentBinding.inflate(inflater, container, false)

        // Keeps up to two pages on each side of the current page alive, so with the three
        // configured tabs every list stays created while switching.
        binding.vpSceneList.offscreenPageLimit = 2
        //重建状态下先恢复页面适配器
        if (savedInstanceState != null) {
            // The tabIndexV2 collector only creates an adapter when none is set, so this restored
            // adapter is the one kept.
            binding.vpSceneList.adapter = ScenePagerAdapter(this)
        }

        // The same delegate is used as a View for styling and as IThingSceneScenesTab for the more
        // icon.
        if (binding.tabScene.delegate is View) {
            delegateSceneTabV = binding.tabScene.delegate as View
            binding.tabScene.setDelegateView(delegateSceneTabV)
        }
        if (binding.tabScene.delegate != null) {
            delegateSceneTabI = binding.tabScene.delegate as IThingSceneScenesTab
        }
        if (binding.toolbar.navHomeName.delegate is View) {
            delegateSceneNavV = binding.toolbar.navHomeName.delegate as View
            binding.toolbar.navHomeName.setDelegateView(delegateSceneNavV)

            // With template style 6 for sceneNav, the log and add icons are tinted with the
            // theme's n1 color.
            TemplateUtils.getTemplateNo(requireContext(), "sceneNav")?.run {
                if (this == UiBizComponentsStyle.STYLE_6.no) {
                    binding.toolbar.ivMenuSceneLog.setColorFilter(ThingTheme.B1().n1, PorterDuff.Mode.SRC_IN)
                    binding.toolbar.ivMenuAddSmart.setColorFilter(ThingTheme.B1().n1, PorterDuff.Mode.SRC_IN)
                }
            }
        }

        if (binding.toolbar.navHomeName.delegate != null) {
            delegateSceneNavI = binding.toolbar.navHomeName.delegate as IThingSceneNav
        }

        // Shows the button only when the service exists and enables the assistant, reporting a
        // view event at once and a click event before opening the assistant page with argument 3.
        val aiAssistant = aiAssistantEnableService
        if (aiAssistant != null && aiAssistant.enableAssistant()) {
            val ivAiassistant = binding.toolbar.ivAiassistant
            ivAiassistant.visibility = View.VISIBLE
            aiEvent("thing_2YVvlg50EZPEjUvXIpUSB3qCLvKVgVCt", "card_view")
            ivAiassistant.setOnClickListener {
                aiEvent("thing_XlvLEmxxUvpK77JbjLGID6Ui8X0k9kL1", "card_click")
                aiAssistant.goToAIAssistantPage(3)
            }
        }

        // Stored after the delegates are resolved and before setHomeThemeStyle, which reads
        // binding.toolbar.
        this.binding = binding

        setHomeThemeStyle()

        // The adjustor runs before each draw of the root's view tree, receiving the family name
        // view and the menu container.
        binding.root.viewTreeObserver.addOnPreDrawListener(
            SceneFamilyNameAdjustor(
                binding.toolbar.navHomeName,
                listOf(binding.toolbar.menuContainer)
            )
        )

        // Initial avatar-or-name choice; it does the same image loading as updateToolBarObserver,
        // and only this path attaches the avatar click to personal info.
        binding.toolbar.apply {
            draweeViewHead.hierarchy.roundingParams = RoundingParams.asCircle()
            if (RelationUtil.toolBarFamilyService?.isToolbarShowFamilyName() == true) {
                draweeViewHead.visibility = View.GONE
                navHomeName.visibility = View.VISIBLE
            } else {
                draweeViewHead.visibility = View.VISIBLE
                navHomeName.visibility = View.GONE
                val url = RelationUtil.getUserHeadPic()
                if (!url.isNullOrEmpty()) {
                    draweeViewHead.setImageURI(url)
                } else {
                    val resId = BusinessR.drawable.personal_user_icon_default
                    draweeViewHead.setImageURI(
                        dynamicDrawableS?.swapRes2Uri(resId)
                            ?: UriUtil.getUriForResourceId(resId)
                    )
                }
                draweeViewHead.setOnClickListener { RouterManager.launchPersonInfo(requireContext()) }
            }
        }

        // Runs after setHomeThemeStyle, so in the cube environment this overrides the badge
        // visibility set by dealToolbarSceneLogDisplay.
        if (viewModel.isCubeEnv) {
            binding.toolbar.badgeContainerSceneLog.visibility = View.GONE
        }

        return binding.root
    }

    override fun onDestroy() {
        L.i(TAG, "onDestroy, hash: ${this.hashCodeHexStr()}")
        super.onDestroy()
    }

    override fun onDestroyView() {
        L.i(TAG, "onDestroyView, hash: ${this.hashCodeHexStr()}")
        // Removes the event bus and family observer registrations made in onViewCreated, since
        // their handlers write to the binding of the view being destroyed.
        ThingSdk.getEventBus().unregister(this)
        unregisterHeadTitleBar()
        super.onDestroyView()
    }

    override fun onDetach() {
        L.i(TAG, "onDetach, hash: ${this.hashCodeHexStr()}")
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the ad dialog never stays up while paused.
        hideAdvertisement()
    }

    override fun onResume() {
        super.onResume()
        showAdvertisement()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here rather than in onCreate because every event handler touches binding,
        // which only exists once the view is created.
        ThingSdk.getEventBus().register(this)
        registerHeadTitleBar()

        viewModel.syncSceneData()
        viewModel.registerDeviceBeanReadyListener()
        viewModel.loadTabIndex()

        // Guarded against repeated taps; reports the add action with the current relation id, then
        // opens the hub, passing on the callback argument.
        UIUtil.preventRepeatedClick(binding.toolbar.ivMenuAddSmart) {
            //埋点数据
            val params = mutableMapOf<String, String>()
            params["tab_from"] = "4"
            params["homeId"] = "${RelationUtil.currentRelationId()}"
            params["position"] = "topButton"
            AnalysisUtil.eventMap("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", params)

            serviceOf(AbsHomeHubService::class)?.showHub(requireContext(), "homepage_room_add", it)
        }

        UIUtil.preventRepeatedClick(binding.toolbar.ivMenuSceneLog) {
            AnalysisUtil.eventMap("thing_wqp0kytssrrhfwem5t8110fn19aghkrb")
            // Stores the current tab type before opening the scene log.
            setCurrentSceneType()
            MicroServiceUtil.getLogService()?.goSceneLogActivity(requireActivity())
        }

        // Each emission hides the tab strip's more icon again.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshTabMoreIcon.collect {
                setSceneTabsMoreIcon()
            }
        }

        // Captured once so every relation emission knows whether the view came from saved state;
        // on restore the mask is not registered again.
        val isSavedInstanceNotNull = savedInstanceState != null
        // Collection pauses below RESUMED, and collectLatest cancels an unfinished refresh when a
        // newer relation id arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.relationId.collectLatest {
                refreshSceneList(it, isSavedInstanceNotNull)
                if(isSavedInstanceNotNull) return@collectLatest
                ConfigUtil.registerMask(this@SceneViewPagerFragment)
            }
        }

        // Switches between avatar and family name whenever the relation pair changes while
        // started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.relationPair.collect {
                updateFamilyInfo(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Asks for a store rating only on a true emission.
            viewModel.showGoogleComment.collect {
                if (it) {
                    ConfigUtil.googleRateComment()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Emissions arriving while started but not resumed are dropped by
            // showGuideBannerLayer's own check.
            viewModel.guideBannerList.collect {
                showGuideBannerLayer(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.tabIndexV2.collect {
                //保证viewModel先进行allTab数据请求，然后再填充vp
                if (binding.vpSceneList.adapter == null) {
                    binding.vpSceneList.adapter = ScenePagerAdapter(this@SceneViewPagerFragment)
                }
                // Each tab index emission is forwarded once the adapter exists.
                TabIndexCollector(this@SceneViewPagerFragment).emit(it)
            }
        }

        //首次加载tab的支持头像功能显隐
        lifecycleScope.launch {
            // Runs in the fragment's scope, but repeatOnLifecycle on the view owner returns once
            // that view lifecycle is destroyed. With the family name shown and it true, the avatar
            // is invisible and the name visible; a false emission hides both while keeping their
            // space.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.isShowAvatar.collect {
                    binding.toolbar.apply {
                        draweeViewHead.hierarchy.roundingParams = RoundingParams.asCircle()
                        val isShowFamilyName = (RelationUtil.toolBarFamilyService?.isToolbarShowFamilyName() == true)

                        draweeViewHead.isInvisible = isShowFamilyName || !it
                        navHomeName.isInvisible = !isShowFamilyName || !it
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Red dot updates are collected only while the view is resumed.
                viewModel.redDotOfNewSceneLog.collect(SceneLogRedDotCollector(this@SceneViewPagerFragment))
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.syncDeviceStatusHelper.isOTAUpgrading.collect {
                if (!isAdded) return@collect
            }
        }
    }

    /**
     * Ignored until added. The flag is set first because showAdvertisement checks it; then
     * exposure starts, banners and the log red dot are requested, the ad push service is told the
     * scene tab is active, and the status bar is recolored.
     */
    fun onTabEnter() {
        if (!this.isAdded) {
            return
        }

        mTabSelected = true
        L.i("SceneListExposure", "expose on tab enter")
        exposureObserver?.exposureTaskOnStart()

        viewModel.loadGuideBanner()

        viewModel.checkHasNewSceneLogRedDot()
        L.d("SceneViewPagerFragment", "loadNewSceneLogRedDot when tabEnter")
        showAdvertisement()

        MicroContext.findServiceByInterface<AbsActivityAdPushService>(
            AbsActivityAdPushService::class.java.name
        )?.changeTab(
            AdTabEnum.SMART_SCENE,
            activity
        )

        setHomeStyleStatusColor()

        //进入智能tab的埋点
        AnalysisUtil.eventMap("thing_1dj9m7601po4cj529lea1iwj17kk6iz3")
        AnalysisUtil.eventMap("thing_osa9pau0cu3e5j79cevw7ldi41a5hosn")
    }

    /**
     * A missing or zero background color leaves the system bar alone; otherwise skinSwitch 1 uses
     * SceneStatusBarTransformer and any other value uses the raw color. Also rerun after every
     * filter complete event.
     */
    fun setHomeStyleStatusColor() {
        val bean = delegateSceneNavI.obtainFeatureBean()
        val backgroundColor = bean?.backgroundColor ?: 0
        if (backgroundColor != 0) {
            if (binding.toolbar != null && activity != null) {
                if (bean?.skinSwitch == 1) {
                    HomeThemeUtil.getStyleService()?.initSystemBarColor(
                        "thing_scene",
                        SceneStatusBarTransformer()
                    )
                } else {
                    HomeThemeUtil.getStyleService()?.initSystemBarColor("thing_scene", backgroundColor)
                }
            }
        }
    }

    /**
     * Clears the flag so later ad and mask checks fail; an ad already showing is hidden only by
     * onPause.
     */
    fun onTabLeave() {
        mTabSelected = false
        guideLayerDialog?.dismiss()

        L.i("SceneListExposure", "stop expose on tab leave")
        exposureObserver?.exposureTaskOnStop()
    }

    /**
     * Null when detached, unlike context(), which throws in that state.
     */
    override fun activity() = activity

    override fun context(): Context = requireActivity()

    /**
     * 锚点view映射，为蒙层移动提供目标锚点view
     */
    override fun anchorViewMap(): Map<GuideView.Builder, Priority> {
        // Returns an empty map unless the mask may show; otherwise the add button becomes the
        // anchor, scene_guide_mask is inflated without a parent, its tv_button acts as the
        // positive view, and the entry gets ADD_DEVICE_OR_SCENE priority.
        val map = mutableMapOf<GuideView.Builder, Priority>()

        if (shouldShowNewScenePreviewMask()) {
            val mAddPrimaryBtn = binding.toolbar.ivMenuAddSmart.apply {
                tag = "add_scene_preview_anchor"
            }
            val maskView = LayoutInflater.from(context).inflate(R.layout.scene_guide_mask, null)
            map[GuideView.Builder.DefaultConfig
                .with(requireActivity(), mAddPrimaryBtn)
                .setCustomInteractionView(maskView)
                .setPositiveView(maskView.findViewById<View>(R.id.tv_button))
                .setInsideCircleHighlight(true)
            ] = Priority.ADD_DEVICE_OR_SCENE
        }
        return map

    }

    override fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer) {}

    override fun onGuideClicked(clickedView: View) {}

    override fun setPresenter(presenter: MaskContract.Presenter?) {

    }

    /**
     * Refreshes only the avatar image; visibility and click handling stay as they were.
     */
    override fun onEvent(event: PersonalInfoEventModel?) {
        val toolbar = binding.toolbar
        val url = RelationUtil.getUserHeadPic()
        if (!url.isNullOrEmpty()) {
            toolbar.draweeViewHead.setImageURI(url)
        } else {
            val resId = BusinessR.drawable.personal_user_icon_default
            toolbar.draweeViewHead.setImageURI(
                dynamicDrawableS?.swapRes2Uri(resId)
                    ?: UriUtil.getUriForResourceId(resId)
            )
        }
    }

    /**
     * 更新头像或家庭名称显示
     */
    internal fun updateFamilyInfo(it: Pair<Long, String?>) {
        // Shows the name when home management is supported and either only family management is
        // shown or the relation id is nonzero; for example (0, "Home") without manage-only falls
        // back to the avatar, and a null name is shown as empty text.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            // 新功能用family显示名称
            if (ConfigUtil.showFamilyManageOnly()) {
                showFamilyTitle(it.second ?: "")
            } else if (it.first != 0L) {
                showFamilyTitle(it.second ?: "")
            } else {
                showFamilyIcon()
            }
        } else {
            showFamilyIcon()
        }
    }
    /**
     * 展示头像
     */
    private fun showFamilyIcon() {
        // Loads the image and click handler only; it does not switch visibility between avatar and
        // name.
        val toolbar = binding.toolbar
        val url = RelationUtil.getUserHeadPic()
        if(!url.isNullOrEmpty()){
            toolbar.draweeViewHead.setImageURI(url)
        } else {
            val resId = BusinessR.drawable.personal_user_icon_default
            toolbar.draweeViewHead.setImageURI(
                dynamicDrawableS?.swapRes2Uri(resId)
                    ?: UriUtil.getUriForResourceId(resId)
            )
        }

        toolbar.draweeViewHead.setOnClickListener { RouterManager.launchPersonInfo(requireContext()) }
    }

    /**
     * 展示家庭名
     */
    private fun showFamilyTitle(familyName: String) {
        val toolbar = binding.toolbar
        // Sets the name text and lets the whole nav view open the family list anchored at the name
        // view.
        delegateSceneNavI.setHomeName(familyName)
        delegateSceneNavV.setOnClickListener {
            RelationUtil.showFamilyList(requireActivity(), delegateSceneNavI.obtainHomeNameView()!!)
        }
    }

    private fun registerHeadTitleBar() {
        // Paired with unregisterHeadTitleBar in onDestroyView, using the same observer instance so
        // removal matches.
        RelationUtil.toolBarFamilyService?.registerFamilyUpdateToolBarObserver(updateToolBarObserver)
    }

    private fun unregisterHeadTitleBar() {
        RelationUtil.toolBarFamilyService?.unRegisterFamilyUpdateToolBarObserver(updateToolBarObserver)
    }

    override fun onEvent(model: FilterCompleteModel) {
        setHomeStyleStatusColor()
    }

    override fun onEvent(model: ToolBarHeadModel) {
        // Routes a toolbar head event through the same avatar-or-name logic as the relationPair
        // flow.
        updateFamilyInfo(model.relationPair)
    }

    override fun fragment(): Fragment {
        return this
    }

    internal fun setSceneTabsMoreIcon() {
        // Hides the more icon; called again on each refreshTabMoreIcon emission, since the tab
        // widget may show it again.
        binding.apply {
            delegateSceneTabI?.obtainMoreIcon()?.visibility = View.GONE
        }
    }
}
