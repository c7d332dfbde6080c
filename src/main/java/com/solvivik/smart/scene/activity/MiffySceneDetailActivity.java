/*
 * Runs the screen that creates or edits a scene. It loads an existing scene from the "scene_id"
 * extra, or builds a default new one, and hosts a condition fragment and an action fragment. It
 * then validates the result and saves it through SceneViewModel. Every view-model result arrives
 * through a LiveData observer registered in init before any load starts, and the detail, save,
 * delete and enable observers clear the loading state their call showed. The scene being edited is
 * held in the public scene field, which dialogs, the effect-period result and new intents replace
 * outright. The saved, deleted or enabled results each end by closing the screen.
 */
package com.solvivik.smart.scene.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.calverex.scene.core.enumerate.MatchType;
import com.calverex.smart.scene.business.extensions.ScenePackExtensionKt;
import com.calverex.smart.scene.business.util.UIUtil;
import com.calverex.smart.scene.construct.databinding.SceneDetailActivityBinding;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.ConditionItemList;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.ConditionMatch;
import com.calverex.smart.scene.model.constant.SceneType;
import com.calverex.smart.scene.model.constant.TimeInterval;
import com.calverex.smart.scene.model.edit.PreCondition;
import com.calverex.smart.scene.model.edit.PreConditionExpr;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.ThingEditText;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.smart.widget.common.toolbar.bean.TextType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.fragment.MiffySceneDetailActionFragment;
import com.solvivik.smart.scene.fragment.MiffySceneDetailConditionFragment;
import com.solvivik.smart.scene.view.MiffySceneEffectScopeSettingDialog;
import com.solvivik.smart.scene.view.MiffySceneExtensionInfoDialog;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import kotlin.text.StringsKt;

