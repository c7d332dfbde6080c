/*
 * Shows the cloud storage empty-state panel, the purchase banner and a timed over-limit warning
 * inside a container view passed in by the caller. The constructor looks up every view once and
 * routes clicks on the banner card, the subscribe button, the empty-state button and the warning
 * to one callback, which forwards the clicked view to the listener given to init.
 * showCloudServiceDataEmpty maps a status code to panel visibility, texts and a rotation flag that
 * callers read through isCanScreenRotation. banner fills the purchase banner from an optional
 * bean, falling back to a bundled image.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;

public class NoCloudDataAssist implements RXClickUtils.IRxCallback {
    private static final String TAG = "[CLOUD]NoCloudDataAssist";
    private final View mContainerView;
    private Activity mActivity;
    private CardView buyCloudBanner;
    private Button btnBuyCloud;
    private Button emptyBtn;
    private TextView emptyTxt;
    private TextView cloudOverWarning;
    private LinearLayout emptyContentLl;
    private LinearLayout mllBuyCloudStorageContainer;
    private RelativeLayout mrlCloudNoData;
    /**
     * Posted by status 10004 to hide the warning later; one shared instance lets a repeat post
     * cancel the pending one.
     */
    private final Runnable hideOverWarning = new Runnable() {
        @Override
        public void run() {
            cloudOverWarning.setVisibility(View.GONE);
        }
    };

    public NoCloudDataAssist(Activity activity, View containerView) {
        this.mActivity = activity;
        this.mContainerView = containerView;
        findView();
    }

    private void findView() {

        cloudOverWarning = findViewById(R.id.camera_cloud_over_warning);

        emptyContentLl = findViewById(R.id.empty_content_ll);
        emptyTxt = findViewById(R.id.empty_content);
        emptyBtn = findViewById(R.id.storage_opera_btn);
        mllBuyCloudStorageContainer = findViewById(R.id.ll_buy_cloud_storage);
        mrlCloudNoData = findViewById(R.id.rl_cloud_no_data);
        buyCloudBanner = findViewById(R.id.cardview_buy_cloud);
        btnBuyCloud = findViewById(R.id.btn_open_now);
        // Every registered view reports to rxOnClick, so the listener tells them apart by the View
        // it receives.
        RXClickUtils.clickView(buyCloudBanner, this);
        RXClickUtils.clickView(btnBuyCloud, this);
        RXClickUtils.clickView(emptyBtn, this);
        RXClickUtils.clickView(cloudOverWarning, this);
    }

    /**
     * Unchecked cast: the caller's declared type must match the view behind the id, or a
     * ClassCastException appears where the result is used.
     */
    private <T> T findViewById(int id) {
        return (T)mContainerView.findViewById(id);
    }

    private OnChildClickListener childClickListener;

    /**
     * A null bean shows only the bundled background and leaves the title and detail texts as they
     * are.
     */
    public void banner(CameraCloudBannerBean cameraCloudBannerBeanCall) {
        SimpleDraweeView ivBg = findViewById(R.id.iv_no_sdcard_banner_bg);
        if (cameraCloudBannerBeanCall == null) {
            ivBg.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_buy_cloud_bg);
        } else {
            TextView tvTitle = findViewById(R.id.tv_no_sdcard_banner_title);
            TextView tvDetail = findViewById(R.id.tv_no_sdcard_banner_detail);
            tvTitle.setText(cameraCloudBannerBeanCall.getTitle());
            tvDetail.setText(cameraCloudBannerBeanCall.getDesc());
            GenericDraweeHierarchy hierarchy = ivBg.getHierarchy();
            // If the remote image fails to load, the bundled background is drawn instead,
            // stretched with FIT_XY.
            hierarchy.setFailureImage(com.calverex.smart.ipc.camera.ui.R.drawable.camera_buy_cloud_bg, ScalingUtils.ScaleType.FIT_XY);
            // Passing the current controller lets Fresco reuse it instead of building a new one
            // each time the banner is refreshed.
            AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(ivBg.getController()))
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            // Once the image is in place, the detail text is limited to the lines
                            // that fit its measured height; for example 130 px tall with 20 px
                            // lines gives 130 / 20 = 6 lines, integer division dropping the rest.
                            int lineHeight = tvDetail.getLineHeight();
                            // A line height of 0 would divide by zero below, so 20 px is used
                            // instead.
                            if (lineHeight == 0) {
                                lineHeight = 20;
                            }
                            int height = tvDetail.getHeight();
                            // A view not yet laid out reports height 0; then the line limit is
                            // left unchanged.
                            if (height > 0) {
                                tvDetail.setMaxLines(height / lineHeight);
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }
                    }).setUri(cameraCloudBannerBeanCall.getImageUrl()).build();
            ivBg.setHierarchy(hierarchy);
            ivBg.setController(controller);
        }
    }

    public Button getEmptyBtn() {
        return emptyBtn;
    }

    public interface OnChildClickListener {
        void onVideoChildClick(View v);
    }

    /**
     * Until this is called, clicks on the registered views are dropped because the listener is
     * null.
     */
    public void init(OnChildClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * True while the no-data panel is hidden and false while it covers the page; set by each
     * branch of showCloudServiceDataEmpty.
     */
    private boolean mCanScreenRotation = true;

    public boolean isCanScreenRotation() {
        return mCanScreenRotation;
    }

    @Override
    public void rxOnClick(View v) {
        if (null != childClickListener) childClickListener.onVideoChildClick(v);
    }

    /**
     * Full screen puts the warning at the top edge; otherwise it sits 44 dp lower, converted to
     * pixels.
     */
    public void screenChange(boolean isFull) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cloudOverWarning.getLayoutParams();
        params.setMargins(0, isFull ? 0 : DensityUtil.dip2px(44.0F), 0, 0);
        cloudOverWarning.setLayoutParams(params);
    }

    /**
     * Status 0, 10002 and any code not listed hide the panel and allow rotation; 3 and 10006 show
     * the load-failed text with a visible retry button; 10001 and 10005 show their own text, hide
     * the empty button and show the purchase container.
     */
    public void showCloudServiceDataEmpty(int state) {
        L.i(TAG, "showCloudServiceDataEmpty,status=" + state);
        if (state == 0) {
            mrlCloudNoData.setVisibility(View.GONE);
            mCanScreenRotation = true;
            return;
        }
        switch (state) {
            case 3:
            case 10006:
                mrlCloudNoData.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_errormsg_data_load_failed);
                // The label is set even in branches that hide the button, so it reads correctly if
                // the button is shown later.
                emptyBtn.setText(R.string.retry);
                emptyBtn.setVisibility(View.VISIBLE);
                mllBuyCloudStorageContainer.setVisibility(View.GONE);
                mCanScreenRotation = false;
                break;
            case 10001:
                mrlCloudNoData.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_cloudstorage_status_off);
                emptyBtn.setText(R.string.ipc_cloud_subscribe_now);
                emptyBtn.setVisibility(View.GONE);
                mllBuyCloudStorageContainer.setVisibility(View.VISIBLE);
                mCanScreenRotation = false;
                break;
            case 10004:
                mrlCloudNoData.setVisibility(View.GONE);
                cloudOverWarning.setVisibility(View.VISIBLE);
                // hide the over-limit warning again after one minute
                cloudOverWarning.removeCallbacks(hideOverWarning);
                cloudOverWarning.postDelayed(hideOverWarning, 60000L);
                mCanScreenRotation = true;
                break;
            case 10005:
                mrlCloudNoData.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_live_page_cstorage_expired);
                emptyBtn.setText(R.string.ipc_cstorage_button_renew);
                emptyBtn.setVisibility(View.GONE);
                mllBuyCloudStorageContainer.setVisibility(View.VISIBLE);
                mCanScreenRotation = false;
                break;
            case 10002:
            default:
                mrlCloudNoData.setVisibility(View.GONE);
                mCanScreenRotation = true;
                break;
        }
    }
}
