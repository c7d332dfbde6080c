/*
 * Binds the views of the fragment_camera_cloud layout to typed fields, so callers need no
 * findViewById calls of their own. The layout is either inflated through inflate or already exists
 * and is passed to bind. bind looks up each required child by ID in a fixed order. It casts each
 * child it finds to its widget type, and two of them are wrapped in their own nested binding
 * classes. If any child is missing, bind stops with an exception. Otherwise it hands every
 * reference to the private constructor, and the binding keeps those references unchanged from then
 * on.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageNetworkTipLayout;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.CameraStorageVideoController;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.widget.QuickPlayView2;

/**
 * One instance holds 25 child references plus the root, all final and set once in the constructor.
 * The RelativeLayout root is exposed twice: through getRoot and through the public rlCameraPanel
 * field, which are the same object.
 */
public final class FragmentCameraCloudBinding implements ViewBinding {
   /**
    * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract. It
    * is always the exact View that was given to bind.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final CameraStorageVideoController cameraCloudController;

   @NonNull
   public final LoadingImageView cameraCloudLoadingImg;

   @NonNull
   public final CameraCloudVideoOpera cameraCloudOpera;

   @NonNull
   public final TextView cameraCloudOverWarning;

   /**
    * This is a nested binding object, not a View. Its own fields reach the views inside the
    * included tool bar layout, and it was created by calling
    * CameraStorageTopToolBarLayoutBinding.bind on the child with ID camera_full_screen_tool_bar.
    */
   @NonNull
   public final CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar;

   @NonNull
   public final CameraStorageNetworkTipLayout cameraNetworkLayout;

   @NonNull
   public final PhotoLayout cameraPhotoLayout;

   /**
    * Holds whatever view carries the ID camera_playback_video_view, cast to ThingCameraView. A
    * view of another class with that ID makes bind fail with a ClassCastException rather than the
    * missing-view exception.
    */
   @NonNull
   public final ThingCameraView cameraPlaybackVideoView;

   @NonNull
   public final ChronometerLayout cameraRecordLy;

   @NonNull
   public final CloudTimebarView cameraTimeBar;

   @NonNull
   public final FrameLayout flAiTag;

   @NonNull
   public final FrameLayout flRecordListLoading;

   @NonNull
   public final FrameLayout flTimeBarContainer;

   /**
    * Declared as a TextView even though its name begins like the ImageView fields. Callers must
    * use TextView methods here, because the type comes from the cast in bind.
    */
   @NonNull
   public final TextView ivAiTag;

   @NonNull
   public final ImageView ivAiTagIcon;

   @NonNull
   public final ImageView ivCloudBirdIdentity;

   @NonNull
   public final ImageView ivCloudPlay;

   @NonNull
   public final LinearLayout llCloudViewSpeedContainer;

   @NonNull
   public final RelativeLayout llTimePiece;

   /**
    * Like cameraFullScreenToolBar, this is a nested binding produced by
    * CameraStorageTimeScaleBinding.bind on the child with ID ll_time_scale_container. It is not
    * the container view itself.
    */
   @NonNull
   public final CameraStorageTimeScaleBinding llTimeScaleContainer;

   @NonNull
   public final ProgressBar pbRecordListLoading;

   @NonNull
   public final QuickPlayView2 portraitQuickView;

   @NonNull
   public final RelativeLayout rlCalendarContainer;

   /**
    * Not looked up by ID. bind assigns the root view cast to RelativeLayout, so this field is
    * identical to getRoot() and to rootView.
    */
   @NonNull
   public final RelativeLayout rlCameraPanel;

   @NonNull
   public final RelativeLayout rlVideoContainer;

   @NonNull
   public final RecyclerView rvCloudRecordList;

