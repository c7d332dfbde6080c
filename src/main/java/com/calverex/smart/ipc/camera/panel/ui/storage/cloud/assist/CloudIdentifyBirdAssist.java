/*
 * Drives a one-tap bird identification feature on the cloud storage screen. It looks up a bird
 * identity microservice, builds a presenter around a recognition view callback, and shows or hides
 * the identify button from two async checks, device capacity and service status. A tap first hands
 * a RecordCallback to the host listener. When that callback's onStop runs, the code takes a silent
 * snapshot, checks that the service is running, shows a scan dialog and starts identification on
 * the saved image. Results return through the view callbacks, which close the dialog, release the
 * orientation lock, and then open a mini app with the result, show an error toast or offer a cloud
 * storage purchase. initBirdService must run before taps can work, because birdIdentity and the
 * callbacks use the presenter and view it creates, and onDestroy releases the presenter.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;

import java.io.File;

public class CloudIdentifyBirdAssist {
    /**
     * Resolved through MicroServiceManager; while it is null the button stays hidden unless
     * already latched visible, and birdIdentity skips the snapshot.
     */
    private AbsCameraBirdIdentityService absCameraBirdIdentityService = null;
    private IRecognitionPresenter iRecognitionPresenter;
    private final View mContainerView;
    private final String mDevId;
    private final ICameraCloudPresenter mICameraCloudPresenter;
    /**
     * Latched flag: both async checks in initBirdService write it only while it is false, so once
     * either reports support it stays true for this instance.
     */
    private Boolean isSupportBirdService = false;
    private ImageView album_bird_identity;
    final Activity mActivity;
    private IRecognitionView iRecognitionView;
    /**
     * Recreated on every identification attempt; the previous dialog is dismissed first.
     */
    BirdIdentificationScanDialog identificationScanDialog;
    /**
     * Snapshot path of the current attempt, reset to empty at each tap and filled by the RUNNING
     * branch before startBirdIdentity reads it.
     */
    private String identificationPath;
    private OnBirdIdentityListener mOnBirdIdentityListener;

    /**
     * Lets the host run its own step first; identification starts only when the host invokes
     * onStop on the callback it receives.
     */
    public interface OnBirdIdentityListener {
        void onBeforeBirdIdentity(RecordCallback recordCallback);
    }

    /**
     * containerView must contain iv_cloud_bird_identity; the click listener is wired here, but the
     * service and presenter are created only in initBirdService.
     */
    public CloudIdentifyBirdAssist(@NonNull Activity activity, View containerView,
                                   @NonNull ICameraCloudPresenter iCameraCloudPresenter, @NonNull String devId,
                                   @NonNull OnBirdIdentityListener onBirdIdentityListener) {
        this.mActivity = activity;
        this.mContainerView = containerView;

        album_bird_identity = containerView.findViewById(R.id.iv_cloud_bird_identity);
        this.mICameraCloudPresenter = iCameraCloudPresenter;
        this.mDevId = devId;
        this.mOnBirdIdentityListener = onBirdIdentityListener;
        init();
    }

    private void init() {
        // With no listener a tap does nothing; with one, birdIdentity runs only after the host
        // calls onStop.
        album_bird_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnBirdIdentityListener) {
                    mOnBirdIdentityListener.onBeforeBirdIdentity(new RecordCallback() {
                        @Override
                        public void onStop() {
                            birdIdentity();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reached from onRecognitionStart; looks the service up again if onDestroy cleared it, and
     * does nothing while the presenter is null. The current time in milliseconds, as a string, is
     * passed as the first argument.
     */
    final void startBirdIdentity() {
        if (absCameraBirdIdentityService == null) {
            absCameraBirdIdentityService = MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        }
        if (null != iRecognitionPresenter) {
            // Passes the file stored by the RUNNING branch of the tap-time service check.
            iRecognitionPresenter.startBirdIdentity(System.currentTimeMillis() + "", new File(identificationPath));
        }
    }

    /**
     * One identification attempt: reset the path, replace the scan dialog, then snapshot, lock
     * orientation and check the service before scanning.
     */
    private void birdIdentity() {
        identificationPath = "";
        if (identificationScanDialog != null) {
            identificationScanDialog.dismiss();
        }
        // A current theme id of 1 selects the black dialog style; any other value selects the
        // white one.
        identificationScanDialog = new BirdIdentificationScanDialog(mActivity, (CameraUIThemeUtils.getCurrentThemeResId() == 1 ? com.calverex.smart.ipc.camera.ui.R.style.ipcBlackDialogTheme : com.calverex.smart.ipc.camera.ui.R.style.ipcWhiteDialogTheme));
        // Cancelling the scan stops identification in the presenter and releases the orientation
        // lock taken after the snapshot.
        identificationScanDialog.setOnDialogClickListener(() -> {
            iRecognitionPresenter.cancelBirdIdentity();
            ScreenOrientationHelper.unlockScreenOrientation(mActivity);
        });
        if (null != absCameraBirdIdentityService) {
            // Continues only when requestPermission returns true for storage write access (request
            // code 10); otherwise this attempt does nothing more.
            if (PermissionUtils.requestPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                mICameraCloudPresenter.snapshotSilence(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // Locked before the async check; onRecognitionEnd, onServiceExpire and the
                        // dialog cancel are the places that unlock it.
                        ScreenOrientationHelper.lockScreenOrientation(mActivity);
                        // The service status is checked again at tap time, and its answer decides
                        // between scanning and the purchase prompt.
                        iRecognitionPresenter.getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {

                                // A failed check is reported as result -1301, so onRecognitionEnd
                                // closes the dialog and shows the error toast with "(-1301)"
                                // appended.
                                iRecognitionView.onRecognitionEnd(-1301, null);
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                                if (recognitionServiceEnum != null) {
                                    if (recognitionServiceEnum == RecognitionServiceEnum.RUNNING) {
                                        // The scan dialog is given the snapshot path from
                                        // snapshotSilence, and the same path is saved so
                                        // startBirdIdentity, reached through onRecognitionStart,
                                        // passes that file.
                                        identificationScanDialog.startScan(data);
                                        identificationPath = data;
                                        iRecognitionView.onRecognitionStart();

                                    } else {
                                        // Any status other than RUNNING goes to onServiceExpire,
                                        // which closes the dialog and shows the purchase prompt.
                                        iRecognitionView.onServiceExpire();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // Without a snapshot the presenter is still called, with a null file; no
                        // scan dialog is shown and no orientation lock is taken on this path.
                        iRecognitionPresenter.startBirdIdentity(System.currentTimeMillis() + "", null);
                    }
                });
            }
        }
    }

    /**
     * Resolves the service, builds the view callback, creates the presenter and fires two async
     * checks whose replies each refresh the button.
     */
    public void initBirdService() {
        absCameraBirdIdentityService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (absCameraBirdIdentityService == null) {
            // Hides the button unless isSupportBirdService was already latched true.
            birdIdentityBtnVisible();
            return;
        }
        // Presenter-facing UI callbacks; the ones that touch views or toasts post their work with
        // runOnUiThread.
        iRecognitionView = new IRecognitionView() {
            @Override
            public Context getRecognitionContext() {
                return mActivity;
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void showLoading(int resId) {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showToast(String msg) {
                mActivity.runOnUiThread(() -> CameraToastUtil.showToast(mActivity, msg));
            }

            @Override
            public void showToast(int resId) {
                mActivity.runOnUiThread(() -> CameraToastUtil.showToast(mActivity, resId));
            }

            @Override
            public void finishActivity() {

            }

            @Override
            public void onRecognitionEnd(int result, JSONObject recognitionObject) {
                // Every end first closes the dialog and unlocks orientation. Result 2 opens the
                // mini app through UrlRouter with the recognition JSON under "data"; a negative
                // result, e.g. -1301, shows the error text followed by "(-1301)"; any other value
                // only closes the dialog.
                mActivity.runOnUiThread(() -> {
                    if (identificationScanDialog != null) {
                        identificationScanDialog.dismiss();
                    }
                    ScreenOrientationHelper.unlockScreenOrientation(mActivity);
                    if (result == 2) {
                        Bundle bundle = new Bundle();
                        JSONObject jsonObject = recognitionObject;
                        bundle.putSerializable("data", jsonObject);
                        String merchantMiniProgramId = "MINI_APP_ID";
                        bundle.putString("url", "godzilla://" + merchantMiniProgramId);
                        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "miniApp", bundle));
                    } else if (result < 0) {
                        showToast(mActivity.getString(R.string.ipc_bird_identify_error) + "(" + result + ")");
                    }
                });
            }

            @Override
            public void onServiceExpire() {
                // Posted to the UI thread because it dismisses a dialog and opens the purchase
                // dialog.
                mActivity.runOnUiThread(() -> {
                    if (identificationScanDialog != null) {
                        identificationScanDialog.dismiss();
                    }
                    ScreenOrientationHelper.unlockScreenOrientation(mActivity);
                    buyCloudStorage();
                });
            }

            @Override
            public void onRecognitionStart() {

                // Start signal from the RUNNING branch of the tap-time check.
                startBirdIdentity();
            }
        };
        // The view must exist before initPresenter, and getPresenter is read only after it;
        // onCreate runs before any request.
        absCameraBirdIdentityService.initPresenter(mDevId, iRecognitionView);
        iRecognitionPresenter = absCameraBirdIdentityService.getPresenter();
        iRecognitionPresenter.onCreate();
        // Capacity and service status are requested independently. Whichever positive reply comes
        // first latches the flag, every reply refreshes the button, and a later negative reply
        // cannot hide it again.
        iRecognitionPresenter.getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean supported, String apiName) {
                if (!isSupportBirdService) {
                    isSupportBirdService = false;
                }
                birdIdentityBtnVisible();

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean supported, String apiName) {
                if (!isSupportBirdService) {
                    isSupportBirdService = supported;
                }
                birdIdentityBtnVisible();

            }
        });
        iRecognitionPresenter.getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                if (!isSupportBirdService) {
                    isSupportBirdService = false;
                }
                birdIdentityBtnVisible();

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RecognitionServiceEnum recognitionServiceEnum, String apiName) {
                if (!isSupportBirdService) {
                    // Only a RUNNING service counts as support; any other status leaves the flag
                    // unchanged if capacity already set it true.
                    isSupportBirdService = RecognitionServiceEnum.RUNNING == recognitionServiceEnum;
                }
                birdIdentityBtnVisible();

            }
        });
    }

    /**
     * Applies the latched flag: visible when true, gone when false.
     */
    private void birdIdentityBtnVisible() {
        L.i("CloudIdentifyBirdAssist", "isSupportBirdService:" + isSupportBirdService);
        album_bird_identity.setVisibility(isSupportBirdService ? View.VISIBLE : View.GONE);
    }

    /**
     * Tips dialog with cancel and buy buttons; confirming asks the presenter to start a cloud
     * storage purchase for this device, and both handlers return true.
     */
    final void buyCloudStorage() {
        FooterConfirmAndCancelManager footerConfirmAndCancelManager = new FooterConfirmAndCancelManager(mActivity
                , mActivity.getString(R.string.thing_cancel)
                , mActivity.getString(R.string.scene_buy)
                ,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        iRecognitionPresenter.buyCloudStorage(mDevId);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
        footerConfirmAndCancelManager.setConfirmAndCancelColor(
                ContextCompat.getColor(mActivity, R.color.orange_58),
                ContextCompat.getColor(mActivity, com.calverex.smart.uispecs.R.color.uispecs_text_color_title_second)
        );
        FamilyDialog.Builder.create()
                .TitleBuild(new TitleAndTipManager(
                        mActivity,
                        mActivity.getString(R.string.thing_warm_tips),
                        mActivity.getString(R.string.bird_id_no_tips), true))
                .FooterBuild(footerConfirmAndCancelManager)
                .CancelBuild(true)
                .build()
                .show(mActivity);
    }

    /**
     * Releases the presenter and clears the service, so a later startBirdIdentity looks it up
     * again; a second call does nothing.
     */
    public void onDestroy() {
        if (null != iRecognitionPresenter) {
            iRecognitionPresenter.onDestroy();
            iRecognitionPresenter = null;
            absCameraBirdIdentityService = null;
        }
    }

    /**
     * Hiding forces the button gone; showing restores it from the latched flag rather than forcing
     * it visible.
     */
    public void screenChange(boolean show) {
        if (show) {
            birdIdentityBtnVisible();
        } else {
            album_bird_identity.setVisibility(View.GONE);
        }
    }
}
