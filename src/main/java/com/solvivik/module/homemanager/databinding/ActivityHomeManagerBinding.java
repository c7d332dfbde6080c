/*
 * Binds the home-manager screen's views to typed fields: a LinearLayout root, two RecyclerViews
 * (one for awaiting items and one main list), a create button and a waiting label. inflate creates
 * the activity_home_manager layout and passes it to bind, which looks up the four children in a
 * fixed order and builds the binding only when all are present; otherwise it throws, naming the
 * first missing id.
 */
package com.solvivik.module.homemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.module.homemanager.R;

public final class ActivityHomeManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView awaitRecyclerView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvWait;

  public ActivityHomeManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView awaitRecyclerView, @NonNull TextView btnCreate,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.awaitRecyclerView = awaitRecyclerView;
    this.btnCreate = btnCreate;
    this.recyclerView = recyclerView;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflated root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs; the optional addView
    // then attaches it to the parent.
    View root = inflater.inflate(R.layout.activity_home_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeManagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go awaitRecyclerView, btnCreate, recyclerView, tvWait; the first null one breaks out
    // with id set to that view's id, so later views are not checked.
    missingId: {
      id = R.id.awaitRecyclerView;
      RecyclerView awaitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (awaitRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvWait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException for a root of any
      // other type.
      return new ActivityHomeManagerBinding((LinearLayout) rootView, awaitRecyclerView, btnCreate,
          recyclerView, tvWait);
    }
    // Converts the stored id to its full resource name so the exception message states which
    // required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