   /**
    * Parameters are positional and must follow the order of the call in bind. Several share a
    * type: four RelativeLayouts, three FrameLayouts, three ImageViews and two TextViews. Swapping
    * two of them would still compile and would silently bind the wrong widget to a field. The
    * constructor does no checks and only stores references.
    */
   private FragmentCameraCloudBinding(@NonNull RelativeLayout relativeLayout, @NonNull CameraStorageVideoController cameraStorageVideoController, @NonNull LoadingImageView loadingImageView, @NonNull CameraCloudVideoOpera cameraCloudVideoOpera, @NonNull TextView textView, @NonNull CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar, @NonNull CameraStorageNetworkTipLayout cameraStorageNetworkTipLayout, @NonNull PhotoLayout photoLayout, @NonNull ThingCameraView thingCameraView, @NonNull ChronometerLayout chronometerLayout, @NonNull CloudTimebarView cloudTimebarView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout1, @NonNull CameraStorageTimeScaleBinding llTimeScaleContainer, @NonNull ProgressBar progressBar, @NonNull QuickPlayView2 quickPlayView2, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4, @NonNull RecyclerView recyclerView) {
      this.rootView = relativeLayout;
      this.cameraCloudController = cameraStorageVideoController;
      this.cameraCloudLoadingImg = loadingImageView;
      this.cameraCloudOpera = cameraCloudVideoOpera;
      this.cameraCloudOverWarning = textView;
      this.cameraFullScreenToolBar = cameraFullScreenToolBar;
      this.cameraNetworkLayout = cameraStorageNetworkTipLayout;
      this.cameraPhotoLayout = photoLayout;
      this.cameraPlaybackVideoView = thingCameraView;
      this.cameraRecordLy = chronometerLayout;
      this.cameraTimeBar = cloudTimebarView;
      this.flAiTag = frameLayout;
      this.flRecordListLoading = frameLayout2;
      this.flTimeBarContainer = frameLayout3;
      this.ivAiTag = textView2;
      this.ivAiTagIcon = imageView;
      this.ivCloudBirdIdentity = imageView2;
      this.ivCloudPlay = imageView3;
      this.llCloudViewSpeedContainer = linearLayout;
      this.llTimePiece = relativeLayout1;
      this.llTimeScaleContainer = llTimeScaleContainer;
      this.pbRecordListLoading = progressBar;
      this.portraitQuickView = quickPlayView2;
      this.rlCalendarContainer = relativeLayout2;
      this.rlCameraPanel = relativeLayout3;
      this.rlVideoContainer = relativeLayout4;
      this.rvCloudRecordList = recyclerView;
   }

