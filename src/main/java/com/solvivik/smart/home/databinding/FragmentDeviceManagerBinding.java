/*
 * Binds the fragment_device_manager layout: a LinearLayout root with an ImageView, a title
 * TextView, a SmartRefreshLayout, a ClassicsHeader and a RecyclerView. inflate passes the inflated
 * root to bind. bind resolves every child by ID and builds the holder only when all five are
 * found. Otherwise it throws with the name of the first missing ID.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvivik.smart.home.R;

public final class FragmentDeviceManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind finds refresh and refreshHeader by separate ID lookups and does not link them to each
   * other.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final ClassicsHeader refreshHeader;

  @NonNull
  public final TextView tvTitle;

  public FragmentDeviceManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresh,
      @NonNull ClassicsHeader refreshHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.refreshHeader = refreshHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach stays false in the inflater call so the LinearLayout root is returned and then added by
   * hand. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups is ivRight, recyclerView, refresh, refreshHeader, tvTitle. Each lookup
   * searches the root's descendants, so a view nested inside refresh is found the same way as a
   * direct child.
   */
  @NonNull
  public static FragmentDeviceManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      ClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new FragmentDeviceManagerBinding((LinearLayout) rootView, ivRight, recyclerView,
          refresh, refreshHeader, tvTitle);
    }
    // The id variable still holds the ID that failed, e.g. R.id.refreshHeader if only the header
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
