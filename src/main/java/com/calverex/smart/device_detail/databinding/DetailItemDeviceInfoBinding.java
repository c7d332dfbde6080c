package com.calverex.smart.device_detail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;

/**
 * Binds a device-detail menu row: a title on a full-width row.
 */
public final class DetailItemDeviceInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView menuListTitle;

    private DetailItemDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView menuListTitle) {
        this.rootView = rootView;
        this.menuListTitle = menuListTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailItemDeviceInfoBinding bind(@NonNull View rootView) {
        TextView menuListTitle = ViewBindings.findChildViewById(rootView, R.id.menu_list_title);
        if (menuListTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.menu_list_title)));
        }
        return new DetailItemDeviceInfoBinding((LinearLayout) rootView, menuListTitle);
    }
}
