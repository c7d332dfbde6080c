/*
 * Holds the icon, message badge and title views of one special_tab layout, rooted in a
 * FrameLayout. inflate creates the tree and passes it to bind, which resolves icon, messages and
 * title in that order. The badge is typed as RoundMessageView from the pagerbottomtabstrip
 * library, so a view of another class under that id makes the assignment throw ClassCastException.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

/**
 * Binds the views of the special_tab layout.
 */
public final class SpecialTabBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RoundMessageView messages;

    @NonNull
    public final TextView title;

    public SpecialTabBinding(@NonNull FrameLayout root, @NonNull ImageView icon,
                             @NonNull RoundMessageView messages, @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.messages = messages;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpecialTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpecialTabBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the FrameLayout itself. attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.special_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpecialTabBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the exception below names whichever of icon,
        // messages or title was absent first. For example, with messages missing, icon is found
        // and title is never searched.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.messages;
            RoundMessageView messages = ViewBindings.findChildViewById(rootView, id);
            if (messages == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new SpecialTabBinding((FrameLayout) rootView, icon, messages, title);
        }
        // Reached only through a break; the resource name identifies the missing child in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
