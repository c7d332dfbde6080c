/*
 * Binds the fragment_support layout, whose root is a RelativeLayout, to thirteen child views
 * looked up by id plus a nested PopSupportAddBinding for the view found at R.id.pop_support_add.
 * Inflation always goes through bind, which looks up each child in a fixed order, stops at the
 * first one missing and throws a NullPointerException naming it. The root view is exposed twice,
 * as rootView and as rlRoot. The nested binding is built from its own sub-root, so that layout's
 * children are handled by PopSupportAddBinding.bind rather than here.
 */
package com.solvivik.smart.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final RecyclerView emojickRecyclerView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIsuus;

  @NonNull
  public final ImageView ivSupportAdd;

  @NonNull
  public final ImageView ivSupportExpression;

  @NonNull
  public final LinearLayout llAddMore;

  @NonNull
  public final LinearLayout llInput;

  /**
   * A nested binding built from the view at R.id.pop_support_add; that layout's own views are
   * reached through it, not through fields of this class.
   */
  @NonNull
  public final PopSupportAddBinding popSupportAdd;

  @NonNull
  public final RelativeLayout rlEmojick;

  /**
   * Not looked up by id: bind fills it with the cast root, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order differs from field order: rlRoot sits between ivSupportExpression and
   * llAddMore. Callers passing arguments positionally must follow this list, not the field list.
   */
  public FragmentSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView chatRecyclerView, @NonNull RecyclerView emojickRecyclerView,
      @NonNull EditText etInput, @NonNull ImageView ivDelete, @NonNull ImageView ivIsuus,
      @NonNull ImageView ivSupportAdd, @NonNull ImageView ivSupportExpression,
      @NonNull RelativeLayout rlRoot, @NonNull LinearLayout llAddMore,
      @NonNull LinearLayout llInput, @NonNull PopSupportAddBinding popSupportAdd,
      @NonNull RelativeLayout rlEmojick, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvSend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
    this.emojickRecyclerView = emojickRecyclerView;
    this.etInput = etInput;
    this.ivDelete = ivDelete;
    this.ivIsuus = ivIsuus;
    this.ivSupportAdd = ivSupportAdd;
    this.ivSupportExpression = ivSupportExpression;
    this.llAddMore = llAddMore;
    this.llInput = llInput;
    this.popSupportAdd = popSupportAdd;
    this.rlEmojick = rlEmojick;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand. The view handed to bind is
    // therefore always the layout's own root, whether or not parent is given.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.chat_recyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.emojick_recyclerView;
      RecyclerView emojickRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emojickRecyclerView == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_isuus;
      ImageView ivIsuus = ViewBindings.findChildViewById(rootView, id);
      if (ivIsuus == null) {
        break missingId;
      }

      id = R.id.iv_support_add;
      ImageView ivSupportAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivSupportAdd == null) {
        break missingId;
      }

      id = R.id.iv_support_expression;
      ImageView ivSupportExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivSupportExpression == null) {
        break missingId;
      }

      // The cast happens inside the block after seven lookups, so a root that is not a
      // RelativeLayout throws ClassCastException before any later lookup is tried.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.ll_add_more;
      LinearLayout llAddMore = ViewBindings.findChildViewById(rootView, id);
      if (llAddMore == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.pop_support_add;
      // Found as a plain View and wrapped by PopSupportAddBinding.bind on the next step, so this
      // method places no type requirement on it.
      View popSupportAdd = ViewBindings.findChildViewById(rootView, id);
      if (popSupportAdd == null) {
        break missingId;
      }
      // The nested bind runs before the rl_emojick, rl_title, tv_send and tv_title lookups. Any
      // exception it raises therefore surfaces ahead of a missing view among those four.
      PopSupportAddBinding binding_popSupportAdd = PopSupportAddBinding.bind(popSupportAdd);

      id = R.id.rl_emojick;
      RelativeLayout rlEmojick = ViewBindings.findChildViewById(rootView, id);
      if (rlEmojick == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through rlRoot, as its own field, so getRoot()
      // and rlRoot return the same view.
      return new FragmentSupportBinding((RelativeLayout) rootView, chatRecyclerView,
          emojickRecyclerView, etInput, ivDelete, ivIsuus, ivSupportAdd, ivSupportExpression,
          rlRoot, llAddMore, llInput, binding_popSupportAdd, rlEmojick, rlTitle, tvSend, tvTitle);
    }
    // Reached only through a break, so id is the first missing view in lookup order. For example,
    // with et_input and tv_send both absent, the message names et_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
