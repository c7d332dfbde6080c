package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.home.nav.wrapper.ThingSceneNavWrapper;
import com.calverex.smart.uispecs.component.badge.ThingBadgeContainer;
import com.facebook.drawee.view.SimpleDraweeView;

/** Binds the smart tab's title bar (scene_home_toolbar). */
public final class SceneHomeToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingBadgeContainer badgeContainerSceneLog;

    @NonNull
    public final SimpleDraweeView draweeViewHead;

    @NonNull
    public final ImageView ivAiassistant;

    @NonNull
    public final ImageView ivMenuAddSmart;

    @NonNull
    public final ImageView ivMenuSceneLog;

    @NonNull
    public final LinearLayout menuContainer;

    @NonNull
    public final ThingSceneNavWrapper navHomeName;

    private SceneHomeToolbarBinding(@NonNull LinearLayout rootView, @NonNull ThingBadgeContainer badgeContainerSceneLog,
            @NonNull SimpleDraweeView draweeViewHead, @NonNull ImageView ivAiassistant, @NonNull ImageView ivMenuAddSmart,
            @NonNull ImageView ivMenuSceneLog, @NonNull LinearLayout menuContainer, @NonNull ThingSceneNavWrapper navHomeName) {
        this.rootView = rootView;
        this.badgeContainerSceneLog = badgeContainerSceneLog;
        this.draweeViewHead = draweeViewHead;
        this.ivAiassistant = ivAiassistant;
        this.ivMenuAddSmart = ivMenuAddSmart;
        this.ivMenuSceneLog = ivMenuSceneLog;
        this.menuContainer = menuContainer;
        this.navHomeName = navHomeName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneHomeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_home_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneHomeToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.badge_container_scene_log;
            ThingBadgeContainer badgeContainerSceneLog = ViewBindings.findChildViewById(rootView, id);
            if (badgeContainerSceneLog == null) break missingId;
            id = R.id.drawee_view_head;
            SimpleDraweeView draweeViewHead = ViewBindings.findChildViewById(rootView, id);
            if (draweeViewHead == null) break missingId;
            id = R.id.iv_aiassistant;
            ImageView ivAiassistant = ViewBindings.findChildViewById(rootView, id);
            if (ivAiassistant == null) break missingId;
            id = R.id.iv_menu_add_smart;
            ImageView ivMenuAddSmart = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuAddSmart == null) break missingId;
            id = R.id.iv_menu_scene_log;
            ImageView ivMenuSceneLog = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuSceneLog == null) break missingId;
            id = R.id.menu_container;
            LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
            if (menuContainer == null) break missingId;
            id = R.id.nav_home_name;
            ThingSceneNavWrapper navHomeName = ViewBindings.findChildViewById(rootView, id);
            if (navHomeName == null) break missingId;
            return new SceneHomeToolbarBinding((LinearLayout) rootView, badgeContainerSceneLog, draweeViewHead,
                    ivAiassistant, ivMenuAddSmart, ivMenuSceneLog, menuContainer, navHomeName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
