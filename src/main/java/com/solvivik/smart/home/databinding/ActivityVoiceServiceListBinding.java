/*
 * Binds the activity_voice_service_list layout, whose root is a MySwipeRefreshLayout holding a
 * RecyclerView. inflate passes the inflated root to bind. bind finds the RecyclerView by ID and
 * exposes the root twice, as rootView and as swipeRefresh.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class ActivityVoiceServiceListBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySwipeRefreshLayout swipeRefresh;

  /**
   * When built through bind, rootView and swipeRefresh are the same object.
   */
  public ActivityVoiceServiceListBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is forced to false in the inflater call so that the layout root, not the parent, is
   * returned. If attachToParent is true and parent is null, the call fails at addView.
   */
  @NonNull
  public static ActivityVoiceServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only recyclerView is looked up by ID; if it is absent, control leaves the labeled block and
   * the exception names its resource.
   */
  @NonNull
  public static ActivityVoiceServiceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view itself is the swipe refresh layout
      MySwipeRefreshLayout swipeRefresh = (MySwipeRefreshLayout) rootView;

      // The cast throws ClassCastException when the layout root is not a MySwipeRefreshLayout.
      return new ActivityVoiceServiceListBinding((MySwipeRefreshLayout) rootView, recyclerView,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
