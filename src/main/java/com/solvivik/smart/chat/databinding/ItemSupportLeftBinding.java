/*
 * Binds item_support_left: a RelativeLayout root and seventeen child views, among them a
 * FrameLayout, several ImageViews and TextViews, two LinearLayouts, a nested RelativeLayout and a
 * RecyclerView. Both inflate overloads end in bind, which resolves every child by id in
 * declaration order and builds the binding only when all are found. Every field is therefore
 * non-null on an instance built through bind. The ids fl_video, image_frame and player also appear
 * in ActivityVideoPreviewBinding, but each bind searches only under the root it is given.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.chat.R;

public final class ItemSupportLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView imageFrame;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivChatContent;

  @NonNull
  public final ImageView ivUserHeader;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final ImageView player;

  @NonNull
  public final RelativeLayout rlCard;

  @NonNull
  public final RecyclerView supportRecycle;

  @NonNull
  public final TextView tvCardContent;

  @NonNull
  public final TextView tvCardLink;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvChatContent;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvSolved;

  @NonNull
  public final TextView tvUnsolved;

  /**
   * The constructor checks nothing; fields are assigned by name, and the parameter order matches
   * the call in bind.
   */
  public ItemSupportLeftBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull ImageView imageFrame, @NonNull ImageView ivCard, @NonNull ImageView ivChatContent,
      @NonNull ImageView ivUserHeader, @NonNull LinearLayout llCard, @NonNull LinearLayout llScore,
      @NonNull ImageView player, @NonNull RelativeLayout rlCard,
      @NonNull RecyclerView supportRecycle, @NonNull TextView tvCardContent,
      @NonNull TextView tvCardLink, @NonNull TextView tvCardTitle,
      @NonNull TextView tvChatContent, @NonNull TextView tvChatTime, @NonNull TextView tvSolved,
      @NonNull TextView tvUnsolved) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.imageFrame = imageFrame;
    this.ivCard = ivCard;
    this.ivChatContent = ivChatContent;
    this.ivUserHeader = ivUserHeader;
    this.llCard = llCard;
    this.llScore = llScore;
    this.player = player;
    this.rlCard = rlCard;
    this.supportRecycle = supportRecycle;
    this.tvCardContent = tvCardContent;
    this.tvCardLink = tvCardLink;
    this.tvCardTitle = tvCardTitle;
    this.tvChatContent = tvChatContent;
    this.tvChatTime = tvChatTime;
    this.tvSolved = tvSolved;
    this.tvUnsolved = tvUnsolved;
  }

  /**
   * Narrowed to RelativeLayout so callers avoid a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static ItemSupportLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params to the inflated root without attaching it. A true
    // attachToParent then adds the root, and with a null parent that call fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_support_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block gives one shared throw site: each miss jumps past the return to the
    // message builder below.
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

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_chat_content;
      ImageView ivChatContent = ViewBindings.findChildViewById(rootView, id);
      if (ivChatContent == null) {
        break missingId;
      }

      id = R.id.iv_user_header;
      ImageView ivUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHeader == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      // player is an ImageView here, the same type used under this id in
      // ActivityVideoPreviewBinding.
      id = R.id.player;
      ImageView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.rl_card;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      // The RecyclerView is stored as found; this class sets neither an adapter nor a layout
      // manager on it.
      id = R.id.support_recycle;
      RecyclerView supportRecycle = ViewBindings.findChildViewById(rootView, id);
      if (supportRecycle == null) {
        break missingId;
      }

      id = R.id.tv_card_content;
      TextView tvCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardContent == null) {
        break missingId;
      }

      id = R.id.tv_card_link;
      TextView tvCardLink = ViewBindings.findChildViewById(rootView, id);
      if (tvCardLink == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_chat_content;
      TextView tvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChatContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.tv_solved;
      TextView tvSolved = ViewBindings.findChildViewById(rootView, id);
      if (tvSolved == null) {
        break missingId;
      }

      id = R.id.tv_unsolved;
      TextView tvUnsolved = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsolved == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups succeed, and fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new ItemSupportLeftBinding((RelativeLayout) rootView, flVideo, imageFrame, ivCard,
          ivChatContent, ivUserHeader, llCard, llScore, player, rlCard, supportRecycle,
          tvCardContent, tvCardLink, tvCardTitle, tvChatContent, tvChatTime, tvSolved, tvUnsolved);
    }
    // Example: if only tv_chat_time is absent, the first fourteen lookups succeed and the
    // fifteenth breaks. The message then reports tv_chat_time's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
