package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.action.R;

/** View binding for message_push_activity. */
public final class MessagePushActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessagePush;

    private MessagePushActivityBinding(@NonNull android.widget.LinearLayout rootView, com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar, androidx.recyclerview.widget.RecyclerView rvMessagePush) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rvMessagePush = rvMessagePush;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagePushActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagePushActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_push_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagePushActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.toolbar;
        com.calverex.smart.widget.common.toolbar.ThingCommonToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) return missing(rootView, id);
        id = R.id.rv_message_push;
        androidx.recyclerview.widget.RecyclerView rvMessagePush = rootView.findViewById(id);
        if (rvMessagePush == null) return missing(rootView, id);
        return new MessagePushActivityBinding((android.widget.LinearLayout) rootView, toolbar, rvMessagePush);
    }

    private static MessagePushActivityBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