@SuppressLint("NonConstantResourceId")
public class MiffySceneDetailActivity extends MiffySceneBaseActivity<SceneDetailActivityBinding, SceneViewModel>
        implements View.OnClickListener {
    /**
     * Request codes for results sent back to this screen. Only REQUEST_CODE_EFFECT_PERIOD is
     * handled directly in onActivityResult; a successful result with any other code is passed to
     * every attached fragment.
     */
    public static final int REQUEST_CODE_CONDITION_EDIT = 4097;
    public static final int REQUEST_CODE_ACTION_EDIT = 4098;
    public static final int REQUEST_CODE_EXTENSION_EDIT = 4099;
    public static final int REQUEST_CODE_EFFECT_PERIOD = 4101;
    /**
     * Extra key for a serialized NormalScene. It is sent to the effective-period screen, read back
     * from its result, and read from intents delivered to onNewIntent.
     */
    public static final String EXTRA_SCENE_DETAIL_DATA = "extra_scene_detail_data";

    public MiffySceneDetailConditionFragment conditionFragment;
    public MiffySceneDetailActionFragment actionFragment;
    /**
     * The scene under edit, shared with the dialogs and readable by others through
     * getScene/setScene. It is replaced, not merged, whenever a dialog confirms or a result or new
     * intent arrives.
     */
    public NormalScene scene;
    /**
     * Filled only by the condition-list observer after loadConditions, so it stays null until that
     * result is delivered.
     */
    public ConditionItemList conditionItemList;
    /**
     * Filled by the scene-style observer and passed to the more-settings dialog; it is null if
     * that dialog opens before loadSceneStyle has delivered.
     */
    public SceneStyle sceneStyle;
    /**
     * Created lazily and kept in a field so that an effective-period result can push the updated
     * scene into the dialog while it is still showing.
     */
    public MiffySceneEffectScopeSettingDialog effectScopeDialog;
    /**
     * When true, back navigation asks for confirmation before discarding edits. It is set by an
     * effective-period result or through setSceneModified.
     */
    public boolean sceneModified;

    /**
     * Compares each action with the one before it by executor. For example, [switch, delay, delay,
     * switch] returns true at index 2, while [delay, switch, delay] returns false. An empty or
     * single-item list returns false; a null list is not accepted.
     */
    public final boolean hasConsecutiveDelays(List<SceneAction> actions) {
        for (int i = 0; i < actions.size(); i++) {
            final SceneAction cur = actions.get(i);
            // Index 0 has no predecessor, so the pairwise check starts at index 1.
            if (i < 1) {
                continue;
            }
            final SceneAction prev = actions.get(i - 1);
            if ("delay".equals(cur.getActionExecutor()) && "delay".equals(prev.getActionExecutor())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        // A null detail keeps whatever scene is already held. The fragments are still added and
        // the header is still bound, so the screen is built even when the load returns nothing.
        viewModel.getSceneDetail().observe(this, scene -> {
            viewModel.postLoadingSuccessAsync();
            if (scene != null) {
                this.scene = scene;
            }
            addFragments();
            bindSceneInfo();
        });
        viewModel.getDeleteResult().observe(this, success -> {
            viewModel.postLoadingSuccessAsync();
            if (success) {
                UIUtil.INSTANCE.showToast(MiffySceneDetailActivity.this, getString(R.string.thing_del_scene_succ), ThingCommonToastStyleEnum.SUCCESS);
                finish();
            }
        });

        // Only cached here; nothing in this class reads it except the public getter.
        viewModel.getConditionList().observe(this, conditionItemList -> {
            this.conditionItemList = conditionItemList;
        });

        viewModel.getSceneStyle().observe(this, sceneStyleBean -> {
            this.sceneStyle = sceneStyleBean;
        });

        // Fires after saveScene. A non-null saved scene either closes the screen or, for a new
        // automation, first asks whether to turn it on.
        viewModel.getSavedScene().observe(this, scene -> {
            viewModel.postLoadingSuccessAsync();
            if (scene != null) {
                // The check uses the activity's own scene, which still has no id when it was
                // created here. switchEnable uses the id of the scene returned by the save,
                // because that is the one the backend now knows.
                if (TextUtils.isEmpty(MiffySceneDetailActivity.this.scene.getId()) && MiffySceneDetailActivity.this.scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    DialogUtil.showConfirmDialogWithButtons(this, "", getString(R.string.scene_create_auto_status_tip), getString(R.string.scene_auto_status_no), getString(R.string.scene_auto_status_yes), new DialogOnListener() {
                        @Override
                        public void onCancel() {
                            UIUtil.INSTANCE.showToast(MiffySceneDetailActivity.this, getString(R.string.save_success), ThingCommonToastStyleEnum.SUCCESS);
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            viewModel.postShowLoading();
                            // The enable result is handled by the getEnableResult observer, which
                            // closes the screen whatever the boolean says.
                            viewModel.switchEnable(scene.getId());
                        }
                    });
                } else {
                    UIUtil.INSTANCE.showToast(MiffySceneDetailActivity.this, getString(R.string.save_success), ThingCommonToastStyleEnum.SUCCESS);
                    finish();
                }
            }
        });
        viewModel.getEnableResult().observe(this, aBoolean -> {
            viewModel.postLoadingSuccessAsync();
            UIUtil.INSTANCE.showToast(MiffySceneDetailActivity.this, getString(R.string.save_success), ThingCommonToastStyleEnum.SUCCESS);
            finish();
        });

        // These loads start after all observers are registered, so their results cannot be missed.
        viewModel.loadSceneStyle();
        viewModel.loadConditions();

        // Cancel goes through onBackPressed, so the discard-changes prompt also applies to the
        // toolbar button.
        binding.toolbar.hideTitleBarLine().addLeftAction(new ToolbarBean(ToolbarActionType.Text, R.string.cancel, v -> onBackPressed()));
        binding.cellEffectScope.setOnClickListener(this);
        binding.cellMoreSetting.setOnClickListener(this);

        // With an id, the scene is fetched and the fragments are built in the detail observer.
        // Without one, a new scene is built locally and the fragments are built right away.
        final String sceneId = getIntent().getStringExtra("scene_id");
        if (!TextUtils.isEmpty(sceneId)) {
            viewModel.postShowLoading();
            viewModel.loadSceneDetail(sceneId);
        } else {
            // Defaults for a new scene: a fixed colour and cover icon, pinned to top, and ANY
            // matching, so any single condition can trigger it.
            scene = new NormalScene();
            scene.setDisplayColor("DC4F58");
            scene.setCoverIcon("https://images.tuyacn.com/smart/rule/glyphicons/click.png");
            scene.setStickyOnTop(true);
            scene.setMatchType(MatchType.ANY.getType());
            addFragments();
            bindSceneInfo();
        }
    }

    public void setSceneModified(boolean isModified) {
        sceneModified = isModified;
    }

    public NormalScene getScene() {
        return scene;
    }

    public void setScene(NormalScene scene) {
        this.scene = scene;
    }

    public ConditionItemList getConditionItemList() {
        return conditionItemList;
    }

    @Override
    public SceneDetailActivityBinding inflateBinding(LayoutInflater inflater) {
        return SceneDetailActivityBinding.inflate(inflater);
    }

    /**
     * Reuses a fragment the fragment manager already holds in each container, as after recreation,
     * instead of always creating new ones. The isAdded checks keep a repeated call from adding the
     * same fragment twice. Both fields must be set before onNewIntent can run.
     */
    public final void addFragments() {
        if (conditionFragment == null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fcv_detail_condition);
            conditionFragment = restored instanceof MiffySceneDetailConditionFragment
                    ? (MiffySceneDetailConditionFragment) restored : new MiffySceneDetailConditionFragment();
        }
        if (actionFragment == null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fcv_detail_action);
            actionFragment = restored instanceof MiffySceneDetailActionFragment
                    ? (MiffySceneDetailActionFragment) restored : new MiffySceneDetailActionFragment();
        }

        if (!conditionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fcv_detail_condition, conditionFragment)
                    .commit();
        }
        if (!actionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fcv_detail_action, actionFragment)
                    .commit();
        }
    }

    /**
     * Builds the header for the two modes. An existing scene, identified by a non-empty id, gets a
     * toolbar Save action and a tap-to-edit name. A new scene shows a bottom Save button and a
     * placeholder title, and its name is asked for at save time. Both modes make sure a default
     * time precondition exists.
     */
    public final void bindSceneInfo() {
        if (!TextUtils.isEmpty(scene.getId())) {
            // hide bottom save bar
            binding.btnSave.setVisibility(View.GONE);
            // add right save action
            binding.toolbar.addRightAction(new ToolbarBean(ToolbarActionType.Text, R.string.save, TextType.Bold, v ->
                    validateSaveScene()));

            binding.tvSceneName.setText(scene.getName());
            binding.tvSceneName.setOnClickListener(this);
            // The watcher gets no alert view, so over-length input while typing is reported by
            // toast, not in tvNameAlert.
            binding.etSceneName.addEditTextChangedListener(new MaxLengthTextWatcher(binding.etSceneName, null));
            // Only losing focus matters. The keyboard is hidden, then a blank entry restores the
            // old name and a too-long one only shows the alert. Only a valid name is written to
            // the scene and brings back the read-only title.
            binding.etSceneName.setEditTextFocusChangeListener((v1, hasFocus) -> {
                if (hasFocus) {
                    return;
                }
                hideKeyboard(v1.getWindowToken());
                boolean isNameBlank = restoreNameIfBlank(binding.etSceneName);
                if (isNameBlank) {
                    return;
                }
                boolean isLegal = passVerifyWordsLimitOnEdited(binding.etSceneName, binding.tvNameAlert);
                if (isLegal) {
                    scene.setName(binding.etSceneName.getEditTextContent());
                    binding.tvSceneName.setText(scene.getName());
                    binding.tvSceneName.setVisibility(View.VISIBLE);
                    binding.etSceneName.setVisibility(View.GONE);
                    binding.etSceneName.setEnable(false);
                }
            });
            // set editText style
            ThingEditText etText = binding.etSceneName.getEditText();
            if (etText != null) {
                // The filter allows 61 characters, one more than the 60-character limit, so going
                // over still reaches the watcher. For example, typing a 61st character makes
                // onTextChanged see 61 > 60 and warn, and afterTextChanged cuts the text back to
                // the first 60 characters.
                etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(61)});
                etText.setTypeface(null, Typeface.BOLD);
                etText.setTextColor(ContextCompat.getColor(this, R.color.thing_theme_color_b1_n1));
                etText.setHintTextColor(ContextCompat.getColor(this, R.color.thing_theme_color_b1_n4));
                etText.setInputType(InputType.TYPE_CLASS_TEXT);
                etText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // Pressing Done only clears focus, which lets the focus listener above validate
                // and commit the name.
                etText.setOnEditorActionListener((v12, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        v12.clearFocus();
                        return true;
                    }
                    return false;
                });
                final ViewGroup.LayoutParams lp = etText.getLayoutParams();
                lp.height = (int) getResources().getDimension(R.dimen.thing_theme_dimen_t11_h);
                etText.setLayoutParams(lp);
            }
        } else {
            // A new scene has no editable name in the header, so the title's compound drawables
            // are removed and tapping the title is not wired.
            binding.tvSceneName.setCompoundDrawables(null, null, null, null);
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.btnSave.setOnClickListener(this);
            binding.tvSceneName.setText(getString(R.string.scene_create_smart));
        }
        binding.tvSceneName.setVisibility(View.VISIBLE);

        // A scene without preconditions gets one all-day "timeCheck" precondition on the device's
        // current default time zone. A scene that already has any preconditions keeps them
        // untouched.
        if (scene.getPreConditions() == null) {
            final PreCondition preCondition = new PreCondition();
            final PreConditionExpr preConditionExpr = new PreConditionExpr();
            preConditionExpr.setCityId("");
            preConditionExpr.setCityName("");
            preConditionExpr.setStart("00:00");
            preConditionExpr.setEnd("23:59");
            preConditionExpr.setLoops("1111111");
            preConditionExpr.setTimeInterval(TimeInterval.TIME_INTERVAL_ALL_DAY.getValue());
            preConditionExpr.setTimeZoneId(TimeZone.getDefault().getID());

            preCondition.setCondType("timeCheck");
            preCondition.setExpr(preConditionExpr);

            List<PreCondition> preConditions = new ArrayList<>();
            preConditions.add(preCondition);
            scene.setPreConditions(preConditions);
        }
    }

    /**
     * Returns true when the field holds only whitespace or nothing. In that case it writes back
     * the scene's current name, or "" when there is none, and disables editing so a blank name is
     * never committed. The caller then skips its length check.
     */
    public final boolean restoreNameIfBlank(final ThingCommonClearEditText etSceneName) {
        String curStr = etSceneName.getEditTextContent();
        if (StringsKt.isBlank(curStr)) {
            String oldName = scene != null ? scene.getName() : null;
            curStr = oldName == null ? "" : oldName;
            etSceneName.setEditTextStr(curStr);
            etSceneName.setEnable(false);
            return true;
        }
        return false;
    }

    /**
     * Enforces the 60-character name limit while typing, using the three TextWatcher callbacks in
     * order: it records the old state, checks the new text, then trims or clears the alert.
     */
    public class MaxLengthTextWatcher implements TextWatcher {
        public final ThingCommonClearEditText editText;
        public final TextView alertView;
        /**
         * Set in onTextChanged when the new text is over 60 characters; read in afterTextChanged
         * to decide whether to trim.
         */
        public boolean exceedsLimit;
        /**
         * Records whether the text was already over 60 before this edit, so the alert is not
         * hidden on the edit that follows an over-length state.
         */
        public boolean wasOverLimit;

        public MaxLengthTextWatcher(ThingCommonClearEditText editText, TextView alertView) {
            this.editText = editText;
            this.alertView = alertView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LgUtil.logVerbose("SceneDetailActivity ---> beforeTextChanged, s.length: " + (s != null ? s.length() : null));
            if (s == null) {
                wasOverLimit = false;
            } else {
                int len = s.length();
                // Example: 61 characters before the edit gives true; 60 gives false.
                wasOverLimit = (len > 60);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LgUtil.logVerbose("SceneDetailActivity ---> onTextChanged, s.length: " + (s != null ? s.length() : null));
            if (s != null) {
                final boolean isNameOk = isNameWithinLimit(s, alertView);
                exceedsLimit = !isNameOk;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            LgUtil.logVerbose("SceneDetailActivity ---> afterTextChanged");
            if (s == null) {
                return;
            }
            String text = s.toString();
            boolean isBlank = StringsKt.isBlank(text);
            // Blank, over-limit or just-over-limit text leaves the alert as it is. Only over-limit
            // text is trimmed. Otherwise the alert, when there is one, is hidden.
            if (isBlank || exceedsLimit || wasOverLimit) {
                if (exceedsLimit) {
                    StringBuilder sb = new StringBuilder();
                    // Keeps the first 60 characters; Math.min guards against text that is shorter
                    // by the time this runs.
                    sb.append(s.toString().toCharArray(), 0, Math.min(s.length(), 60));
                    editText.setEditTextStr(sb.toString());
                }
            } else if (alertView != null) {
                alertView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null window token, as from a detached view, is ignored. HIDE_NOT_ALWAYS lets the system
     * keep a keyboard the user opened explicitly.
     */
    public final void hideKeyboard(IBinder bw) {
        if (bw != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(bw, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Same 60-character rule as isNameWithinLimit, applied to the field's committed content on
     * focus loss. With an alert view the message shakes in place; without one it is shown as a
     * toast.
     */
    public final boolean passVerifyWordsLimitOnEdited(ThingCommonClearEditText editText, TextView tvAlertView) {
        final char[] charArray = editText.getEditTextContent().toCharArray();
        if (charArray.length > 60) {
            int resId = R.string.thing_scene_name_length_exceed_limit;
            if (tvAlertView != null) {
                tvAlertView.setVisibility(View.VISIBLE);
                startShakeByPropertyAnim(tvAlertView, resId);
            } else {
                final String msg = getString(resId);
                ThingToast.show(this, msg);
            }
            return false;
        }
        return true;
    }

    /**
     * Opens the extension dialog on the current scene and style. Deleting asks for confirmation,
     * then calls delete, whose result is handled by the getDeleteResult observer.
     */
    public final void showMoreSettingDialog() {
        MiffySceneExtensionInfoDialog dialog = new MiffySceneExtensionInfoDialog(this, getScene(), sceneStyle);
        dialog.setOnCallbackListener(new MiffySceneExtensionInfoDialog.OnCallbackListener() {
            @Override
            public void onDelete() {
                DialogUtil.showConfirmDialogWithButtons(MiffySceneDetailActivity.this, String.format(getString(R.string.thing_sure_delete_scene), scene.getName()), getString(R.string.thing_delete_scene_tips), getString(R.string.cancel), getString(R.string.confirm), new DialogOnListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The sheet is dismissed before the delete starts so only the loading
                        // state stays on screen.
                        dialog.dismiss();
                        viewModel.postShowLoading();
                        viewModel.delete(scene.getId());
                    }
                });
            }

            @Override
            public void onConfirm(NormalScene scene) {
                // The dialog returns a full scene object, which replaces the held one.
                MiffySceneDetailActivity.this.scene = scene;
            }
        });
        // Bottom popup without drag, closed by an outside tap, and capped at the screen height
        // minus the status bar.
        new XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .dismissOnTouchOutside(true)
                .maxHeight(UIUtil.INSTANCE.getScreenHeight() - UIUtil.INSTANCE.getStatusBarHeight())
                .asCustom(dialog)
                .show();
    }

    /**
     * Replaces the held scene and shows the effect-scope cell unless the first condition meets the
     * rule below. An empty or null condition list keeps the cell visible.
     */
    public void applySceneToView(NormalScene scene) {
        this.scene = scene;
        // Hide the effect scope cell when the first condition has entity type 99
        List<SceneCondition> list = scene.getConditions();
        boolean goneScope = (list != null && list.size() > 0 && list.get(0).getEntityType() == 99);
        binding.cellEffectScope.setVisibility(goneScope ? View.GONE : View.VISIBLE);
        List<PreCondition> preConditionList = scene.getPreConditions();
        if (preConditionList != null && preConditionList.size() > 0) {
            preConditionList.get(0).getExpr();
        }
    }

    /**
     * Checked first on save. A name over 60 characters blocks saving with a toast; an empty or
     * null name passes here and is handled later in validateSaveScene.
     */
    public final boolean isNameTooLong() {
        if (!TextUtils.isEmpty(scene.getName()) && scene.getName().length() > 60) {
            ToastUtil.showInfoToast(getString(R.string.thing_scene_name_length_exceed_limit));
            return true;
        }
        return false;
    }

    /**
     * Used by the watcher on every change. It returns false for more than 60 characters after
     * showing the alert or a toast, so the caller can trim the text.
     */
    public final boolean isNameWithinLimit(CharSequence s, TextView alertView) {
        if (s.length() > 60) {
            int resId = R.string.thing_scene_name_length_exceed_limit;
            if (alertView != null) {
                alertView.setVisibility(View.VISIBLE);
                startShakeByPropertyAnim(alertView, resId);
            } else {
                final String msg = getString(resId);
                ThingToast.show(MiffySceneDetailActivity.this, msg);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results with a non-null intent have any effect; cancelled results leave
        // the scene unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EFFECT_PERIOD) {
                if (data != null) {
                    sceneModified = true;
                    // The edited scene returned by the effective-period screen replaces the held
                    // one and marks the screen as modified.
                    scene = (NormalScene) data.getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
                    if (effectScopeDialog != null && effectScopeDialog.isShow()) {
                        effectScopeDialog.setNormalScene(scene);
                    }
                }
            } else {
                if (data != null) {
                    // The fragment manager's current fragments, including the condition and action
                    // fragments, each receive the result and decide for themselves whether the
                    // request code is theirs.
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent carries a whole scene, which both fragments redraw from. Both fragment
            // fields must already be set by addFragments.
            scene = (NormalScene) intent.getSerializableExtra(EXTRA_SCENE_DETAIL_DATA);
            conditionFragment.updateConditionView(scene);
            actionFragment.updateActions(scene);
        }
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Unsaved edits trigger a confirm dialog; confirming finishes the screen without saving,
        // and cancelling stays.
        if (sceneModified) {
            DialogUtil.showConfirmDialogWithButtons(MiffySceneDetailActivity.this, "", getString(R.string.thing_scene_is_cancel_edit), getString(R.string.thing_scene_is_cancel_no), getString(R.string.thing_scene_is_cancel_yes), new DialogOnListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        validateSaveScene();
    }

    @Override
    public void onClick(View v) {
        // Single click handler for the save button, the two setting cells and the scene title.
        int id = v.getId();
        if (id == R.id.btn_save) {
            validateSaveScene();
        } else if (id == R.id.cell_effect_scope) {
            showEffectScopeDialog();
        } else if (id == R.id.cell_more_setting) {
            showMoreSettingDialog();
        } else if (id == R.id.tv_scene_name) {
            // Switches the title into an enabled edit field that starts from the current name.
            binding.etSceneName.setEditTextStr(scene.getName());
            binding.tvSceneName.setVisibility(View.GONE);
            binding.etSceneName.setVisibility(View.VISIBLE);
            binding.etSceneName.setEnable(true);
            final ThingEditText editText = binding.etSceneName.getEditText();
            if (editText != null) {
                editText.requestFocus();
                // The keyboard request is delayed 50 ms after requestFocus, giving focus time to
                // settle before showSoftInput is called.
                editText.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 50);
            }
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast. The order is:
     * name length, non-empty conditions, non-empty actions, no conflict under AND matching, a
     * name, and delay placement. Only when all pass does it show loading and call saveScene.
     */
    public final void validateSaveScene() {
        if (isNameTooLong()) {
            return;
        }
        if (scene.getConditions() == null || scene.getConditions().size() == 0) {
            ToastUtil.showInfoToast(getString(R.string.conditions_not_empty));
            return;
        }
        if (scene.getActions() == null || scene.getActions().size() == 0) {
            ToastUtil.showInfoToast(getString(R.string.actions_not_empty));
            return;
        }
        // Conflicting conditions are rejected only when all conditions must match; ANY matching
        // skips this check.
        if (ConditionMatch.MATCH_TYPE_AND.getType() == scene.getMatchType()) {
            if (ScenePackExtensionKt.hasConditionConflict(scene)) {
                ToastUtil.showInfoToast(getString(R.string.thing_scene_not_support_and_multi_condition));
                return;
            }
        }

        // A new scene without a name opens the naming dialog, which sets the name and runs this
        // method again. An existing scene with an empty name is rejected with a toast.
        if (TextUtils.isEmpty(scene.getId())) {
            if (TextUtils.isEmpty(scene.getName())) {
                showCreateNameDialog();
                return;
            }
        } else {
            if (TextUtils.isEmpty(scene.getName())) {
                ToastUtil.showInfoToast(getString(R.string.scene_edit_name_not_empty));
                return;
            }
        }

        // Examples of the delay rules: [delay] fails here; [switch, delay] fails the last-action
        // check; [switch, delay, delay, switch] fails the consecutive check.
        if (scene.getActions().size() == 1 && "delay".equals(scene.getActions().get(0).getActionExecutor())) {
            ToastUtil.showInfoToast(getString(R.string.scene_action_delay_only));
            return;
        }

        if ("delay".equals(scene.getActions().get(scene.getActions().size() - 1).getActionExecutor())) {
            ToastUtil.showInfoToast(getString(R.string.scene_action_delay_lastone));
            return;
        }

        if (hasConsecutiveDelays(scene.getActions())) {
            ToastUtil.showInfoToast(getString(R.string.scene_action_delay_lastone));
            return;
        }

        viewModel.postShowLoading();
        // Manual scenes are saved with an empty condition list, although the earlier check still
        // required at least one condition to be present.
        if (scene.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            scene.setConditions(new ArrayList<>());
        }
        viewModel.saveScene(scene);
    }

    /**
     * The dialog needs a non-empty name. Confirming stores it on the scene and runs
     * validateSaveScene again, so the rest of the checks and the save continue from there.
     */
    public final void showCreateNameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog(MiffySceneDetailActivity.this, getString(R.string.scene_create_name_title), null, getString(R.string.scene_please_enter_name), scene.getName(), getString(R.string.Confirm), getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean onConfirm(String newName) {
                scene.setName(newName);
                validateSaveScene();
                return false;
            }
        });
    }

    /**
     * Reuses one dialog instance and refreshes its scene and callback on each opening. Its
     * valid-time entry opens the effective-period screen, whose result arrives in onActivityResult
     * under REQUEST_CODE_EFFECT_PERIOD.
     */
    public final void showEffectScopeDialog() {
        if (effectScopeDialog == null) {
            effectScopeDialog = new MiffySceneEffectScopeSettingDialog(this);
        }
        effectScopeDialog.setNormalScene(scene);
        effectScopeDialog.setOnCallbackListener(new MiffySceneEffectScopeSettingDialog.OnCallbackListener() {
            @Override
            public void onValidTimeClick() {
                // Passes the current scene to the effective-period screen so it edits from the
                // latest state.
                startActivityForResult(new Intent(MiffySceneDetailActivity.this, MiffyEffectivePeriodActivity.class).putExtra(EXTRA_SCENE_DETAIL_DATA, scene), REQUEST_CODE_EFFECT_PERIOD);
            }

            @Override
            public void onConfirm(NormalScene normalScene) {
                // The confirmed scene from the dialog replaces the held one.
                scene = normalScene;
                List<PreCondition> preConditionList = normalScene.getPreConditions();
                if (preConditionList != null && preConditionList.size() > 0) {
                    preConditionList.get(0).getExpr();
                }
            }
        });

        new XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .dismissOnTouchOutside(true)
                .maxHeight(UIUtil.INSTANCE.getScreenHeight() - UIUtil.INSTANCE.getStatusBarHeight())
                .asCustom(effectScopeDialog)
                .show();
    }

    /**
     * Sets the message when the view is a TextView, then shakes it horizontally from +5 to -5
     * pixels. Each pass takes 50 ms, and with 3 reversing repeats there are 4 passes, about 200 ms
     * in all. A null view does nothing.
     */
    public final void startShakeByPropertyAnim(View view, @StringRes int resId) {
        if (view != null) {
            TextView textView = (view instanceof TextView) ? (TextView) view : null;
            if (textView != null) {
                textView.setText(getString(resId));
            }
            Animation shakeAnimation = new TranslateAnimation(5, -5, 0, 0);
            shakeAnimation.setInterpolator(new OvershootInterpolator());
            shakeAnimation.setDuration(50);
            shakeAnimation.setRepeatCount(3);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(shakeAnimation);
        }
    }
}
