/*
 * Binds the activity_video_preview layout: a LinearLayout root holding a FrameLayout, two
 * ImageViews, a StandardGSYVideoPlayer and a WebView, each kept in a final field. inflate loads
 * the layout detached, optionally adds it to parent, and passes the root to bind. bind looks the
 * five views up in a fixed order and returns a binding only when all of them are found, so every
 * field is non-null on an instance built through it.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solvivik.smart.chat.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final ImageView player;

  @NonNull
  public final StandardGSYVideoPlayer vidoeChatContent;

  @NonNull
  public final WebView webContainer;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees they are
   * present and come from one layout.
   */
  public ActivityVideoPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVideo, @NonNull ImageView imageFrame, @NonNull ImageView player,
      @NonNull StandardGSYVideoPlayer vidoeChatContent, @NonNull WebView webContainer) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.imageFrame = imageFrame;
    this.player = player;
    this.vidoeChatContent = vidoeChatContent;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, and adding it afterwards keeps that. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in declaration order and stop at the first miss. If image_frame and player were
    // both absent, id would be R.id.image_frame when the block breaks, and only that name reaches
    // the message.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.image_frame;
      ImageView imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.player;
      ImageView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.vidoe_chat_content;
      StandardGSYVideoPlayer vidoeChatContent = ViewBindings.findChildViewById(rootView, id);
      if (vidoeChatContent == null) {
        break missingId;
      }

      id = R.id.web_container;
      WebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding((LinearLayout) rootView, flVideo, imageFrame, player,
          vidoeChatContent, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
