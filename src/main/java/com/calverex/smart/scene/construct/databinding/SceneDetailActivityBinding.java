package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.construct.R;

/** View binding for scene_detail_activity. */
public final class SceneDetailActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final SceneLayoutDetailIconBinding rlSceneIcon;
    @NonNull
    public final android.widget.TextView tvSceneName;
    @NonNull
    public final com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText etSceneName;
    @NonNull
    public final android.widget.TextView tvNameAlert;
    @NonNull
    public final android.widget.FrameLayout fcvDetailCondition;
    @NonNull
    public final android.widget.FrameLayout fcvDetailAction;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell cellEffectScope;
    @NonNull
    public final com.calverex.smart.widget.common.cell.ThingCommonCell cellMoreSetting;
    @NonNull
    public final android.widget.Button btnSave;

    private SceneDetailActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, SceneLayoutDetailIconBinding rlSceneIcon, android.widget.TextView tvSceneName, com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText etSceneName, android.widget.TextView tvNameAlert, android.widget.FrameLayout fcvDetailCondition, android.widget.FrameLayout fcvDetailAction, com.calverex.smart.widget.common.cell.ThingCommonCell cellEffectScope, com.calverex.smart.widget.common.cell.ThingCommonCell cellMoreSetting, android.widget.Button btnSave) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rlSceneIcon = rlSceneIcon;
        this.tvSceneName = tvSceneName;
        this.etSceneName = etSceneName;
        this.tvNameAlert = tvNameAlert;
        this.fcvDetailCondition = fcvDetailCondition;
        this.fcvDetailAction = fcvDetailAction;
        this.cellEffectScope = cellEffectScope;
        this.cellMoreSetting = cellMoreSetting;
        this.btnSave = btnSave;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneDetailActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.rl_scene_icon;
        View rlSceneIconView = rootView.findViewById(id);
        if (rlSceneIconView == null) return missing(rootView, id);
        SceneLayoutDetailIconBinding rlSceneIcon = SceneLayoutDetailIconBinding.bind(rlSceneIconView);
        id = R.id.tv_scene_name;
        android.widget.TextView tvSceneName = rootView.findViewById(id);
        if (tvSceneName == null) return missing(rootView, id);
        id = R.id.et_scene_name;
        com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText etSceneName = rootView.findViewById(id);
        if (etSceneName == null) return missing(rootView, id);
        id = R.id.tv_name_alert;
        android.widget.TextView tvNameAlert = rootView.findViewById(id);
        if (tvNameAlert == null) return missing(rootView, id);
        id = R.id.fcv_detail_condition;
        android.widget.FrameLayout fcvDetailCondition = rootView.findViewById(id);
        if (fcvDetailCondition == null) return missing(rootView, id);
        id = R.id.fcv_detail_action;
        android.widget.FrameLayout fcvDetailAction = rootView.findViewById(id);
        if (fcvDetailAction == null) return missing(rootView, id);
        id = R.id.cell_effect_scope;
        com.calverex.smart.widget.common.cell.ThingCommonCell cellEffectScope = rootView.findViewById(id);
        if (cellEffectScope == null) return missing(rootView, id);
        id = R.id.cell_more_setting;
        com.calverex.smart.widget.common.cell.ThingCommonCell cellMoreSetting = rootView.findViewById(id);
        if (cellMoreSetting == null) return missing(rootView, id);
        id = R.id.btn_save;
        android.widget.Button btnSave = rootView.findViewById(id);
        if (btnSave == null) return missing(rootView, id);
        return new SceneDetailActivityBinding((android.widget.LinearLayout) rootView, toolbar, rlSceneIcon, tvSceneName, etSceneName, tvNameAlert, fcvDetailCondition, fcvDetailAction, cellEffectScope, cellMoreSetting, btnSave);
    }

    private static SceneDetailActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
