/*
 * Binds the pop_support_add layout, a LinearLayout root with three RelativeLayouts, three
 * ImageViews and three TextViews. It also exposes the root a second time as contentLayout. inflate
 * builds the tree and hands it to bind. bind resolves nine ids in a fixed order, throws for the
 * first one missing, and otherwise fills every field through the constructor.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.chat.R;

public final class PopSupportAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivVideo;

  /**
   * bind never looks this view up by id, so it cannot be the cause of a missing-view exception,
   * and the layout needs no id for it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final RelativeLayout rlPicture;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvVideo;

  /**
   * bind supplies the arguments in this exact order, and it passes the same root object as both
   * rootView and contentLayout. Reordering the parameters means updating the call in bind as well.
   */
  public PopSupportAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbum,
      @NonNull ImageView ivPicture, @NonNull ImageView ivVideo,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout rlAlbum,
      @NonNull RelativeLayout rlPicture, @NonNull RelativeLayout rlVideo,
      @NonNull TextView tvAlbum, @NonNull TextView tvPicture, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivPicture = ivPicture;
    this.ivVideo = ivVideo;
    this.contentLayout = contentLayout;
    this.rlAlbum = rlAlbum;
    this.rlPicture = rlPicture;
    this.rlVideo = rlVideo;
    this.tvAlbum = tvAlbum;
    this.tvPicture = tvPicture;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSupportAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSupportAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. The add below runs only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.pop_support_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSupportAddBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported. For example, if tv_album is missing, the
    // three image lookups, the contentLayout cast and the three layout lookups all succeed. Then
    // id becomes R.id.tv_album, its lookup returns null, and the break skips tv_picture and
    // tv_video.
    missingId: {
      id = R.id.iv_album;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The root layout doubles as the content container
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The contentLayout cast above runs before this lookup. A root that is not a LinearLayout
      // therefore fails with ClassCastException once the three image lookups succeed, before any
      // layout or text view is checked.
      id = R.id.rl_album;
      RelativeLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.rl_picture;
      RelativeLayout rlPicture = ViewBindings.findChildViewById(rootView, id);
      if (rlPicture == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_picture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // By this point rootView has already been cast successfully for contentLayout, so this
      // second cast cannot fail.
      return new PopSupportAddBinding((LinearLayout) rootView, ivAlbum, ivPicture, ivVideo,
          contentLayout, rlAlbum, rlPicture, rlVideo, tvAlbum, tvPicture, tvVideo);
    }
    // This is reached only through a break, so id always names a view that was searched for and
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
