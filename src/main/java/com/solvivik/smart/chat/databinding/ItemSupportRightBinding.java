/*
 * Binds the item_support_right layout: a RelativeLayout root with thirteen child views, which are
 * five ImageViews, five TextViews, a FrameLayout, a LinearLayout and a nested RelativeLayout. Each
 * inflate overload builds the view tree and hands the root to bind. bind looks up every id in a
 * fixed order. It returns a binding whose final fields hold all thirteen views, or it throws for
 * the first view that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.chat.R;

public final class ItemSupportRightBinding implements ViewBinding {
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
  public final ImageView player;

  @NonNull
  public final RelativeLayout rlCard;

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

  /**
   * Each field is set once, here, and is never reassigned. bind passes its views in exactly this
   * parameter order, so if you reorder the parameters you must also change the call in bind.
   */
  public ItemSupportRightBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull ImageView imageFrame, @NonNull ImageView ivCard, @NonNull ImageView ivChatContent,
      @NonNull ImageView ivUserHeader, @NonNull LinearLayout llCard, @NonNull ImageView player,
      @NonNull RelativeLayout rlCard, @NonNull TextView tvCardContent, @NonNull TextView tvCardLink,
      @NonNull TextView tvCardTitle, @NonNull TextView tvChatContent, @NonNull TextView tvChatTime) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.imageFrame = imageFrame;
    this.ivCard = ivCard;
    this.ivChatContent = ivChatContent;
    this.ivUserHeader = ivUserHeader;
    this.llCard = llCard;
    this.player = player;
    this.rlCard = rlCard;
    this.tvCardContent = tvCardContent;
    this.tvCardLink = tvCardLink;
    this.tvCardTitle = tvCardTitle;
    this.tvChatContent = tvChatContent;
    this.tvChatTime = tvChatTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Adding the root happens in the branch
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_support_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportRightBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so on a null result the break leaves id naming the
    // failed view. For example, if the layout lacks rl_card, the first seven lookups succeed, id
    // becomes R.id.rl_card, the lookup returns null, and the break skips the last five lookups.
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

      // The root must be a RelativeLayout. A root of another type gets through every lookup and
      // then fails here with ClassCastException, not with the missing-view exception.
      return new ItemSupportRightBinding((RelativeLayout) rootView, flVideo, imageFrame, ivCard,
          ivChatContent, ivUserHeader, llCard, player, rlCard, tvCardContent, tvCardLink,
          tvCardTitle, tvChatContent, tvChatTime);
    }
    // getResourceName gives the full name of the id in package:type/entry form, so the message
    // names the missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
