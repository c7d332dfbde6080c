/*
 * Binds the thing_scene_auto_card_manage_v6 layout, whose LinearLayout root holds the automation
 * card wrapper view. Either inflate variant builds the tree without letting the inflater attach
 * it, adds it to parent only when asked, and passes it to bind. bind throws a NullPointerException
 * naming the missing resource when no view with the card_automation id is found under the root.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper;

public final class ThingSceneAutoCardManageV6Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SceneAutoCardViewWrapper cardAutomation;

    private ThingSceneAutoCardManageV6Binding(@NonNull LinearLayout rootView,
            @NonNull SceneAutoCardViewWrapper cardAutomation) {
        this.rootView = rootView;
        this.cardAutomation = cardAutomation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThingSceneAutoCardManageV6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThingSceneAutoCardManageV6Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment in the hands of the next step, so parent is used only for
        // layout params and the root is added at most once.
        View root = inflater.inflate(R.layout.thing_scene_auto_card_manage_v6, parent, false);
        // When attachToParent is true, parent must not be null, or this throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThingSceneAutoCardManageV6Binding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.card_automation;
            SceneAutoCardViewWrapper cardAutomation = ViewBindings.findChildViewById(rootView, id);
            if (cardAutomation == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new ThingSceneAutoCardManageV6Binding((LinearLayout) rootView, cardAutomation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
