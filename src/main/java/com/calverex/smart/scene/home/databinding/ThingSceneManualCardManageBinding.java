package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.facebook.drawee.view.SimpleDraweeView;

/** Binds a tap-to-run card of the scenes' manage page, older style (thing_scene_manual_card_manage). */
public final class ThingSceneManualCardManageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout rootContent;

    @NonNull
    public final SimpleDraweeView imgSdvIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvActionNum;

    @NonNull
    public final CheckBoxWithAnim cbLinkage;

    private ThingSceneManualCardManageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout rootContent, @NonNull SimpleDraweeView imgSdvIcon, @NonNull TextView tvTitle, @NonNull TextView tvActionNum, @NonNull CheckBoxWithAnim cbLinkage) {
        this.rootView = rootView;
        this.rootContent = rootContent;
        this.imgSdvIcon = imgSdvIcon;
        this.tvTitle = tvTitle;
        this.tvActionNum = tvActionNum;
        this.cbLinkage = cbLinkage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThingSceneManualCardManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.thing_scene_manual_card_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThingSceneManualCardManageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.root_content;
            LinearLayout rootContent = ViewBindings.findChildViewById(rootView, id);
            if (rootContent == null) {
                break missingId;
            }

            id = R.id.img_sdv_icon;
            SimpleDraweeView imgSdvIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgSdvIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_action_num;
            TextView tvActionNum = ViewBindings.findChildViewById(rootView, id);
            if (tvActionNum == null) {
                break missingId;
            }

            id = R.id.cb_linkage;
            CheckBoxWithAnim cbLinkage = ViewBindings.findChildViewById(rootView, id);
            if (cbLinkage == null) {
                break missingId;
            }

            return new ThingSceneManualCardManageBinding((FrameLayout) rootView, rootContent, imgSdvIcon, tvTitle, tvActionNum, cbLinkage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
