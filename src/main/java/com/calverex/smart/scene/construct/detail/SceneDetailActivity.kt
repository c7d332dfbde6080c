/*
 * Runs the screen that creates or edits one scene. It reads the scene id, source and optional
 * parameter from the launching intent, builds NormalSceneDetailViewModel for the chosen
 * OperateSceneSchemeEnum, adds the condition and action fragments, and renders the name, icon,
 * effect scope and more-setting cells. User input flows into the view model: name edits, icon
 * style results, and save and delete requests. initSceneDetailFlowCollect collects the view
 * model's flows and turns their results into UI changes, toasts, panel events, callbacks and
 * finish. viewModel, binding, operateSchema and iconStyleResult are lateinit and are assigned in
 * onCreate before any click handler or collector can read them. Save requests from the save
 * button, the dialog callback and the auto-save flag all pass through validateSaveScene before
 * viewModel.saveScene.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.hasConditionConflict
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.service.sceneAction
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding
import com.calverex.smart.scene.construct.databinding.SceneNameCreateDialogViewBinding
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment
import com.calverex.smart.scene.construct.extension.CloseDialogCallback
import com.calverex.smart.scene.construct.extension.IconStyleV2Activity
import com.calverex.smart.scene.construct.extension.SceneCustomInputNameDialogUtil
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment
import com.calverex.smart.scene.construct.widget.DefaultPadStyleAdapter
import com.calverex.smart.scene.construct.zigbee.SceneValidatingDialogFragment
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.device.WirelessSwitchBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.scene.model.rn.RecommendCallbackBean
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.activity.PadStyleAdapter

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.json.JSONObject

@AndroidEntryPoint
class SceneDetailActivity: Hilt_SceneDetailActivity(), CloseDialogCallback {

    /**
     * A null or empty value means a new scene. initView and validateSaveScene branch on it, and it
     * is passed unchanged to loadSceneDetail and to the cancel-edit callback.
     */
    private var sceneId:String? = null

    /**
     * Set to "" when the extra is missing. It is compared with SOURCE_MINI_DISCOVERY in initView,
     * validateSaveScene and finish.
     */
    private lateinit var source: String
    private lateinit var viewModel: NormalSceneDetailViewModel
    /**
     * Holds the dialog returned by the SceneConstruct checks. Each check's callback resets it to
     * null once the user has answered.
     */
    private var zigbeeValidatingDialog: SceneValidatingDialogFragment? = null
    /**
     * Chosen once in onCreate from the type of the EXTRA_PARAM value. The same value goes to the
     * view model factory, both content fragments and both settings dialogs.
     */
    private lateinit var operateSchema: OperateSceneSchemeEnum
    /**
     * Registered in initActivityResult during onCreate and handed to IconStyleV2Activity, so the
     * chosen style comes back to this activity.
     */
    private lateinit var iconStyleResult: ActivityResultLauncher<Intent>
    private lateinit var binding: SceneDetailActivityBinding

    /**
     * Tints the system bars with the theme's b1 color so they match the page background.
     */
    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    /**
     * Nothing is shown unless the admin restriction check lets the block run. Confirming calls
     * viewModel.deleteScene, and the caller's cancel lambda is passed straight to the dialog.
     */
    override fun showDeleteDialog(cancel: (() -> Unit)?) {
        RelationUtil.adminWithRestrictionCheck(this) {
            val title = getString(com.calverex.smart.scene.business.R.string.thing_delete_scene_tips)
            var content = getString(com.calverex.smart.scene.business.R.string.thing_sure_delete_scene)
            // The scene name is wrapped in double quotes before it fills the placeholder. For a
            // scene named Morning, the text receives "Morning" with the quotes included.
            content = String.format(
                content,
                "\"" + viewModel.sceneDetail.value?.name + "\""
            )
            UIUtil.showConfirmDialog(
                this@SceneDetailActivity,
                title,
                content,
                confirm = { viewModel.deleteScene() },
                cancel = cancel
            )
        }

    }

    /**
     * super is not called, so back never closes the page directly. loadSceneChange answers through
     * the sceneChange flow, which either asks to cancel the edit or finishes.
     */
    override fun onBackPressed() {
        viewModel.loadSceneChange()
    }

    /* Shows the delete dialog automatically only once per intent, for an ai smart delete request. */
    private fun autoShowDeleteDialog(): Boolean {
        // All three conditions must hold: the biz type is ai_smart, the action is delete, and the
        // marker extra is not yet set on this activity's intent.
        val should =
            intent.getStringExtra(BIZ_TYPE) == EXTRA_BIZ_TYPE_AI_SMART &&
                    intent.getStringExtra(BIZ_ACTION) == "delete" &&
                    !intent.getBooleanExtra("ever_show_auto_delete_dialog", false)
        if (should) {
            // Writing the marker back into the activity's own intent makes every later call with
            // this intent return false.
            intent.putExtra("ever_show_auto_delete_dialog", true)
        }
        return should
    }

    /**
     * needAutoClose set to true takes precedence: it starts a validated save and returns, so
     * needEditDelete is ignored. A null value in either flag acts like false.
     */
    override fun callBack(needAutoClose: Boolean?, needEditDelete: Boolean?) {
        needAutoClose?.let {
            if (it) {
                validateSaveScene()
                return
            }
        }
        needEditDelete?.let {
            if (it) {
                // Deletes straight away; the confirmation dialog in showDeleteDialog is not shown
                // on this path.
                viewModel.deleteScene()
            }
        }
    }

    companion object {
        const val TAG = "EditScene_SceneDetail"
        private const val EXTRA_SCENE_ID = "extra_scene_id"//场景
        private const val EXTRA_SOURCE = "extra_source"//来源
        /**
         * Key for an optional Serializable. A WithoutGatewayParamBean under this key selects
         * SCHEME_WITHOUT_GATEWAY in onCreate.
         */
        const val EXTRA_PARAM = "extra_param"
        const val BIZ_TYPE = "biz_type" // ai_smart/automation/click_execution
        const val EXTRA_BIZ_TYPE_AI_SMART = "ai_smart"//ai smart biz type
        const val EXTRA_BIZ_TYPE_AUTOMATION = "automation"//智能
        const val EXTRA_BIZ_TYPE_MANUAL = "click_execution"
        private const val BIZ_ACTION = "biz_action" // add/delete
        const val SOURCE_MINI_DISCOVERY = "mini_discovery"

        /**
         * Counted in UTF-16 chars through toCharArray. The input filters allow one extra char, 61,
         * so typing past the limit is still possible and the over-limit alert can fire.
         */
        const val SCENE_NAME_LIMIT_LENGTH = 60

        /**
         * Launch the scene detail page after the admin restriction check.
         */
        @MainThread
        fun launchSceneDetail(
            context: Context,
            sceneId: String? = null,
            source: String? = null,
            param: Serializable? = null,
            requestCode: Int? = null,
            bizType: String? = null,
            bizAction: String? = null,
        ) {
            // The intent is built and started only if the admin restriction check passes. Null
            // arguments are still put as extras, and the activity reads them back as null or "".
            RelationUtil.adminWithRestrictionCheck(context) {
                val intent = Intent(context, SceneDetailActivity::class.java).apply {
                    putExtra(EXTRA_SOURCE, source)
                    putExtra(EXTRA_SCENE_ID, sceneId)
                    // The param extra is added only when non-null. Without it, onCreate sees no
                    // entity and falls back to SCHEMA_NORMAL.
                    param?.let { putExtra(EXTRA_PARAM, it) }
                    putExtra(BIZ_TYPE, bizType)
                    putExtra(BIZ_ACTION, bizAction)
                }
                // A request code takes effect only when the context is an Activity. Otherwise a
                // plain startActivity is used and no result comes back.
                if (requestCode != null && context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Returns a pad style adapter only when PadWrapperUtil says to show as a normal pad; otherwise
     * it returns null.
     */
    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        return if (PadWrapperUtil.showAsNormalPad()) {
            DefaultPadStyleAdapter()
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SceneDetailActivityBinding.inflate(layoutInflater)
        // Both -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so the root fills the window in
        // both directions.
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))

        sceneId = intent.extras?.getString(EXTRA_SCENE_ID)
        source = intent.extras?.getString(EXTRA_SOURCE) ?: ""

        // let runs even when the extra is missing. In that case entity is null and the else branch
        // picks SCHEMA_NORMAL.
        intent.extras?.getSerializable(EXTRA_PARAM).let { entity ->
            operateSchema = when (entity) {
                is WithoutGatewayParamBean -> OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY
                else -> OperateSceneSchemeEnum.SCHEMA_NORMAL
            }
            // The view model is created before initView, because the click handlers and the flow
            // collectors registered afterwards read it.
            viewModel = createViewModel(
                operateSchema,
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )

            initView()
            // Registration happens in onCreate because the Activity Result API requires launchers
            // to be registered before the activity reaches STARTED.
            initActivityResult()
            initContentView(operateSchema)

            // The parameter is handed to the view model before the coroutine below starts loading.
            entity?.let { viewModel.putParam(entity) }
            // Inside one coroutine, loadSceneDetail runs only after initWithIntent has returned,
            // so the load sees whatever state the intent set up.
            lifecycleScope.launch {
                viewModel.initWithIntent(intent)
                L.d(TAG, "init with intent finished.")
                viewModel.loadSceneDetail(sceneId, source)
            }
            // Each collector started here suspends while the activity is below STARTED and resumes
            // when it returns.
            initSceneDetailFlowCollect()
            lifecycleScope.launchWhenResumed { }
        }
    }

    /**
     * Only logs. getIntent is not replaced, so extras in the new intent are never read by this
     * activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        L.i(TAG, "onNewIntent")
    }

    /**
     * Only makes the name label visible; it does not register a click listener.
     */
    private fun initOnSceneEdit() {
        binding.tvSceneName.apply {
            isVisible = true
        }
    }

    /**
     * A new scene gets a text Cancel action on the left. An existing scene gets a back arrow and a
     * more-settings icon. After that, the shared name field, setting cells, icon and save button
     * are wired up.
     */
    private fun initView() {
        if (sceneId.isNullOrEmpty()) {
            //新建闭环
            binding.apply {
                // The Cancel text goes through onBackPressed, so leaving a new scene is routed
                // through the change check too.
                toolbar.hideTitleBarLine().addLeftAction(
                    ToolbarBean(
                        ToolbarActionType.Text,
                        com.calverex.smart.scene.business.R.string.cancel
                    ) { onBackPressed() }
                )
                tvSceneName.isVisible = true
                // For a new scene, only the mini discovery source lets a tap on the name start
                // inline editing. Other new scenes drop the label's drawable and get a name from
                // the dialog at save time.
                if (source == SOURCE_MINI_DISCOVERY) {
                    UIUtil.preventRepeatedClick(tvSceneName) {
                        viewModel.enableNameEditing(true)
                    }
                } else {
                    tvSceneName.setCompoundDrawables(null, null, null, null)
                }
            }
        } else {
            //场景闭环
            binding.apply {
                // The more icon opens the extension dialog with needClose false and needDelete
                // true, and passes the current scene name.
                toolbar.hideTitleBarLine().addBackAction { onBackPressed() }.addRightAction(
                    ToolbarBean(
                        ToolbarActionType.Icon,
                        com.calverex.smart.scene.business.R.drawable.scene_ic_setting_more,
                    ) {
                        showExtensionDialog(false, true, viewModel.sceneDetail.value?.name)
                    }
                )
                // Sets content descriptions on the first left and first right toolbar actions, so
                // screen readers announce back and more settings.
                toolbar.getLeftAction(0)?.contentDescription =
                    this@SceneDetailActivity.getString(R.string.action_back)
                toolbar.getRightAction(0)?.contentDescription =
                    this@SceneDetailActivity.getString(R.string.scene_more_setting)
                tvSceneName.isVisible = true
                // A tap sets nameEditing to true. The nameEditing collector then hides this label
                // and shows the edit field.
                UIUtil.preventRepeatedClick(tvSceneName) {
                    viewModel.enableNameEditing(true)
                }
            }
        }

        binding.apply {
            btnSave.isVisible = true
            etSceneName.apply {
                // This watcher receives tvNameAlert, so length feedback for inline edits appears
                // below the field rather than as a toast.
                addEditTextChangedListener(
                    SceneCustomInputNameDialogUtil.MaxLengthTextWatcher(
                        this@SceneDetailActivity,
                        this,
                        binding.tvNameAlert
                    )
                )
                // Losing focus commits the edit. A blank name restores the stored one and leaves
                // editing. A name over 60 chars shows the alert and stays in editing mode. Any
                // other name updates the ext condition and leaves editing. Example: with 61 chars,
                // enableNameEditing(false) is never reached.
                setEditTextFocusChangeListener { v, hasFocus ->
                    L.d(TAG, "hasFocus -> $hasFocus")
                    if (!hasFocus) {
                        hideKeyboard(v.windowToken)
                        // Verify illegal input
                        if (passVerifyBlankOnEdited(this, viewModel)) {
                            return@setEditTextFocusChangeListener
                        }
                        if (!passVerifyWordsLimitOnEdited(this, binding.tvNameAlert)) {
                            return@setEditTextFocusChangeListener
                        }
                        // Sends the new name together with the scene's current room ids, converted
                        // to Long, and a manual flag. The view model therefore receives the full
                        // set of extended conditions, not just the name.
                        viewModel.updateSceneExtCondition(
                            name = editTextContent,
                            deviceRoomBeans = viewModel.sceneDetail.value?.roomIds?.map { it.toLong() }
                                .orEmpty(),
                            isManual = SceneType.SCENE_TYPE_MANUAL == viewModel.sceneDetail.value?.sceneType()
                        )
                        viewModel.enableNameEditing(false)
                    }
                }
                // The filter caps input at SCENE_NAME_LIMIT_LENGTH + 1 = 61 chars, so one char too
                // many can be typed and then rejected by passVerifyWordsLimitOnEdited.
                editText?.let { et ->
                    et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(SCENE_NAME_LIMIT_LENGTH + 1))
                    et.setTypeface(null, Typeface.BOLD)
                    et.setTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n1))
                    et.setHintTextColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1_n4))
                    et.inputType = EditorInfo.TYPE_CLASS_TEXT
                    et.imeOptions = EditorInfo.IME_ACTION_DONE
                    // Pressing Done clears focus, which triggers the focus listener above and so
                    // commits the name.
                    et.setOnEditorActionListener { textView, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            textView.clearFocus()
                            true
                        } else {
                            false
                        }
                    }
                    // Overrides the edit text's height with the theme's t11 height dimension.
                    val layoutParams = et.layoutParams
                    layoutParams.height =
                        resources.getDimension(com.calverex.smart.theme.R.dimen.thing_theme_dimen_t11_h).toInt()
                    et.layoutParams = layoutParams
                }
            }
            // Styles the effect scope cell with a bold title, theme color and T5 and T3 text
            // sizes. A tap opens the effect scope dialog.
            cellEffectScope.apply {
                titleView?.setTypeface(null, Typeface.BOLD)
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.calverex.smart.theme.R.color.thing_theme_color_b6_n1
                    )
                )
                titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    ThingTheme.getDimen(DimenType.T5
                    ))
                setInfoTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    ThingTheme.getDimen(DimenType.T3
                    )
                )
                setOnClickListener {
                    showEffectScopeDialog()
                }
            }

            // Styled like the effect scope cell. A tap opens a mini page for rooms and pin-to-top
            // settings through UrlRouter.
            cellMoreSetting.apply {
                titleView?.setTypeface(null, Typeface.BOLD)
                titleView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.calverex.smart.theme.R.color.thing_theme_color_b6_n1
                    )
                )
                titleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    ThingTheme.getDimen(DimenType.T5
                    ))
                setInfoTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    ThingTheme.getDimen(DimenType.T3
                    )
                )
                setOnClickListener {
                    val bundle = Bundle().apply {
                        // "create" when the scene has no room ids yet, or none are loaded;
                        // otherwise "edit".
                        putString(
                            "type",
                            if (viewModel.sceneDetail.value?.roomIds.isNullOrEmpty()) "create" else "edit"
                        )
                        // When roomIds is null, the safe call yields null and the "rooms" key
                        // holds null.
                        putStringArrayList(
                            "rooms",
                            (viewModel.sceneDetail.value?.roomIds?.toMutableList() as? ArrayList<String>)
                        )
                        putBoolean(
                            "stickyOnTop", viewModel.sceneDetail.value?.isStickyOnTop ?: false
                        )
                        val wholeHouseService: AbsWholeHouseService? =
                            MicroContext.findServiceByInterface(AbsWholeHouseService::class.java.name)
                        // The pin-to-top item is offered only for manual scenes, and only when no
                        // whole-house service is found or the found one reports no whole-house
                        // support.
                        putBoolean(
                            "isShowStickyOnTopItem",
                            viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
                                    && (wholeHouseService == null || wholeHouseService.isSupportWholeHouse.not())
                        )
                        putString("miniPagePath", "/pages/rooms/index")
                    }

                    UrlRouter.execute(
                        it.context, SceneUtil.getScenarioV2MiniJumpUrl(), bundle
                    )
                }
            }

            // If the extended condition params are not yet initialized, loadExtInfo is started but
            // not awaited. The icon page opens at once with the current color and icon, which may
            // be null.
            rlSceneIcon.root.setOnClickListener {
                if (!viewModel.extConditionParamsHasInit.get()) {
                    viewModel.loadExtInfo()
                    L.i(TAG, "loadExtInfo first, then launchIconStyleActivity.")
                }
                IconStyleV2Activity.launchIconStyleActivity(
                    this@SceneDetailActivity,
                    viewModel.sceneDetail.value?.displayColor,
                    viewModel.sceneDetail.value?.coverIcon,
                    iconStyleResult,
                )
            }

            // preventRepeatedClick guards the save button against repeated taps; every accepted
            // tap goes through the checks in validateSaveScene.
            UIUtil.preventRepeatedClick(btnSave) {
                validateSaveScene()
            }
        }
    }

    /**
     * Adds the condition fragment and the action fragment in two separate transactions. Each is
     * tagged with its class name and built for the same scheme.
     */
    private fun initContentView(operateSchema: OperateSceneSchemeEnum) {
        //condition area
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(
                R.id.fcv_detail_condition,
                SceneDetailConditionFragment.newInstance(operateSchema),
                SceneDetailConditionFragment::class.java.name
            )
            .commit()

        //action area
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(
                R.id.fcv_detail_action,
                SceneDetailActionFragment.newInstance(operateSchema),
                SceneDetailActionFragment::class.java.name
            )
            .commit()
    }

    /**
     * Whether two adjacent actions both have the given executor type.
     */
    private fun List<SceneAction>.hasSame(type: String = "delay"): Boolean {
        forEachIndexed { index, action ->
            if (index >= 1 && action.actionExecutor == type && this[index - 1].actionExecutor == type) {
                return true
            }
        }
        return false
    }

    /**
     * 保存场景[validateSaveScene]
     */
    private fun validateSaveScene() {
        //1、有操作权限
        //2、满足条件复杂度
        //3、执行内容不为空、（自动化时条件不为空）
        RelationUtil.adminWithRestrictionCheck(this) {
            // Does nothing if no scene detail has been loaded. Null conditions or actions are
            // treated as empty lists.
            viewModel.sceneDetail.value?.let { normalScene ->
                val conditions = normalScene.conditions ?: emptyList()
                val actions = normalScene.actions ?: emptyList()

                //create scene without name and show dialog
                if (sceneId.isNullOrEmpty()) {
                    if (source != SOURCE_MINI_DISCOVERY && !viewModel.generateNameOnce.value) {
                        showCreateNameDialog()
                        return@adminWithRestrictionCheck
                    }
                }

                // Checks run in a fixed order, and the first failure shows its toast and returns.
                // This one rejects an automation with no conditions; manual scenes may have none.
                if (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION && conditions.isEmpty()) {
                    val error = getString(com.calverex.smart.scene.business.R.string.conditions_not_empty)
                    UIUtil.showToast(this, error)
                    return@adminWithRestrictionCheck
                }

                if (actions.isEmpty()) {
                    val error = getString(com.calverex.smart.scene.business.R.string.actions_not_empty)
                    UIUtil.showToast(this, error)
                    return@adminWithRestrictionCheck
                }

                // Only AND-matched scenes are checked for conflicting conditions.
                if (ConditionMatch.MATCH_TYPE_AND.type == normalScene.matchType &&
                    hasConditionConflict(normalScene)
                ) {
                    val error =
                        getString(com.calverex.smart.scene.business.R.string.thing_scene_not_support_and_multi_condition)
                    UIUtil.showToast(this, error)
                    return@adminWithRestrictionCheck
                }

                //checkout action with only one delay
                if (actions.count() == 1 && "delay" == actions.first().actionExecutor) {
                    val error = getString(com.calverex.smart.scene.business.R.string.scene_action_delay_only)
                    UIUtil.showToast(this, error)
                    return@adminWithRestrictionCheck
                }
                //checkout action with last delay
                if ("delay" == actions.lastOrNull()?.actionExecutor) {
                    val error =
                        getString(com.calverex.smart.scene.business.R.string.scene_action_delay_lastone)
                    UIUtil.showToast(this, error)
                    return@adminWithRestrictionCheck
                }
                //Judging whether there are delay tasks in adjacent tasks
                if (actions.hasSame("delay")) {
                    val error =
                        getString(com.calverex.smart.scene.business.R.string.scene_action_delay_neighbour)
                    UIUtil.showToast(this, error)
                    return@adminWithRestrictionCheck
                }
                // Dims and disables the save button and the more icon while saving. The saveResult
                // error branch restores both; on success the page finishes.
                binding.btnSave.apply {
                    isClickable = false
                    alpha = 0.4f
                }
                binding.toolbar.getRightAction(0)?.apply {
                    isClickable = false
                    alpha = 0.4f
                }

                viewModel.saveScene()
            }
        }
    }

    /**
     * This local binding is the dialog's view and shadows the activity's binding field within this
     * method.
     */
    private fun showCreateNameDialog() {
        val binding = SceneNameCreateDialogViewBinding.inflate(LayoutInflater.from(this))

        binding.etSceneName.apply {
            // A null alert view means length feedback in this dialog comes as toasts, not as an
            // inline alert.
            addEditTextChangedListener(
                SceneCustomInputNameDialogUtil.MaxLengthTextWatcher(
                    this@SceneDetailActivity,
                    this,
                    null
                )
            )
            // Losing focus here only hides the keyboard. Name checks run when the positive button
            // is pressed.
            setEditTextFocusChangeListener { v, hasFocus ->
                L.d(TAG, "SceneNameCreateDialogViewBinding.etSceneName hasFocus -> $hasFocus")
                if (!hasFocus) {
                    hideKeyboard(v.windowToken)
                }
            }
            editText?.let { et ->
                et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(SCENE_NAME_LIMIT_LENGTH + 1))
                et.inputType = EditorInfo.TYPE_CLASS_TEXT
                et.imeOptions = EditorInfo.IME_ACTION_DONE
                et.setOnEditorActionListener { textView, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        textView.clearFocus()
                        true
                    } else {
                        false
                    }
                }
            }
        }

        // The dialog ignores outside taps and does not close on button presses by itself. Each
        // button dismisses it explicitly, so an invalid name keeps the dialog open.
        ThingCommonDialog.Builder(this)
            .setTitle(getString(R.string.scene_create_name_title))
            .setDismissOnTouchOutside(false)
            .setCustomView(binding.root)
            .setDismissOnAction(false)
            .setOnShowListener {
                // When shown, the field takes focus and the soft keyboard is requested implicitly.
                binding.etSceneName.editText?.let { et ->
                    et.requestFocus()
                    (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)
                        ?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            .setPositiveButton(
                getString(com.calverex.smart.scene.business.R.string.thing_confirm),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        // On failure, passVerifyInfoOnCreated has already shown a toast, and
                        // returning here keeps the dialog open for correction.
                        passVerifyInfoOnCreated(binding.etSceneName, null).let {
                            if (!it) {
                                return
                            }
                        }
                        val sceneName = binding.etSceneName.editTextContent
                        // Hands the entered name to the view model. The user then saves again to
                        // pass the name check in validateSaveScene.
                        viewModel.generatedSceneName(sceneName)
                        dialog.dismiss()
                    }
                })
            .setNegativeButton(
                getString(com.calverex.smart.base.R.string.thing_cancel),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        dialog.dismiss()
                    }
                }
            )
            .show()
    }

    /**
     * Pass verify when scene is created without the name.
     *
     * @param editTextView editText
     * @param tvAlert text view for remind users to update their information.
     * @return true: Pass the verification, Continue.
     */
    private fun passVerifyInfoOnCreated(
        editTextView: ThingCommonClearEditText,
        tvAlert: TextView?
    ): Boolean {
        // Blank input, including whitespace only, is rejected before the length check. Length is
        // counted in UTF-16 chars, so a character outside the BMP counts as 2 toward the limit of
        // 60.
        if (editTextView.editTextContent.isBlank()) {
            val error =
                com.calverex.smart.scene.business.R.string.scene_edit_name_not_empty
            // With an alert view, the error text is shown there and shaken; without one, a toast
            // shows the same string.
            if (tvAlert != null) {
                tvAlert.isVisible = true
                startShakeByPropertyAnim(tvAlert, error)
            } else {
                ThingToast.show(this, getString(error))
            }
            return false
        }
        if (editTextView.editTextContent.toCharArray().size > SCENE_NAME_LIMIT_LENGTH) {
            val error =
                com.calverex.smart.scene.business.R.string.thing_scene_name_length_exceed_limit
            if (tvAlert != null) {
                tvAlert.isVisible = true
                startShakeByPropertyAnim(tvAlert, error)
            } else {
                ThingToast.show(this, getString(error))
            }
            return false
        }
        // Nothing wrong.
        return true
    }

    /**
     * Restores the scene name when the edited name is blank.
     *
     * @return true: the name was blank and has been restored.
     */
    private fun passVerifyBlankOnEdited(
        editTextView: ThingCommonClearEditText,
        viewModel: NormalSceneDetailViewModel
    ): Boolean {
        // The result reads the other way from the other checks: true means stop. A blank edit is
        // replaced by the stored name, or "" when no detail is loaded, and editing is turned off.
        if (editTextView.editTextContent.isBlank()) {
            editTextView.setEditTextStr(viewModel.sceneDetail.value?.name ?: "")
            viewModel.enableNameEditing(false)
            return true
        }
        return false
    }

    /**
     * Pass verify when scene is edited in the end
     *
     * @return true: Pass the verification, Continue.
     */
    private fun passVerifyWordsLimitOnEdited(
        editTextView: ThingCommonClearEditText,
        tvAlert: TextView?
    ): Boolean {
        // Unlike the check on creation, this one does not test for blank input, because
        // passVerifyBlankOnEdited runs first in the focus listener.
        if (editTextView.editTextContent.toCharArray().size > SCENE_NAME_LIMIT_LENGTH) {
            val error =
                com.calverex.smart.scene.business.R.string.thing_scene_name_length_exceed_limit
            if (tvAlert != null) {
                tvAlert.isVisible = true
                startShakeByPropertyAnim(tvAlert, error)
            } else {
                ThingToast.show(this, getString(error))
            }
            return false
        }
        return true
    }

    /**
     * Starts one launchWhenStarted coroutine per view model flow, so each flow's handling pauses
     * independently while the activity is below STARTED.
     */
    private fun initSceneDetailFlowCollect() {
        lifecycleScope.launchWhenStarted {
            viewModel.nameEditing.collect {
                L.d(TAG, "nameEditing -> $it")
                // true swaps the label for the edit field and seeds the field with the stored
                // name. false swaps back and copies the field's text into the label. After a blank
                // edit has been restored, the label therefore shows the old name.
                if (it) {
                    binding.tvSceneName.isVisible = !it
                    binding.tvSceneName.clearFocus()
                    binding.etSceneName.apply {
                        isVisible = it
                        requestFocus()
                        setEditTextStr(viewModel.sceneDetail.value?.name ?: "")
                    }
                } else {
                    binding.apply {
                        tvSceneName.isVisible = !it
                        etSceneName.apply {
                            isVisible = it
                            clearFocus()
                        }
                        tvSceneName.text = etSceneName.editTextContent
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Reads only the first value, suspending until one arrives. If it is true, the channel
            // is closed before a validated save runs.
            if (viewModel.sceneAutoSave.first() == true) {
                L.i(TAG, "sceneAutoSave once, then validateSaveScene.")
                viewModel.closeSceneAutoSaveChannel()
                validateSaveScene()
            }
        }

        //监听生成场景名称
        lifecycleScope.launchWhenStarted {
            // Only logs the flag. validateSaveScene reads the flag's current value directly.
            viewModel.generateNameOnce.collect {
                L.d(TAG, "sceneNameGen -> $it")
            }
        }

        lifecycleScope.launchWhenStarted {
            // A successful result triggers a reload of the scene detail. An error turns repairing
            // off and shows the message, or an empty toast when there is none.
            viewModel.sceneDetailResult.collect {
                when (it) {
                    is Result.Success -> {
                        viewModel.loadSceneDetail(sceneId, source)
                    }

                    is Result.Error -> {
                        viewModel.repairing(false)
                        ThingToast.show(this@SceneDetailActivity, it.error ?: "")
                    }
                    // Loading (and no result yet) changes nothing here.
                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.sceneDetail.collect {
                // A null value is ignored. The name, effect scope, more-setting info and icon are
                // only refreshed from a NormalScene.
                val sceneUiModel = it ?: return@collect

                binding.apply {
                    etSceneName.setEditTextStr(sceneUiModel.name)
                    tvSceneName.setText(sceneUiModel.name)

                    // Shows the location text when the scene's effect is location based, and the
                    // smart effect scope text otherwise.
                    cellEffectScope.setInfo(
                        if (sceneUiModel.isLocationEffect()) getString(com.calverex.smart.scene.business.R.string.scene_effect_scope_location)
                        else getString(
                            com.calverex.smart.scene.business.R.string.thing_scene_smart_effect_scope
                        )
                    )

                    // If no linkage extension service is found, setInfo receives null.
                    val service = MicroServiceUtil.getLinkageExtensionService()
                    cellMoreSetting.setInfo(
                        service?.getConfigItemInfo(this@SceneDetailActivity, normalScene = sceneUiModel)
                    )
                    rlSceneIcon.sceneIcon.setImageUrl(sceneUiModel.coverIcon)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.showZigbeeValidateDialog.collect {
                // Only true values act. The SceneConstruct check returns the dialog, and its
                // callback starts the save only when allowProceed is true; null or false just
                // clears the reference.
                if (!it) return@collect
                zigbeeValidatingDialog =
                    SceneConstruct.checkCloudPermissionWhenZigbeeCreateSave(
                        viewModel.needShowDialogValidating,
                        supportFragmentManager,
                        this@SceneDetailActivity,
                        object : IOnClickCallback {
                            override fun callBack(allowProceed: Boolean?) {
                                if (allowProceed == true) {
                                    viewModel.startSave()
                                }
                                zigbeeValidatingDialog = null
                            }
                        },
                        viewModel.getScene(),
                        viewModel.sceneDetail.value!!
                    )
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.saveResult.collect {
                when (it) {
                    is Result.Success -> {
                        // On success, the panel event uses the scene returned in the result, and
                        // successFinish uses that scene's id. The automation flag is taken from
                        // the view model's current detail.
                        sendScenePanelAction(it.data, SceneEventAction.SCENE_EVENT_TYPE_SAVE.action, true)
                        //rn callback
                        viewModel.rnSaveCallback(viewModel.sceneDetail.value?.id,
                            RNCallbackActionEnum.TYPE_SAVE_SUCCESS)
                        //成功
                        successFinish(
                            it.data.id,
                            viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                        )
                    }

                    is Result.Error -> {
                        // On error, the panel event is built from viewModel.getScene() because no
                        // saved scene was returned.
                        sendScenePanelAction(viewModel.getScene(), SceneEventAction.SCENE_EVENT_TYPE_SAVE.action, false)
                        //场景add/modify失败
                        viewModel.repairing(false)
                        ThingToast.show(this@SceneDetailActivity, it.error ?: "")
                        binding.btnSave.apply {
                            isClickable = true
                            alpha = 1f
                        }
                        binding.toolbar.getRightAction(0)?.apply {
                            isClickable = true
                            alpha = 1f
                        }
                        //rn callback
                        val errorCode = it.errorCode ?: -1
                        when (errorCode) {
                            // Error code 14002001 reports TYPE_NO_OPERATE to the RN callback, and
                            // code 400 clears the link tag of the current detail.
                            14002001 -> {
                                viewModel.rnSaveCallback(
                                    viewModel.sceneDetail.value?.id,
                                    RNCallbackActionEnum.TYPE_NO_OPERATE
                                )
                            }

                            400 -> {
                                UIUtil.clearLinkTag(viewModel.sceneDetail.value)
                            }
                        }
                    }
                    // Loading (and no result yet) changes nothing here.
                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Mirrors saveResult, with these differences: success sends no RN callback, and an
            // error with code 400 clears the link tag and then finishes the page.
            viewModel.saveAsResult.collect {
                when (it) {
                    is Result.Success -> {
                        sendScenePanelAction(it.data, SceneEventAction.SCENE_EVENT_TYPE_SAVE.action, true)
                        //成功
                        successFinish(
                            it.data.id,
                            viewModel.sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                        )
                    }

                    is Result.Error -> {
                        sendScenePanelAction(viewModel.getScene(), SceneEventAction.SCENE_EVENT_TYPE_SAVE.action, false)
                        //场景add/modify失败
                        viewModel.repairing(false)
                        ThingToast.show(this@SceneDetailActivity, it.error ?: "")
                        //edit失败
                        val errorCode = it.errorCode ?: -1
                        when (errorCode) {
                            400 -> {
                                UIUtil.clearLinkTag(viewModel.sceneDetail.value)
                                finish()
                            }
                        }
                    }
                    // Loading (and no result yet) changes nothing here.
                    else -> {}
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Answers onBackPressed: true asks whether to cancel the edit, and false finishes at
            // once.
            viewModel.sceneChange.collect { shouldShow ->
                if (shouldShow) showCancelEdit() else finish()
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.showValidateResultDialog.collect {
                // When the pair's first value is false, the scene is deleted without a dialog.
                // When it is true, the linked-device dialog is shown, and a later answer deletes
                // only if needShowCheckInScene is still true, resetting it first.
                if (it.first) {
                    zigbeeValidatingDialog =
                        SceneConstruct.checkLinkedDeviceOnDelete(
                            viewModel.needShowDialogValidating,
                            supportFragmentManager,
                            this@SceneDetailActivity,
                            object : IOnClickCallback {
                                override fun callBack(allowProceed: Boolean?) {
                                    zigbeeValidatingDialog = null
                                    if (viewModel.needShowCheckInScene.value) {
                                        lifecycleScope.launchWhenStarted {
                                            viewModel.needShowCheckInScene.emit(false)
                                            viewModel.deleteScene()
                                        }
                                    }
                                }
                            })
                    // The flag is true only when both the scene list and the link group list in
                    // the check result are non-empty. It is emitted in a separate coroutine after
                    // the dialog has been created.
                    lifecycleScope.launchWhenStarted {
                        viewModel.needShowCheckInScene.emit(
                            it.second.allSceneInfoList.count() != 0 && it.second.linkGroupInfoList.count() != 0
                        )
                    }
                    //删除发起发起
                    sendScenePanelAction(it.second.scene, SceneEventAction.SCENE_EVENT_TYPE_DST_CHECK.action, true)
                } else {
                    viewModel.deleteScene()
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.deleteResult.collect {
                when (it) {
                    is Result.Success -> {
                        sendScenePanelAction(it.data, SceneEventAction.SCENE_EVENT_TYPE_DELETE.action, true)
                        // After a successful delete, the icon is cleared, an RN delete callback is
                        // sent, and the page finishes.
                        binding.rlSceneIcon.sceneIcon.setImageUrl(null)

                        //rn callback
                        viewModel.rnSaveCallback(
                            viewModel.sceneDetail.value?.id,
                            RNCallbackActionEnum.TYPE_DELETE
                        )

                        finish()
                    }

                    is Result.Error -> {
                        viewModel.repairing(false)
                        ThingToast.show(this@SceneDetailActivity, it.error ?: "")
                        // A missing code becomes -1. Code 443 clears link tags for the detail
                        // together with the view model's scene id. Code 445 clears them for the
                        // detail only. Code 14002001 sends TYPE_NO_OPERATE.
                        val errorCode = it.errorCode ?: -1
                        val value = viewModel.sceneDetail.value
                        when (errorCode) {
                            443 -> {
                                UIUtil.clearLinkTag(value, viewModel.sceneId)
                            }

                            445 -> {
                                UIUtil.clearLinkTag(value)
                            }

                            14002001 -> {
                                viewModel.rnSaveCallback(
                                    viewModel.sceneDetail.value?.id,
                                    RNCallbackActionEnum.TYPE_NO_OPERATE
                                )
                            }
                        }
                    }
                    // Loading (and no result yet) changes nothing here.
                    else -> {}
                }
            }
        }
    }

    /**
     * Builds a new SceneExtensionInfoFragment with the close and delete flags, the name and the
     * scheme, and shows it tagged with its class name.
     */
    private fun showExtensionDialog(
        needClose: Boolean,
        needDelete: Boolean,
        sceneName: String? = null,
    ) {
        val dialogFragment = SceneExtensionInfoFragment.newInstance(
            needClose, needDelete, sceneName, operateSchema
        )
        if (dialogFragment.dialog?.isShowing == true) {
            return
        }
        dialogFragment.show(
            supportFragmentManager, SceneExtensionInfoFragment::class.java.name
        )
    }

    /**
     * Builds a new effect scope fragment for the current scheme and shows it tagged with its class
     * name.
     */
    private fun showEffectScopeDialog() {
        val dialogFragment =
            SceneEffectScopeSettingFragment.newInstance(operateSchema)
        if (dialogFragment.dialog?.isShowing == true) {
            return
        }
        dialogFragment.show(
            supportFragmentManager,
            SceneEffectScopeSettingFragment::class.java.name
        )
    }

    /**
     * Only a confirm action is passed. Confirming sends TYPE_NO_OPERATE for sceneId, which is null
     * for a new scene, and then finishes.
     */
    private fun showCancelEdit() {
        val title = getString(com.calverex.smart.scene.business.R.string.thing_scene_is_cancel_edit)
        UIUtil.showConfirmDialog(this, title, null,
            com.calverex.smart.scene.business.R.string.thing_scene_is_cancel_yes,
            com.calverex.smart.scene.business.R.string.thing_scene_is_cancel_no,
            {
                viewModel.rnSaveCallback(sceneId, RNCallbackActionEnum.TYPE_NO_OPERATE)
                finish()
            })
    }

    private fun startShakeByPropertyAnim(
        view: View?, @StringRes errRes: Int
    ) {
        // Sets the error text when the view is a TextView, then plays a short horizontal shake on
        // any view.
        if (view == null) {
            return
        }
        (view as? TextView)?.let { tv ->
            tv.text = getString(errRes)
        }
        // Moves from +5 to -5 pixels on X, 50 ms per pass. repeatCount 3 with REVERSE gives 4
        // passes, about 200 ms in total.
        val translateAnimation = TranslateAnimation(5.0f, -5.0f, 0.0f, 0.0f)
        translateAnimation.interpolator = OvershootInterpolator()
        translateAnimation.duration = 50
        translateAnimation.repeatCount = 3
        translateAnimation.repeatMode = TranslateAnimation.REVERSE
        view.startAnimation(translateAnimation)
    }

    /**
     * Hide keyboard method.
     *
     * @param windowToken view.windowToken
     */
    private fun hideKeyboard(windowToken: IBinder?) {
        // A null token, such as from a detached view, skips the call.
        if (windowToken != null) {
            val inputManager: InputMethodManager? =
                this@SceneDetailActivity.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun finish() {
        // Clears the edit state before the activity finishes. Every finishing path runs this,
        // including cancel, delete and successful save.
        viewModel.clearEdit()
        super.finish()
        if (source == SOURCE_MINI_DISCOVERY) {
            L.i(TAG, "finish, then send callback to mini discovery.")
            // type is 1 only if the latest saveResult is a success. A finish after a delete or a
            // cancel sends 0.
            val sceneType = if (viewModel.saveResult.value.succeeded) 1 else 0
            val sceneRNRouterService: SceneRNRouterService? = MicroServiceUtil.getSceneRnRouterService()
            // The same status JSON is sent under the same key to both router services. Either call
            // is skipped when its service is not found.
            sceneRNRouterService?.callbackSuccess(
                "key_recommend_detail_router",
                JSON.toJSONString(
                    RecommendCallbackBean().apply {
                        status = true
                        type = sceneType
                        data = null
                    })
            )
            val rnRouterService: RNRouterService? = MicroServiceUtil.getRnRouterService()
            rnRouterService?.callbackSuccess(
                "key_recommend_detail_router", JSON.toJSONString(
                    RecommendCallbackBean().apply {
                        status = true
                        type = sceneType
                        data = null
                    })
            )
        }
    }

    /**
     * Shows the success toast and, for an ai_smart add request, emits a sceneCreated event before
     * finishing.
     */
    private fun successFinish(sceneId: String, automation: Boolean) {
        UIUtil.showToast(
            this,
            getString(com.calverex.smart.scene.business.R.string.save_success),
            ThingCommonToastStyleEnum.SUCCESS
        )

        // Send SCENE message when a scene is created successfully.
        if (shouldNotifySceneCreated()) {
            L.i(TAG, "notify mini app scene created:$sceneId")
            val service = serviceOf(AbsMiniAppEventBusService::class)
            service?.send(
                "sceneCreated", JSONObject().apply {
                    // The payload looks like {"sceneId":"abc","automation":true}, where automation
                    // is true only for an automation scene.
                    put("sceneId", sceneId)
                    put("automation", automation)
                }.toString()
            )
        }
        finish()
    }

    private fun shouldNotifySceneCreated(): Boolean {
        // Boolean.and does not short-circuit, so both extras are read. The result is true only for
        // biz type ai_smart with action add.
        val isAction = (intent.getStringExtra(BIZ_TYPE) == EXTRA_BIZ_TYPE_AI_SMART).and(
            (intent.getStringExtra(BIZ_ACTION) == "add")
        )
        return isAction
    }

    private fun initActivityResult() {
        iconStyleResult =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == RESULT_OK) {
                    val data: Intent? = result.data
                    val iconStyleJsonString =
                        data?.getStringExtra("result_manual_style_data")
                    L.d(TAG, "result iconStyleJsonString -> $iconStyleJsonString")
                    iconStyleJsonString?.let { json ->
                        val extMap: LinkedHashMap<Any, Any> =
                            JSON.parseObject(json, object : TypeReference<LinkedHashMap<Any, Any>>() {})
                        val color = extMap["extra_color"] as? String
                        val iconKey = extMap["extra_icon"] as? String

                        // Saving the style runs in a coroutine named saveManualStyle, tied to the
                        // activity lifecycle.
                        lifecycleScope.launch(CoroutineName("saveManualStyle")) {
                            viewModel.saveManualStyle(color, iconKey)
                        }
                    }
                }
            }
    }

    private fun sendScenePanelAction(normalScene: NormalScene, actionType: String, result: Boolean) {
        var zigbeeInfo: WirelessSwitchBean? = null
        // Zigbee switch info is built only for non-delete events on zigbee-local scenes; in every
        // other case zigbeeInfo stays null.
        if (SceneEventAction.SCENE_EVENT_TYPE_DELETE.action != actionType) {
            if (normalScene.isZigbeeLocal) {
                val standardInfoSet =
                    mutableListOf<StandardSceneInfo>()

                val actionInfo = normalScene.actions
                // A scene counts as a single switch when it is not complex, has an action list,
                // and every action passes the zigbee filter. Example: 3 actions with 3 filtered
                // gives true; 3 actions with 2 filtered gives false.
                val singleSwitch =
                    !normalScene.isComplexScene && actionInfo != null && normalScene.getFilterZigbeeActions().size == actionInfo.size
                if (singleSwitch) {
                    normalScene.actions?.let { actions ->
                        actions.forEach { action ->
                            if (action.extraProperty != null && action.containStandardSceneInfo()) {
                                val standardSceneInfo = action.standardSceneInfo
                                if (standardSceneInfo != null) {
                                    // Reads entries 0, 1 and 2, so each standardSceneInfo present
                                    // must hold at least three entries.
                                    standardInfoSet.add(
                                        StandardSceneInfo(
                                            standardSceneInfo[0],
                                            standardSceneInfo[1],
                                            standardSceneInfo[2]
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // The first argument is the inverse of singleSwitch. The set stays empty when the
                // scene is not a single switch.
                zigbeeInfo = WirelessSwitchBean(!(singleSwitch), standardInfoSet)
            }
        }
        // Passes "automation" for automation scenes and "manual" for every other scene type, along
        // with the scene id, the result flag and the zigbee info.
        sceneAction(
            actionType, result, normalScene.id,
            if (normalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                EXTRA_BIZ_TYPE_AUTOMATION
            } else {
                "manual"
            }, zigbeeInfo
        )
    }
}
