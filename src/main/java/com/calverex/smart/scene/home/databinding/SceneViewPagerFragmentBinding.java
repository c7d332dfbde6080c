package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenesTab.wrapper.ThingSceneScenesTabWrapper;

/** Binds the smart tab's page (scene_view_pager_fragment): title bar, tab strip and list pager. */
public final class SceneViewPagerFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThingSceneScenesTabWrapper tabScene;

    @NonNull
    public final SceneHomeToolbarBinding toolbar;

    @NonNull
    public final ViewPager vpSceneList;

    private SceneViewPagerFragmentBinding(@NonNull LinearLayout rootView, @NonNull ThingSceneScenesTabWrapper tabScene,
            @NonNull SceneHomeToolbarBinding toolbar, @NonNull ViewPager vpSceneList) {
        this.rootView = rootView;
        this.tabScene = tabScene;
        this.toolbar = toolbar;
        this.vpSceneList = vpSceneList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneViewPagerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_view_pager_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneViewPagerFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tab_scene;
            ThingSceneScenesTabWrapper tabScene = ViewBindings.findChildViewById(rootView, id);
            if (tabScene == null) break missingId;
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            SceneHomeToolbarBinding toolbarBinding = SceneHomeToolbarBinding.bind(toolbar);
            id = R.id.vp_scene_list;
            ViewPager vpSceneList = ViewBindings.findChildViewById(rootView, id);
            if (vpSceneList == null) break missingId;
            return new SceneViewPagerFragmentBinding((LinearLayout) rootView, tabScene, toolbarBinding, vpSceneList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
