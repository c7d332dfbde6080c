/*
 * Binds the fragment_user_center layout, whose root is a NestedScrollView, to typed references for
 * nineteen required children. These are the head area, several RelativeLayout rows and a column of
 * TextView entries. inflate produces the tree, and bind resolves every child by id in declaration
 * order. It builds the binding only if none is missing; otherwise it throws a NullPointerException
 * that names the first absent id. After construction the object is a plain set of final fields
 * read by whichever screen inflates it, and getRoot() is the view that screen displays.
 */
package com.solvivik.smart.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvivik.smart.home.R;

/**
 * Field names are camelCase forms of the layout ids, several of which use underscores, so the
 * layout declares rl_alexa where code reads rlAlexa. Search the layout by the id shown in each
 * field's comment.
 */
public final class FragmentUserCenterBinding implements ViewBinding {
  /**
   * The root view inflated by this binding.
   */
  @NonNull
  public final NestedScrollView root;

  /**
   * View by ID: headView
   */
  @NonNull
  public final RelativeLayout headView;

  /**
   * View by ID: ivHeadImg
   */
  @NonNull
  public final ImageView ivHeadImg;

  /**
   * View by ID: llUpdate
   */
  @NonNull
  public final LinearLayout llUpdate;

  /**
   * View by ID: rl_alexa
   */
  @NonNull
  public final RelativeLayout rlAlexa;

  /**
   * View by ID: rl_google_assistant
   */
  @NonNull
  public final RelativeLayout rlGoogleAssistant;

  /**
   * View by ID: rl_more
   */
  @NonNull
  public final RelativeLayout rlMore;

  /**
   * View by ID: rl_smart_things
   */
  @NonNull
  public final RelativeLayout rlSmartThings;

  /**
   * View by ID: tvAccount
   */
  @NonNull
  public final TextView tvAccount;

  /**
   * View by ID: tv_call_switch
   */
  @NonNull
  public final TextView tvCallSwitch;

  /**
   * View by ID: tv_family
   */
  @NonNull
  public final TextView tvFamily;

  /**
   * View by ID: tv_feedback
   */
  @NonNull
  public final TextView tvFeedback;

  /**
   * View by ID: tv_more
   */
  @NonNull
  public final TextView tvMore;

  /**
   * View by ID: tv_msgcenter
   */
  @NonNull
  public final TextView tvMsgcenter;

  /**
   * View by ID: tvNickName
   */
  @NonNull
  public final TextView tvNickName;

  /**
   * View by ID: tv_package
   */
  @NonNull
  public final TextView tvPackage;

  /**
   * View by ID: tv_recipe
   */
  @NonNull
  public final TextView tvRecipe;

  /**
   * View by ID: tv_settings
   */
  @NonNull
  public final TextView tvSettings;

  /**
   * View by ID: tv_theme
   */
  @NonNull
  public final TextView tvTheme;

  /**
   * View by ID: tv_video_demo
   */
  @NonNull
  public final TextView tvVideoDemo;

  /**
   * Takes all twenty views already resolved and assigns them without validation; bind is the path
   * that ensures none is null before calling here.
   */
  public FragmentUserCenterBinding(@NonNull NestedScrollView root,
      @NonNull RelativeLayout headView, @NonNull ImageView ivHeadImg, @NonNull LinearLayout llUpdate,
      @NonNull RelativeLayout rlAlexa, @NonNull RelativeLayout rlGoogleAssistant,
      @NonNull RelativeLayout rlMore, @NonNull RelativeLayout rlSmartThings,
      @NonNull TextView tvAccount, @NonNull TextView tvCallSwitch, @NonNull TextView tvFamily,
      @NonNull TextView tvFeedback, @NonNull TextView tvMore, @NonNull TextView tvMsgcenter,
      @NonNull TextView tvNickName, @NonNull TextView tvPackage, @NonNull TextView tvRecipe,
      @NonNull TextView tvSettings, @NonNull TextView tvTheme, @NonNull TextView tvVideoDemo) {
    this.root = root;
    this.headView = headView;
    this.ivHeadImg = ivHeadImg;
    this.llUpdate = llUpdate;
    this.rlAlexa = rlAlexa;
    this.rlGoogleAssistant = rlGoogleAssistant;
    this.rlMore = rlMore;
    this.rlSmartThings = rlSmartThings;
    this.tvAccount = tvAccount;
    this.tvCallSwitch = tvCallSwitch;
    this.tvFamily = tvFamily;
    this.tvFeedback = tvFeedback;
    this.tvMore = tvMore;
    this.tvMsgcenter = tvMsgcenter;
    this.tvNickName = tvNickName;
    this.tvPackage = tvPackage;
    this.tvRecipe = tvRecipe;
    this.tvSettings = tvSettings;
    this.tvTheme = tvTheme;
    this.tvVideoDemo = tvVideoDemo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root itself, typed more narrowly than ViewBinding's View.
    return root;
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container-derived
    // layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because with attach true inflate would return
    // parent instead of this layout's root and bind would receive the wrong view. parent is passed
    // only to supply layout params.
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    if (attachToParent) {
      // A null parent fails here, so attachToParent true requires a real parent.
      parent.addView(root);
    }
    // bind runs after the root is added, so a missing child raises its exception with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every lookup below either assigns a local or breaks out to the error path. The locals are
    // scoped to this block, so only id survives into the code after it.
    missingId: {
      // Checks follow field order, so if headView exists and ivHeadImg does not, id equals
      // R.id.ivHeadImg at the break and later ids such as tvVideoDemo are never looked up.
      id = R.id.headView;
      RelativeLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ivHeadImg;
      ImageView ivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.rl_alexa;
      RelativeLayout rlAlexa = ViewBindings.findChildViewById(rootView, id);
      if (rlAlexa == null) {
        break missingId;
      }

      id = R.id.rl_google_assistant;
      RelativeLayout rlGoogleAssistant = ViewBindings.findChildViewById(rootView, id);
      if (rlGoogleAssistant == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_smart_things;
      RelativeLayout rlSmartThings = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartThings == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_call_switch;
      TextView tvCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSwitch == null) {
        break missingId;
      }

      id = R.id.tv_family;
      TextView tvFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvFamily == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_msgcenter;
      TextView tvMsgcenter = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgcenter == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_recipe;
      TextView tvRecipe = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipe == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_video_demo;
      TextView tvVideoDemo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDemo == null) {
        break missingId;
      }

      // Casting rootView needs the layout's root to be a NestedScrollView; another root type would
      // throw ClassCastException only after all nineteen lookups succeeded.
      return new FragmentUserCenterBinding((NestedScrollView) rootView, headView, ivHeadImg,
          llUpdate, rlAlexa, rlGoogleAssistant, rlMore, rlSmartThings, tvAccount, tvCallSwitch,
          tvFamily, tvFeedback, tvMore, tvMsgcenter, tvNickName, tvPackage, tvRecipe, tvSettings,
          tvTheme, tvVideoDemo);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the
    // package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
