/*
 * Binds the scene_ui_item_edit_label layout to typed fields. Either inflate variant builds the
 * view tree without letting the inflater attach it, adds it to parent only when asked, and then
 * hands it to bind. bind looks up the required tv_edit_label text view and throws with the missing
 * resource name if it is absent. The root ConstraintLayout is reachable both through getRoot and
 * through clContainer, because both refer to the same view object.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class SceneUiItemEditLabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContainer;

    @NonNull
    public final TextView tvEditLabel;

    private SceneUiItemEditLabelBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContainer, @NonNull TextView tvEditLabel) {
        this.rootView = rootView;
        this.clContainer = clContainer;
        this.tvEditLabel = tvEditLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneUiItemEditLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneUiItemEditLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater uses parent only to build the root's layout params; the
        // add is left to the next step so the view is never added twice.
        View root = inflater.inflate(R.layout.scene_ui_item_edit_label, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneUiItemEditLabelBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            // The layout's root doubles as the container, so this cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            ConstraintLayout clContainer = (ConstraintLayout) rootView;

            id = R.id.tv_edit_label;
            TextView tvEditLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEditLabel == null) {
                break missingId;
            }

            return new SceneUiItemEditLabelBinding((ConstraintLayout) rootView, clContainer,
                    tvEditLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
