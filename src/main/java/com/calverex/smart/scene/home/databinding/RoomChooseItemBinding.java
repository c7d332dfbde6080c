package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.widget.FillTextView;

/** Binds one room chip of the room filter (room_choose_item); the chip is the root view. */
public final class RoomChooseItemBinding implements ViewBinding {
    @NonNull
    private final FillTextView rootView;

    private RoomChooseItemBinding(@NonNull FillTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FillTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.room_choose_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomChooseItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RoomChooseItemBinding((FillTextView) rootView);
    }
}
