/*
 * Holds typed references to the thirteen child views of the layout_native_self layout, under a
 * RelativeLayout root. Both inflate overloads create the views and pass the root to bind, and an
 * existing view can also go to bind directly. Either way, bind looks up every child by id and
 * builds the instance through the constructor. All fields are final and set once. If any child id
 * is absent, bind throws instead of returning a partly filled binding.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeImageView;
import com.solvivik.tuya.R;

public final class LayoutNativeSelfBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final FrameLayout contentImageArea;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView domainText;

    @NonNull
    public final TextView fromText;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final TextView installButton;

    /**
     * Typed as ATNativeImageView from the com.anythink native ad API, so the view under
     * native_ad_logo must be of that class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ATNativeImageView logoImage;

    @NonNull
    public final FrameLayout logoContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView warningText;

    @NonNull
    public final TextView advertiserIcon;

    @NonNull
    public final ImageView selfAdLogo;

    /**
     * Stores the views as given, with no lookup or check; bind is what supplies views found in the
     * layout.
     */
    public LayoutNativeSelfBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
            @NonNull FrameLayout contentImageArea, @NonNull TextView descText,
            @NonNull TextView domainText, @NonNull TextView fromText,
            @NonNull FrameLayout imageContainer, @NonNull TextView installButton,
            @NonNull ATNativeImageView logoImage, @NonNull FrameLayout logoContainer,
            @NonNull TextView titleText, @NonNull TextView warningText,
            @NonNull TextView advertiserIcon, @NonNull ImageView selfAdLogo) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentImageArea = contentImageArea;
        this.descText = descText;
        this.domainText = domainText;
        this.fromText = fromText;
        this.imageContainer = imageContainer;
        this.installButton = installButton;
        this.logoImage = logoImage;
        this.logoContainer = logoContainer;
        this.titleText = titleText;
        this.warningText = warningText;
        this.advertiserIcon = advertiserIcon;
        this.selfAdLogo = selfAdLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no layout params from a parent and
     * stays detached.
     */
    @NonNull
    public static LayoutNativeSelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params. Attaching
     * is done by addView afterwards, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static LayoutNativeSelfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_native_self, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutNativeSelfBinding.bind(root);
    }

    /**
     * Lookups run in a fixed order and leave the labeled block at the first absent view, with id
     * still holding that view's id. For example, if native_ad_close and
     * native_ad_content_image_area are found but native_ad_desc is not, the block exits with id
     * equal to R.id.native_ad_desc and the exception names that resource; later views are never
     * searched.
     */
    @NonNull
    public static LayoutNativeSelfBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives the break and reaches the error
        // message.
        int id;
        missingId: {
            id = R.id.native_ad_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.native_ad_content_image_area;
            FrameLayout contentImageArea = ViewBindings.findChildViewById(rootView, id);
            if (contentImageArea == null) {
                break missingId;
            }

            id = R.id.native_ad_desc;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.native_ad_domain;
            TextView domainText = ViewBindings.findChildViewById(rootView, id);
            if (domainText == null) {
                break missingId;
            }

            id = R.id.native_ad_from;
            TextView fromText = ViewBindings.findChildViewById(rootView, id);
            if (fromText == null) {
                break missingId;
            }

            id = R.id.native_ad_image;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_install_btn;
            TextView installButton = ViewBindings.findChildViewById(rootView, id);
            if (installButton == null) {
                break missingId;
            }

            id = R.id.native_ad_logo;
            ATNativeImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.native_ad_logo_container;
            FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.native_ad_warning;
            TextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            id = R.id.native_advertiser_icon;
            TextView advertiserIcon = ViewBindings.findChildViewById(rootView, id);
            if (advertiserIcon == null) {
                break missingId;
            }

            id = R.id.native_self_adlogo;
            ImageView selfAdLogo = ViewBindings.findChildViewById(rootView, id);
            if (selfAdLogo == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; the cast needs rootView to be a
            // RelativeLayout, or it throws ClassCastException.
            return new LayoutNativeSelfBinding((RelativeLayout) rootView, closeButton,
                    contentImageArea, descText, domainText, fromText, imageContainer, installButton,
                    logoImage, logoContainer, titleText, warningText, advertiserIcon, selfAdLogo);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
