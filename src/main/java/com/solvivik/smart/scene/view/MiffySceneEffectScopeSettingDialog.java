/*
 * Shows a scene's effective time window and a description of what the scope means, with a confirm
 * button and a valid-time cell that report to a listener. initPopupContent binds the views and
 * starts an asynchronous config request. If that request returns a non-empty URL, a tinted "view
 * detail" link that opens the URL is appended to the description. It then fills the valid-time
 * cell from the first precondition's expression. setNormalScene can swap the scene later, and
 * refreshes the cell only while the popup is showing.
 */
package com.solvivik.smart.scene.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.business.extensions.SceneExtensionKt;
import com.calverex.smart.scene.business.util.RouterManager;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.edit.PreCondition;
import com.calverex.smart.scene.model.edit.PreConditionExpr;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;
import java.util.Objects;

/**
 * Bottom popup for a scene's effective scope. The scene must be set before initPopupContent runs, because
 * initPopupContent reads its preconditions.
 */
@SuppressLint("ViewConstructor")
public class MiffySceneEffectScopeSettingDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * Assigned in initPopupContent; showEffectiveTime writes into it, so it relies on
     * initPopupContent having run first.
     */
    public ThingCommonCell validTimeCell;
    public NormalScene scene;
    /**
     * May stay null; each click branch checks it before calling.
     */
    public OnCallbackListener callbackListener;

    public MiffySceneEffectScopeSettingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();

        // Final so the asynchronous config callback below can replace its text after this method
        // returns.
        final TextView descText = findViewById(R.id.tv_effect_scope_desc);
        ConstraintLayout statusCond = findViewById(R.id.scene_status_cond);
        // The status-condition row in this layout is hidden unconditionally here.
        statusCond.setVisibility(View.GONE);
        validTimeCell = findViewById(R.id.cell_valid_time_in);
        validTimeCell.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // The plain description is set first, so it remains when the config request fails or
        // returns an empty URL.
        descText.setText(getContext().getString(R.string.scene_control_scope_introduce));
        ThingHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                String url = bean.getScenes_validscope_url();
                if (!TextUtils.isEmpty(url)) {
                    String introduceText = getContext().getString(R.string.scene_control_scope_introduce);
                    String detailText = getContext().getString(R.string.scene_control_scope_view_detail);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(introduceText);
                    spannableStringBuilder.append(detailText);
                    // The span covers only the appended detail text: with a 40-character
                    // introduction and a 10-character detail, it runs from 40 to 50.
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            RouterManager.INSTANCE.launchWebContent(getContext(), url, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Only the underline is removed; the link colour comes from the
                            // separate ForegroundColorSpan over the same range.
                            ds.setUnderlineText(false);
                        }
                    }, introduceText.length(), introduceText.length() + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_0B6FE5)), introduceText.length(), introduceText.length() + detailText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    descText.setText(spannableStringBuilder);

                    // Without LinkMovementMethod the TextView does not dispatch taps to the
                    // ClickableSpan.
                    descText.setMovementMethod(LinkMovementMethod.getInstance());

                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });

        // Throws NullPointerException if the scene or its precondition list is null, so
        // setNormalScene must be called before the popup is shown.
        showEffectiveTime(Objects.requireNonNull(scene.getPreConditions()));
    }

    /**
     * 显示生效时间
     */
    @SuppressLint("SetTextI18n")
    public void showEffectiveTime(List<PreCondition> conditions) {
        // Only the first precondition is read; an empty list or a null expression leaves the cell
        // text unchanged.
        if (!conditions.isEmpty()) {
            PreCondition preCondition = conditions.get(0);
            PreConditionExpr expr = preCondition.getExpr();
            if (expr != null) {
                validTimeCell.setInfoText(SceneExtensionKt.getSceneEffectiveTime(expr, getContext()));
            }
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.construct_effect_scope_fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (callbackListener != null) {
                // Confirm passes back the same scene instance, then calls dismiss(). The
                // valid-time tap does not call it.
                callbackListener.onConfirm(scene);
            }
            dismiss();
        } else if (v.getId() == R.id.cell_valid_time_in) {
            if (callbackListener != null) {
                callbackListener.onValidTimeClick();
            }
        }
    }

    public void setNormalScene(NormalScene scene) {
        this.scene = scene;
        // Refreshes the cell now only when isShow() is true; otherwise initPopupContent fills it in when it
        // runs.
        if (isShow()) {
            showEffectiveTime(Objects.requireNonNull(this.scene.getPreConditions()));
        }
    }

    /**
     * Implemented by the caller; onConfirm receives the dialog's scene field, which setNormalScene
     * may have replaced.
     */
    public interface OnCallbackListener {
        void onConfirm(NormalScene scene);

        void onValidTimeClick();
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        this.callbackListener = listener;
    }
}
