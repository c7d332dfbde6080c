/*
 * Manages two overlays on the playback screen that appear when the device has no SD card: a plain
 * notice (playbackNoSdcard) and a notice with a cloud storage offer (playbackNoSdcardCommon).
 * setPlaybackNoSdcardVisibility records the state, tells the listener, picks an overlay from cloud
 * support and the NVR sub-device check, and fills in its texts. hasBuyCloudStorage and
 * errorCameraPlaybackUI both redraw through that method, so mHasNoSdcard and isCloudStorageRunning
 * together decide what is shown. banner fills the offer overlay's banner. The buy controls log a
 * stat event, request a cloud storage URL and open it in a web container.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCloud;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;

@ThingRequireApi(
        types = {StatService.class}
)
public class NoSDCardAssist {

    private static final String TAG = "[PLAYBACK]NoSDCardAssist";

    private final Activity mActivity;
    private final String mDevId;

    // Last value given to setPlaybackNoSdcardVisibility. hasBuyCloudStorage and
    // errorCameraPlaybackUI read it so they can redraw without being told the card state again.
    private boolean mHasNoSdcard = false;

    private StatService statService;

    // Whether cloud storage is already active. It is changed only through hasBuyCloudStorage. It
    // decides the button text and whether the buy card and button are shown.
    private boolean isCloudStorageRunning = false;

    public LinearLayout playbackNoSdcard;

    public RelativeLayout playbackNoSdcardCommon;

    private SdCardStatusListener mSdCardStatusListener;

    // rootView must contain both overlay ids, because the touch listeners below are set on the
    // found views without a null check.
    public NoSDCardAssist(Activity activity, View rootView, String devId, SdCardStatusListener listener){
        this.mActivity = activity;
        mDevId = devId;
        mSdCardStatusListener = listener;
        statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        playbackNoSdcard = rootView.findViewById(R.id.playback_no_sdcard);
        playbackNoSdcardCommon = rootView.findViewById(R.id.playback_no_sdcard_common);
        // Returning true consumes every touch, so touches on a visible overlay never reach the
        // player views underneath it.
        playbackNoSdcard.setOnTouchListener((v, event) -> true);
        playbackNoSdcardCommon.setOnTouchListener((v, event) -> true);
    }

    // The same random id goes into the stat event and the URL request, so the two can be matched
    // to each other.
    private void gotoBuyCloudStorage() {
        String guid = RandomStringGenerator.generateRandomRtId();
        HashMap<String, String> map = new HashMap<>();
        map.put("utm_rtid", guid);
        if (null != statService) {
            statService.event("thing_BfPAyYgHRNW1ubSFgZr3hzpcbUEXI8jU", map);
        }
        // If the biz service cannot be found, only the stat event is sent and nothing opens.
        AbsCameraBizService service = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (null != service) {
            // The home id is sent as a decimal string built by concatenation.
            long home = FamilyManagerUtils.getCurrentHomeId();
            service.createCloudCameraInside(mDevId).getCloudStorageUrlConfig(true, home + "", mDevId, guid, ThingUtil.getLang(AppUtils.getContext()),
                    new Business.ResultListener<JSONObject>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                            // The toast shows the localized fail string followed by the server
                            // error code in parentheses.
                            CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(com.calverex.smart.camera.panelimpl.R.string.fail) + "(" + businessResponse.getErrorCode() + ")");
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                            // The whole response JSON is handed to the web container, which reads
                            // the page config from it.
                            CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mActivity,
                                    jsonObject, null);
                        }
                    });
        }
    }


    // A null bean only sets the local fallback drawable. Title and description keep whatever text
    // they already had.
    public void banner(CameraCloudBannerBean bean) {
        SimpleDraweeView bgView = playbackNoSdcardCommon.findViewById(R.id.iv_no_sdcard_banner_bg);
        if (bean == null) {
            bgView.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_buy_cloud_bg);
            return;
        }

        TextView titleView = playbackNoSdcardCommon.findViewById(R.id.tv_no_sdcard_banner_title);
        TextView tvDetail = playbackNoSdcardCommon.findViewById(R.id.tv_no_sdcard_banner_detail);
        titleView.setText(bean.getTitle());
        tvDetail.setText(bean.getDesc());
        GenericDraweeHierarchy hierarchy = bgView.getHierarchy();
        // The same fallback drawable, stretched FIT_XY, replaces a remote image that fails to
        // load.
        hierarchy.setFailureImage(com.calverex.smart.ipc.camera.ui.R.drawable.camera_buy_cloud_bg, ScalingUtils.ScaleType.FIT_XY);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it when banner is called again on the same
        // view.
        AbstractDraweeController controller = builder
                .setOldController(bgView.getController())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Once the image is set, the detail text is cut to the lines that fit its
                        // height. For example, a height of 65 with a line height of 20 gives 3
                        // lines. A line height of 0 falls back to 20 to avoid dividing by zero. A
                        // height of 0, before layout, leaves the line limit unchanged.
                        int lineHeight = tvDetail.getLineHeight();
                        if (lineHeight == 0) {
                            lineHeight = 20;
                        }
                        int height = tvDetail.getHeight();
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
                })
                .setUri(bean.getImageUrl())
                .build();
        // Applies the hierarchy again with the failure image added above.
        bgView.setHierarchy(hierarchy);
        bgView.setController(controller);
    }


    // Receives true when a card is present. This is the inverse of the no-card flag passed to
    // setPlaybackNoSdcardVisibility.
    public interface SdCardStatusListener {
        void onSdCardStatusChanged(boolean hasSdCard);
    }


    // Acts only while a card is present. It hides both overlays again and notifies the listener
    // with true. While there is no card, the overlays stay as they are.
    public void errorCameraPlaybackUI() {
        if (!mHasNoSdcard) {
            setPlaybackNoSdcardVisibility(false);
        }
    }


    // Redraws only when the value actually changes, reusing the stored card state. With a card
    // present, this just hides both overlays and notifies the listener again.
    public void hasBuyCloudStorage(boolean isCloudStorageRunning) {
        if (this.isCloudStorageRunning != isCloudStorageRunning) {
            this.isCloudStorageRunning = isCloudStorageRunning;
            setPlaybackNoSdcardVisibility(mHasNoSdcard);
        }
    }


    public boolean isHasNoSdcard() {
        return mHasNoSdcard;
    }


    // The listener is notified on every call, before the overlays change, even when the state is
    // the same as before.
    public void setPlaybackNoSdcardVisibility(boolean hasNoSdcard) {
        mHasNoSdcard = hasNoSdcard;
        L.i(TAG, "setPlaybackNoSdcardVisibility has sdcard=" + !mHasNoSdcard);
        if (mSdCardStatusListener != null) {
            mSdCardStatusListener.onSdCardStatusChanged(!hasNoSdcard);
        }
        if (hasNoSdcard) {
            IThingIPCCloud cloudService = ThingIPCSdk.getCloud();
            // A missing cloud service counts as no cloud support.
            boolean isSupportCloudStorage = cloudService != null && cloudService.isSupportCloudStorage(mDevId);
            // The offer overlay is chosen only for a device that supports cloud storage and is not
            // an NVR sub-device. Every other case falls back to the plain overlay.
            if (isSupportCloudStorage && !DeviceInfoUtils.isNvrSubDevice(mDevId)) {
                playbackNoSdcard.setVisibility(View.GONE);
                playbackNoSdcardCommon.setVisibility(View.VISIBLE);
                // This stat event fires every time the offer overlay is shown, so repeated calls
                // log it again.
                if (null != statService) statService.event("thing_zMGBw4HUFg0CqsIbi8O3wbQTk3PIkIrs");
            } else {
                playbackNoSdcard.setVisibility(View.VISIBLE);
                playbackNoSdcardCommon.setVisibility(View.GONE);
            }
            // The NVR check comes first. A sub-device gets the NVR texts in the plain overlay
            // whether or not it supports cloud storage, which matches the plain overlay being
            // shown for it above.
            boolean subDevice = DeviceInfoUtils.isNvrSubDevice(mDevId);
            if (subDevice) {
                ImageView icon = playbackNoSdcard.findViewById(R.id.iv_icon);
                TextView tvTitle = playbackNoSdcard.findViewById(R.id.tv_title);
                TextView tvContent = playbackNoSdcard.findViewById(R.id.tv_content);
                icon.setImageResource(ThemeUtils.getTypedValueByAttribute(mActivity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_playback_no_sdcard_nvr).resourceId);
                tvTitle.setText(mActivity.getString(R.string.nvr_storage_page_none));
                tvContent.setText(mActivity.getString(R.string.nvr_storage_page_none_help_tip));
            } else if (!isSupportCloudStorage) {
                ImageView icon = playbackNoSdcard.findViewById(R.id.iv_icon);
                TextView tvTitle = playbackNoSdcard.findViewById(R.id.tv_title);
                TextView tvContent = playbackNoSdcard.findViewById(R.id.tv_content);
                icon.setImageResource(ThemeUtils.getTypedValueByAttribute(mActivity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_playback_no_sdcard_1).resourceId);
                tvTitle.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_unsupported));
                tvContent.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_unsupported_tip));
            } else {
                ImageView icon = playbackNoSdcardCommon.findViewById(R.id.iv_icon);
                TextView tvTitle = playbackNoSdcardCommon.findViewById(R.id.tv_title);
                TextView tvContent = playbackNoSdcardCommon.findViewById(R.id.tv_content);
                icon.setImageResource(ThemeUtils.getTypedValueByAttribute(mActivity, com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_playback_no_sdcard_1).resourceId);
                tvTitle.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had));
                tvContent.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_cloud_had_tip));
                Button btnOpentNow = playbackNoSdcardCommon.findViewById(R.id.btn_open_now);
                if (isCloudStorageRunning) {
                    btnOpentNow.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_goto_cloud));
                } else {
                    btnOpentNow.setText(mActivity.getString(R.string.ipc_sdcard_page_sdcard_none_buy_cloud));
                }
                // The buy card and button are hidden while cloud storage is running and shown
                // otherwise.
                View cardViewBuyCloud = playbackNoSdcardCommon.findViewById(R.id.cardview_buy_cloud);
                cardViewBuyCloud.setVisibility(isCloudStorageRunning ? View.GONE : View.VISIBLE);
                View btnOpenNow = playbackNoSdcardCommon.findViewById(R.id.btn_open_now);
                btnOpenNow.setVisibility(isCloudStorageRunning ? View.GONE : View.VISIBLE);
                // The click listeners are replaced on each call, and both lead to the same
                // purchase flow.
                cardViewBuyCloud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoBuyCloudStorage();
                    }
                });
                btnOpenNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoBuyCloudStorage();
                    }
                });
            }
        } else {
            // Card present: both overlays are hidden whatever the cloud state is.
            playbackNoSdcard.setVisibility(View.GONE);
            playbackNoSdcardCommon.setVisibility(View.GONE);
        }
    }
}