   /**
    * Accepts a view that has already been inflated, for example from a fragment's own
    * onCreateView. It returns a binding only when every required child is present. Lookups go
    * through ViewBindings.findChildViewById, which searches the children of view rather than view
    * itself.
    */
   @NonNull
   public static FragmentCameraCloudBinding bind(@NonNull View view) {
      // The id variable is reassigned before each lookup, so when a lookup fails it still holds
      // the ID that was just missed. The throw at the end reads it to name that ID.
      int id = R.id.camera_cloud_controller;
      View viewFindChildViewById = ViewBindings.findChildViewById(view, id);
      // Each successful lookup nests one level deeper. A null at any level falls straight out to
      // the final throw, so later lookups are never attempted. Children are therefore checked
      // strictly in this order: if camera_cloud_loading_img is missing, nothing after it is looked
      // up.
      if (viewFindChildViewById != null) {
         // The casts are unchecked. A view that has the right ID but the wrong class raises
         // ClassCastException here instead of the NullPointerException used for missing IDs.
         CameraStorageVideoController cameraStorageVideoController = (CameraStorageVideoController) viewFindChildViewById;
         id = R.id.camera_cloud_loading_img;
         View viewFindChildViewById2 = ViewBindings.findChildViewById(view, id);
         if (viewFindChildViewById2 != null) {
            LoadingImageView loadingImageView = (LoadingImageView) viewFindChildViewById2;
            id = R.id.camera_cloud_opera;
            View viewFindChildViewById3 = ViewBindings.findChildViewById(view, id);
            if (viewFindChildViewById3 != null) {
               CameraCloudVideoOpera cameraCloudVideoOpera = (CameraCloudVideoOpera) viewFindChildViewById3;
               id = R.id.camera_cloud_over_warning;
               View viewFindChildViewById4 = ViewBindings.findChildViewById(view, id);
               if (viewFindChildViewById4 != null) {
                  TextView textView = (TextView) viewFindChildViewById4;
                  id = R.id.camera_full_screen_tool_bar;
                  View viewFindChildViewById5 = ViewBindings.findChildViewById(view, id);
                  if (viewFindChildViewById5 != null) {
                     // The child found here is passed to the nested binding's own bind, which runs
                     // its own required-view checks. A missing view inside the included tool bar
                     // layout therefore fails inside that call, before the remaining lookups in
                     // this method.
                     CameraStorageTopToolBarLayoutBinding cameraFullScreenToolBar = CameraStorageTopToolBarLayoutBinding.bind(viewFindChildViewById5);
                     id = R.id.camera_network_layout;
                     View viewFindChildViewById6 = ViewBindings.findChildViewById(view, id);
                     if (viewFindChildViewById6 != null) {
                        CameraStorageNetworkTipLayout cameraStorageNetworkTipLayout = (CameraStorageNetworkTipLayout) viewFindChildViewById6;
                        id = R.id.camera_photo_layout;
                        View viewFindChildViewById7 = ViewBindings.findChildViewById(view, id);
                        if (viewFindChildViewById7 != null) {
                           PhotoLayout photoLayout = (PhotoLayout) viewFindChildViewById7;
                           id = R.id.camera_playback_video_view;
                           View viewFindChildViewById8 = ViewBindings.findChildViewById(view, id);
                           if (viewFindChildViewById8 != null) {
                              ThingCameraView thingCameraView = (ThingCameraView) viewFindChildViewById8;
                              id = R.id.camera_record_ly;
                              View viewFindChildViewById9 = ViewBindings.findChildViewById(view, id);
                              if (viewFindChildViewById9 != null) {
                                 ChronometerLayout chronometerLayout = (ChronometerLayout) viewFindChildViewById9;
                                 id = R.id.camera_time_bar;
                                 View viewFindChildViewById10 = ViewBindings.findChildViewById(view, id);
                                 if (viewFindChildViewById10 != null) {
                                    CloudTimebarView cloudTimebarView = (CloudTimebarView) viewFindChildViewById10;
                                    id = R.id.fl_ai_tag;
                                    View viewFindChildViewById11 = ViewBindings.findChildViewById(view, id);
                                    if (viewFindChildViewById11 != null) {
                                       FrameLayout frameLayout = (FrameLayout) viewFindChildViewById11;
                                       id = R.id.fl_record_list_loading;
                                       View viewFindChildViewById12 = ViewBindings.findChildViewById(view, id);
                                       if (viewFindChildViewById12 != null) {
                                          FrameLayout frameLayout2 = (FrameLayout) viewFindChildViewById12;
                                          id = R.id.fl_time_bar_container;
                                          View viewFindChildViewById13 = ViewBindings.findChildViewById(view, id);
                                          if (viewFindChildViewById13 != null) {
                                             FrameLayout frameLayout3 = (FrameLayout) viewFindChildViewById13;
                                             id = R.id.iv_ai_tag;
                                             View viewFindChildViewById14 = ViewBindings.findChildViewById(view, id);
                                             if (viewFindChildViewById14 != null) {
                                                TextView textView2 = (TextView) viewFindChildViewById14;
                                                id = R.id.iv_ai_tag_icon;
                                                View viewFindChildViewById15 = ViewBindings.findChildViewById(view, id);
                                                if (viewFindChildViewById15 != null) {
                                                   ImageView imageView = (ImageView) viewFindChildViewById15;
                                                   id = R.id.iv_cloud_bird_identity;
                                                   View viewFindChildViewById16 = ViewBindings.findChildViewById(view, id);
                                                   if (viewFindChildViewById16 != null) {
                                                      ImageView imageView2 = (ImageView) viewFindChildViewById16;
                                                      id = R.id.iv_cloud_play;
                                                      View viewFindChildViewById17 = ViewBindings.findChildViewById(view, id);
                                                      if (viewFindChildViewById17 != null) {
                                                         ImageView imageView3 = (ImageView) viewFindChildViewById17;
                                                         id = R.id.ll_cloud_view_speed_container;
                                                         View viewFindChildViewById18 = ViewBindings.findChildViewById(view, id);
                                                         if (viewFindChildViewById18 != null) {
                                                            LinearLayout linearLayout = (LinearLayout) viewFindChildViewById18;
                                                            id = R.id.ll_time_piece;
                                                            View viewFindChildViewById19 = ViewBindings.findChildViewById(view, id);
                                                            if (viewFindChildViewById19 != null) {
                                                               RelativeLayout relativeLayout = (RelativeLayout) viewFindChildViewById19;
                                                               id = R.id.ll_time_scale_container;
                                                               View viewFindChildViewById20 = ViewBindings.findChildViewById(view, id);
                                                               if (viewFindChildViewById20 != null) {
                                                                  // Same pattern as the tool bar include. The nested
                                                                  // binding receives only the found child and searches
                                                                  // beneath it, so its required views must be
                                                                  // descendants of ll_time_scale_container.
                                                                  CameraStorageTimeScaleBinding llTimeScaleContainerBind = CameraStorageTimeScaleBinding.bind(viewFindChildViewById20);
                                                                  id = R.id.pb_record_list_loading;
                                                                  View viewFindChildViewById21 = ViewBindings.findChildViewById(view, id);
                                                                  if (viewFindChildViewById21 != null) {
                                                                     ProgressBar progressBar = (ProgressBar) viewFindChildViewById21;
                                                                     id = R.id.portrait_quick_view;
                                                                     View viewFindChildViewById22 = ViewBindings.findChildViewById(view, id);
                                                                     if (viewFindChildViewById22 != null) {
                                                                        QuickPlayView2 quickPlayView2 = (QuickPlayView2) viewFindChildViewById22;
                                                                        id = R.id.rl_calendar_container;
                                                                        View viewFindChildViewById23 = ViewBindings.findChildViewById(view, id);
                                                                        if (viewFindChildViewById23 != null) {
                                                                           RelativeLayout relativeLayout2 = (RelativeLayout) viewFindChildViewById23;
                                                                           // The root itself is cast here without any lookup.
                                                                           // It requires the inflated layout's root element to
                                                                           // be a RelativeLayout, or a ClassCastException
                                                                           // follows. This value later fills both rootView and
                                                                           // rlCameraPanel.
                                                                           RelativeLayout relativeLayout3 = (RelativeLayout) view;
                                                                           // The last two lookups come after the root cast. A
                                                                           // root of the wrong type therefore fails before
                                                                           // rl_video_container or rv_cloud_record_list is
                                                                           // checked.
                                                                           id = R.id.rl_video_container;
                                                                           View viewFindChildViewById24 = ViewBindings.findChildViewById(view, id);
                                                                           if (viewFindChildViewById24 != null) {
                                                                              RelativeLayout relativeLayout4 = (RelativeLayout) viewFindChildViewById24;
                                                                              id = R.id.rv_cloud_record_list;
                                                                              View viewFindChildViewById25 = ViewBindings.findChildViewById(view, id);
                                                                              if (viewFindChildViewById25 != null) {
                                                                                 // relativeLayout3 is passed twice, as the root and
                                                                                 // as rlCameraPanel, while relativeLayout (from
                                                                                 // ll_time_piece) lands in llTimePiece. The
                                                                                 // RecyclerView is cast inline because it is used
                                                                                 // nowhere else.
                                                                                 return new FragmentCameraCloudBinding(relativeLayout3, cameraStorageVideoController, loadingImageView, cameraCloudVideoOpera, textView, cameraFullScreenToolBar, cameraStorageNetworkTipLayout, photoLayout, thingCameraView, chronometerLayout, cloudTimebarView, frameLayout, frameLayout2, frameLayout3, textView2, imageView, imageView2, imageView3, linearLayout, relativeLayout, llTimeScaleContainerBind, progressBar, quickPlayView2, relativeLayout2, relativeLayout3, relativeLayout4, (RecyclerView) viewFindChildViewById25);
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only after some lookup returned null. getResourceName turns the integer ID into
      // its full resource name in package:type/entry form, so the message names the missing child
      // instead of a bare number.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /**
    * Uses no parent and never attaches. Because the layout is inflated without a parent, the
    * root's layout_ attributes are not turned into LayoutParams. The caller must set them when it
    * adds the root to a container.
    */
   @NonNull
   public static FragmentCameraCloudBinding inflate(@NonNull LayoutInflater layoutInflater) {
      return inflate(layoutInflater, null, false);
   }

   /**
    * The parent, when given, is used during inflation so the root gets LayoutParams that match it.
    * If attachToParent is true, viewGroup must not be null, since addView is called on it
    * directly.
    */
   @NonNull
   public static FragmentCameraCloudBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
      // Always inflates with attachToRoot false, even when attachToParent is true. With true,
      // inflate would return the parent instead of the layout root, and bind needs the
      // RelativeLayout root itself.
      View viewInflate = layoutInflater.inflate(R.layout.fragment_camera_cloud, viewGroup, false);
      if (attachToParent) {
         // The attach happens before bind runs. The view may already be added to the parent when
         // bind throws for a missing child, and it is not removed again.
         viewGroup.addView(viewInflate);
      }
      // Any exception from bind propagates unchanged, so a layout that does not match this class
      // fails here rather than later at first field access.
      return bind(viewInflate);
   }

   @Override // androidx.viewbinding.ViewBinding
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
