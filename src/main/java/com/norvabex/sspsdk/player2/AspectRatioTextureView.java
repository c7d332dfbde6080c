/*
 * TextureView that measures itself to keep the video's aspect ratio within its measure specs.
 * setVideoSize and setRotation request a new layout only when their value actually changes. When
 * rotated by 90 or 270 degrees, onMeasure swaps the width and height specs so the rotated content
 * fits its bounds. Until both video dimensions are positive, it falls back to default sizes.
 */
package com.norvabex.sspsdk.player2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

@SuppressLint("ViewConstructor")
class AspectRatioTextureView extends TextureView {

  /**
   * Zero means unknown; onMeasure then keeps the default size.
   */
  public int videoHeight = 0;
  public int videoWidth = 0;

  public AspectRatioTextureView(@NonNull Context context) {
    super(context);
  }

  /**
   * The size is stored when either width or height differs from the stored values. A change in
   * just one of them is also applied.
   */
  public void setVideoSize(int w, int h) {
    if (this.videoWidth != w || this.videoHeight != h) {
      this.videoWidth = w;
      this.videoHeight = h;
      this.requestLayout();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The cast truncates fractional angles, so only exactly 90 or 270 swaps the specs; -90 does
    // not.
    int rotation = (int) getRotation();
    int videoWidth = this.videoWidth;
    int videoHeight = this.videoHeight;
    int parentHeight = ((View) this.getParent()).getMeasuredHeight();
    int parentWidth = ((View) this.getParent()).getMeasuredWidth();
    int mVideoSectionWidth = videoWidth;
    int mVideoSectionHeight = videoHeight;
    int changedHeightMeasureSpec = heightMeasureSpec;
    int changedWidthMeasureSpec = widthMeasureSpec;

    if (rotation == 90 || rotation == 270) {
      changedHeightMeasureSpec = widthMeasureSpec;
      changedWidthMeasureSpec = heightMeasureSpec;
    }

    // With an UNSPECIFIED spec this returns the video dimension, otherwise the spec size.
    int width = getDefaultSize(videoWidth, changedWidthMeasureSpec);
    int height = getDefaultSize(videoHeight, changedHeightMeasureSpec);

    if (videoWidth <= 0 || videoHeight <= 0) {
      setMeasuredDimension(width, height);
      return;
    }

    int widthMode = MeasureSpec.getMode(changedWidthMeasureSpec);
    width = MeasureSpec.getSize(changedWidthMeasureSpec);
    int heightMode = MeasureSpec.getMode(changedHeightMeasureSpec);
    height = MeasureSpec.getSize(changedHeightMeasureSpec);
    if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
      // Both sides fixed: the side that is too large for the ratio shrinks. Example: 1080x1080
      // with 1920x1080 video gives height 1080*1080/1920 = 607, truncated by integer division.
      if (mVideoSectionWidth * height < width * mVideoSectionHeight) {
        width = height * mVideoSectionWidth / mVideoSectionHeight;
      } else if (mVideoSectionWidth * height > width * mVideoSectionHeight) {
        height = width * mVideoSectionHeight / mVideoSectionWidth;
      }
    } else if (widthMode == MeasureSpec.EXACTLY) {
      // Example: width exactly 1080 and 16:9 video give height 607, unless an AT_MOST height is
      // smaller, in which case the width shrinks to fit that height instead.
      int desiredHeight = width * mVideoSectionHeight / mVideoSectionWidth;
      if (heightMode == MeasureSpec.AT_MOST && desiredHeight > height) {
        width = height * mVideoSectionWidth / mVideoSectionHeight;
      } else {
        height = desiredHeight;
      }
    } else if (heightMode == MeasureSpec.EXACTLY) {
      // Mirrors the width-exact branch, deriving the width from the fixed height.
      int desiredWidth = height * videoWidth / videoHeight;
      if (widthMode == MeasureSpec.AT_MOST && desiredWidth > width) {
        height = width * mVideoSectionHeight / mVideoSectionWidth;
      } else {
        width = desiredWidth;
      }
    } else {
      // Neither side fixed: starts from the video's native size and scales down to fit an AT_MOST
      // height, then an AT_MOST width.
      int curW = videoWidth;
      int curH = videoHeight;
      if (heightMode == MeasureSpec.AT_MOST && curH > height) {
        curW = height * videoWidth / videoHeight;
      } else {
        height = curH;
      }
      if (widthMode == MeasureSpec.AT_MOST && curW > width) {
        height = width * mVideoSectionHeight / mVideoSectionWidth;
      } else {
        width = curW;
      }
    }

    setMeasuredDimension(width, height);
  }

  @Override
  public void setRotation(float rotation) {
    // Skipping unchanged values avoids needless layout passes; a new layout is needed because
    // onMeasure depends on the rotation.
    if (rotation != getRotation()) {
      super.setRotation(rotation);
      requestLayout();
    }
  }

}
