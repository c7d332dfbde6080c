package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Typed handles onto camera_activity_media_message2, the page of BaseCameraMediaActivity: the top bar (back, title,
 * date, delete, share, download) and the picture and video panels it includes.
 */
public final class CameraActivityMediaMessage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBack;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumDownload;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final CameraIncludeVideoPanelNewBinding layoutVideoPanel;

  @NonNull
  public final CameraActivityPicMessageNewBinding newuiMessageVideo;

  private CameraActivityMediaMessage2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumBack,
      @NonNull ImageView albumDelete, @NonNull ImageView albumDownload, @NonNull ImageView albumShare,
      @NonNull TextView albumSubtitle, @NonNull TextView albumTitle, @NonNull ConstraintLayout clTopBar,
      @NonNull CameraIncludeVideoPanelNewBinding layoutVideoPanel,
      @NonNull CameraActivityPicMessageNewBinding newuiMessageVideo) {
    this.rootView = rootView;
    this.albumBack = albumBack;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.clTopBar = clTopBar;
    this.layoutVideoPanel = layoutVideoPanel;
    this.newuiMessageVideo = newuiMessageVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMediaMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.camera_activity_media_message2, null, false));
  }

  @NonNull
  public static CameraActivityMediaMessage2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_back;
      ImageView albumBack = ViewBindings.findChildViewById(rootView, id);
      if (albumBack == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ImageView albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
        break missingId;
      }

      id = R.id.album_share;
      ImageView albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_subtitle;
      TextView albumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (albumSubtitle == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.layout_video_panel;
      View layoutVideoPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPanel == null) {
        break missingId;
      }
      CameraIncludeVideoPanelNewBinding binding_layoutVideoPanel = CameraIncludeVideoPanelNewBinding.bind(layoutVideoPanel);

      id = R.id.newui_message_video;
      View newuiMessageVideo = ViewBindings.findChildViewById(rootView, id);
      if (newuiMessageVideo == null) {
        break missingId;
      }
      CameraActivityPicMessageNewBinding binding_newuiMessageVideo = CameraActivityPicMessageNewBinding.bind(newuiMessageVideo);

      return new CameraActivityMediaMessage2Binding((ConstraintLayout) rootView, albumBack, albumDelete, albumDownload,
          albumShare, albumSubtitle, albumTitle, clTopBar, binding_layoutVideoPanel, binding_newuiMessageVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
