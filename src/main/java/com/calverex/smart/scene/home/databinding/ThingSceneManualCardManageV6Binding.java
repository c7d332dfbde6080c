/*
 * Binds the thing_scene_manual_card_manage_v6 layout, whose LinearLayout root holds a
 * OneClickGoItemViewWrapper card. Either inflate variant builds the tree without letting the
 * inflater attach it, adds it to parent only when asked, and passes it to bind. bind throws a
 * NullPointerException naming the missing resource when no view with the card_manual id is found
 * under the root.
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
import com.calverex.smart.uibizcomponents.oneClickGo.wrapper.OneClickGoItemViewWrapper;

public final class ThingSceneManualCardManageV6Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OneClickGoItemViewWrapper cardManual;

    private ThingSceneManualCardManageV6Binding(@NonNull LinearLayout rootView,
            @NonNull OneClickGoItemViewWrapper cardManual) {
        this.rootView = rootView;
        this.cardManual = cardManual;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThingSceneManualCardManageV6Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThingSceneManualCardManageV6Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment in the hands of the next step, so parent is used only for
        // layout params and the root is added at most once.
        View root = inflater.inflate(R.layout.thing_scene_manual_card_manage_v6, parent, false);
        // When attachToParent is true, parent must not be null, or this throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThingSceneManualCardManageV6Binding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.card_manual;
            OneClickGoItemViewWrapper cardManual = ViewBindings.findChildViewById(rootView, id);
            if (cardManual == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new ThingSceneManualCardManageV6Binding((LinearLayout) rootView, cardManual);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
