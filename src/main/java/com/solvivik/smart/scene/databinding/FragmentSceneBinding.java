/*
 * Holds typed references to the views of the fragment_scene layout: a LinearLayout root containing
 * add and display image buttons, a MagicIndicator tab strip and a ViewPager. Both inflate
 * overloads end in bind, which resolves the four children by id in order. If one is missing, bind
 * throws a NullPointerException naming the first missing id. Unlike the refresh-based bindings,
 * the root here is only a container and no child is taken from it directly.
 */
package com.solvivik.smart.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.scene.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSceneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView addButton;

    @NonNull
    public final ImageView displayButton;

    @NonNull
    public final MagicIndicator tabIndicator;

    @NonNull
    public final ViewPager viewPager;

    public FragmentSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView addButton,
            @NonNull ImageView displayButton, @NonNull MagicIndicator tabIndicator,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.displayButton = displayButton;
        this.tabIndicator = tabIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false, so parent only supplies layout
        // params. When attachToParent is true, parent must be non-null despite @Nullable, or
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_scene, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSceneBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id first, so a break leaves id naming the missing view for the
        // error message.
        missingId: {
            // Field names differ from layout ids: ivAdd fills addButton, ivDisplay fills
            // displayButton and tabLayout fills tabIndicator. Renaming an id in the layout means
            // changing it here too.
            id = R.id.ivAdd;
            ImageView addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.ivDisplay;
            ImageView displayButton = ViewBindings.findChildViewById(rootView, id);
            if (displayButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout, or it throws
            // ClassCastException.
            return new FragmentSceneBinding((LinearLayout) rootView, addButton, displayButton,
                    tabIndicator, viewPager);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
