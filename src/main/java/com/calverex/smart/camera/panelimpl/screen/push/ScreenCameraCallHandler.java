/*
 * Shows an incoming screen camera call as a high-priority call notification with accept and reject
 * actions, a ringtone channel and repeating vibration, and tears it down when the call ends.
 * startCallService checks the device and the notification permissions, then enqueues a
 * ScreenCameraWorker carrying the call data. The worker calls onStartCommand on the shared
 * instance, which registers with the call SDK and posts the notification. The static
 * sharedInstance marks a call in progress: startCallService refuses a second call while it is set,
 * and onDestroy clears it. Call-ending SDK callbacks post message 1 to a main-thread handler,
 * which cancels the notification and runs onDestroy.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.base.utils.ThingNotificationUtils;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.ui.ICallInterface;
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.PlayMediaEnum;

/**
 * Screen Camera message logic
 */
public class ScreenCameraCallHandler implements ICallInterface {

    private static final String TAG = "ScreenCameraCallHandler";
    /**
     * Set by getSharedInstance or onStartCommand and reset to null by onDestroy. While it is
     * non-null, startCallService treats a call as already showing and only shows a toast.
     */
    private static ScreenCameraCallHandler sharedInstance = null;
    /**
     * Call extras stored by onStartCommand and reused as notification intent extras and as the
     * base of the accept action's params, so onStartCommand must run before
     * showIncomingNotification.
     */
    private Bundle mBundle;
    private String mUrl;
    private String mDevId;
    private String mMsgTitle;
    private String mMsgContent;
    private ICallInterfaceListener mCallInterfaceListener;
    /**
     * The same id is used by notify in showIncomingNotification and by cancel in stopForeground,
     * so a new incoming call notification replaces any earlier one.
     */
    private static final int ID_INCOMING_CALL_NOTIFICATION = 203;

    /**
     * Put as true only into the accept action's params, which is what sets them apart from the
     * content intent's params.
     */
    private static final String EXTRA_SCREEN_CAMERA_AUTO_ACCEPT = "extra_screen_camera_auto_accept";
    /**
     * Older channel id: showIncomingNotification deletes this channel if it exists and posts only
     * on CHANNEL_NEW_ID.
     */
    private static final String CHANNEL_ID = "thing_screen_camera_front";
    private static final String CHANNEL_NEW_ID = "thing_screen_camera_front_new";
    /**
     * Evaluated at class initialisation through AppUtils.getContext(), so the class must not be
     * loaded before that context is available.
     */
    private static final String CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_screen_camera);
    /**
     * Reject action built from the package name; the hang-up PendingIntent sends it and
     * handleNotificationAction compares against it.
     */
    private static final String BROADCAST_ACTION_REJECT = AppUtils.getContext().getPackageName() + ".REJECT_CALL";

    /**
     * Kept so stopVibration can cancel the repeating pattern; it is null when nothing is
     * vibrating.
     */
    private Vibrator vibrator;

    /**
     * Call registered with the call SDK in onStartCommand; removeCallInterface unregisters it and
     * sets it to null, so a second teardown does nothing.
     */
    private ThingCall mThingCall;

    /**
     * Every call-ending callback posts message 1 to this main-looper handler, so teardown runs on
     * the main thread whatever thread the callback came from.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Only message 1 is used; any other what value is ignored.
            if (1 == message.what) {
                clear();
            }
            return false;
        }
    });

    /**
     * Cancels the notification first, then stopRinging runs onDestroy, which unregisters the call,
     * stops vibration and clears sharedInstance. Running onDestroy alone would leave the
     * notification posted.
     */
    private void clear() {
        L.i(TAG, "clear");
        stopForeground(true);
        stopRinging();
    }

    /**
     * Creates an instance lazily when none exists and logs that as an error, since onStartCommand
     * normally sets it. The worker relies on this to get an instance to start.
     */
    public static ScreenCameraCallHandler getSharedInstance() {
        if (sharedInstance == null) {
            L.e(TAG, "sharedInstance is null");
            sharedInstance = new ScreenCameraCallHandler();
        }
        return sharedInstance;
    }

    /**
     * Unregisters this handler from the call model service when that service is available;
     * mThingCall is cleared even when the service is null.
     */
    private void removeCallInterface() {
        if (mThingCall != null) {
            L.i(TAG, "removeCallInterface");
            if (ThingCallSDK.INSTANCE.getCallModelService() != null) {
                ThingCallSDK.INSTANCE.getCallModelService().removeCallInterface(mThingCall, this);
            }
            mThingCall = null;
        }
    }

    /**
     * Entry point for an incoming call intent, which must carry a "params" bundle. It resolves the
     * device from "extra_camera_uuid" and, if no call is showing and notifications are allowed,
     * enqueues a ScreenCameraWorker. The work carries the url, uuid, title, content and the
     * ThingCall as JSON.
     */
    public static void startCallService(Intent intent) {
        Bundle bundle = intent.getBundleExtra("params");

        String uuid = bundle.getString("extra_camera_uuid");
        DeviceInfoUtils.getDeviceBean(uuid, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(@NonNull DeviceBean deviceBean) {
                // A second incoming call while one is showing only produces a toast with the
                // device name; the current notification stays.
                if (sharedInstance != null) {
                    L.e(TAG, "Tried to start the screen camera call service when it's already started");
                    CameraToastUtil.showToast(AppUtils.getContext(), deviceBean.name + "\n" + AppUtils.getContext().getString(R.string.ipc_call_prompt), Toast.LENGTH_LONG, Gravity.CENTER);
                    return;
                }

                try {
                    // On Android 13 and later the system NotificationManager is asked directly,
                    // while older versions use ThingNotificationUtils. Both paths then enqueue the
                    // same work request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        NotificationManager manager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (!manager.areNotificationsEnabled()) {
                            L.i(TAG, "startCallService areNotificationsEnabled false");
                            return;
                        }
                        // Android 14 enforces the full-screen-intent permission only for apps
                        // targeting 14 or later, so the check is skipped otherwise. When it fails,
                        // no call is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && MicroContext.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            if (!manager.canUseFullScreenIntent()) {
                                L.e(TAG, "startCallService canUseFullScreenIntent false");
                                return;
                            }
                        }
                        // WorkManager Data holds only primitive and string values, so the
                        // parcelable ThingCall travels as fastjson JSON and ScreenCameraWorker
                        // parses it back.
                        ThingCall thingCall = bundle.getParcelable("thing_call");
                        L.i(TAG, "Android >= 34   IPC ScreenCameraWorker enqueue");
                        Data.Builder data = new Data.Builder();
                        // The url is read from the intent itself, while the other values come from
                        // the "params" bundle.
                        data.putString("url", intent.getStringExtra("url"));
                        data.putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                .putString("thing_call", JSON.toJSONString(thingCall))
                                .putString("title", bundle.getString("title"))
                                .putString("content", bundle.getString("content"));
                        Data inputData = data.build();
                        // The tag lets all these requests be looked up or cancelled together
                        // through WorkManager.
                        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ScreenCameraWorker.class).setInputData(inputData).addTag("IPC-ScreenCameraWorker").build();
                        WorkManager.getInstance(AppUtils.getContext()).enqueue(oneTimeWorkRequest);
                    } else {
                        L.i(TAG, "Android >= 23  IPC ScreenCameraWorker enqueue");
                        if (!ThingNotificationUtils.checkNotificationEnabled(AppUtils.getContext())) {
                            L.i(TAG, "startCallService areNotificationsEnabled false");
                            return;
                        }

                        ThingCall thingCall = bundle.getParcelable("thing_call");
                        Data.Builder data = new Data.Builder();
                        data.putString("url", intent.getStringExtra("url"));
                        data.putString("extra_camera_uuid", bundle.getString("extra_camera_uuid"))
                                .putString("thing_call", JSON.toJSONString(thingCall))
                                .putString("title", bundle.getString("title"))
                                .putString("content", bundle.getString("content"));
                        Data inputData = data.build();
                        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ScreenCameraWorker.class).setInputData(inputData).addTag("IPC-ScreenCameraWorker").build();
                        WorkManager.getInstance(AppUtils.getContext()).enqueue(oneTimeWorkRequest);
                    }
                } catch (Throwable e) {
                    // Any failure while checking or enqueuing is logged, then the intent is passed
                    // to stopService and any error from that is ignored.
                    e.printStackTrace();
                    L.e(TAG, e.toString());
                    try {
                        AppUtils.getContext().stopService(intent);
                    } catch (Exception e2) {
                    }
                }
            }

            @Override
            public void failed(String uuid, String errorMsg) {

            }
        });
    }

    /**
     * The notification itself does the ringing: its channel plays the ringtone, and
     * showIncomingNotification starts vibration after posting.
     */
    private void startRinging() {
        showIncomingNotification();
    }

    /**
     * Pattern {1500, 500} with repeat index 0 waits 1500 ms, vibrates for 500 ms and loops from
     * the start. It buzzes every 2 seconds until stopVibration cancels it. Exceptions, such as a
     * missing vibrator service, are swallowed.
     */
    private void startVibration() {
        try {
            vibrator = (Vibrator) AppUtils.getContext().getSystemService(Service.VIBRATOR_SERVICE);
            long[] pattern = new long[]{1500, 500};
            vibrator.vibrate(pattern, 0);
        } catch (Exception e) {
        }
    }

    /**
     * This class is not a Service, so stopping means running onDestroy directly.
     */
    private void stopSelf() {
        onDestroy();
    }

    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void callCancel(@NonNull ThingCall call) {
        L.i(TAG, "callCancel");
        handler.sendEmptyMessage(1);
    }

    @Override
    public void callStart(@NonNull ThingCall call) {
        L.i(TAG, "time start");
    }

    @Override
    public void callUpdate(@NonNull ThingCall call) {
        L.i(TAG, "call.targetState --" + call.getTargetState() + ",sessionId=" + call.getSessionId());
        // Every listed target state ends the incoming-call UI in the same way; any other state
        // leaves the notification in place.
        switch (call.getTargetState()) {
            case ANSWER:
            case ALREADY_ANSWERED:
                handler.sendEmptyMessage(1);
                break;
            case ERROR:
            case CANCEL:
            case ALREADY_REJECTED:
            case HANG_UP:
            case STOP:
                handler.sendEmptyMessage(1);
                break;
            case OTHER_ANSWERED:
                handler.sendEmptyMessage(1);
                break;
            case BUSY:
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * Returns null once removeCallInterface has run.
     */
    @Nullable
    @Override
    public ThingCall getCall() {
        return mThingCall;
    }

    @Override
    public void setCall(@Nullable ThingCall call) {

    }

    @Nullable
    @Override
    public ICallInterfaceListener getListener() {
        return this.mCallInterfaceListener;
    }

    @Override
    public void setListener(@Nullable ICallInterfaceListener listener) {
        L.i(TAG, "setListener=" + listener);
        this.mCallInterfaceListener = listener;
    }

    @Override
    public void timeout() {
        L.i(TAG, "time out");
        handler.sendEmptyMessage(1);
    }


    /**
     * Handles an intent with the reject action, which the hang-up PendingIntent sends to
     * ScreenCameraCallBroadcastReceiver. It reports the hang-up to the listener if one is set,
     * then cancels the notification and tears down. Other actions are ignored.
     */
    public void handleNotificationAction(Intent intent) {
        L.d(TAG, "handleNotificationAction " + intent.getAction());
        if (BROADCAST_ACTION_REJECT.equals(intent.getAction())) {
            if (mCallInterfaceListener != null) {
                mCallInterfaceListener.hangupClick();
            }
            stopForeground(true);
            stopRinging();
        }
    }

    /**
     * Does not cancel the notification: clear and handleNotificationAction call
     * stopForeground(true) before reaching this.
     */
    public void onDestroy() {
        L.i(TAG, "onDestroy, sharedInstance = null");
        removeCallInterface();
        stopVibration();
        sharedInstance = null;
    }

    /**
     * Starts showing a call from the worker's bundle, and a null bundle tears down at once. The
     * SDK is told the UI launched and this handler is added as its call interface before the
     * notification is posted, so later call updates reach callUpdate. The return value mirrors
     * Service.START_NOT_STICKY and ScreenCameraWorker ignores it.
     */
    public int onStartCommand(Bundle bundle, String url) {
        L.i(TAG, "onStartCommand");
        if (bundle == null) {
            L.e(TAG, "bundle is null");
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        String devId = bundle.getString("extra_camera_uuid");
        mBundle = bundle;

        // A bundle without "thing_call" skips SDK registration, so no SDK callbacks reach this
        // handler for that call.
        mThingCall = bundle.getParcelable("thing_call");
        if (mThingCall != null) {
            if (ThingCallSDK.INSTANCE.getCallModelService() != null) {
                ThingCallSDK.INSTANCE.getCallModelService().launchUISuccess(mThingCall, null);
                ThingCallSDK.INSTANCE.getCallModelService().addCallInterface(mThingCall, this);
            }
        }
        mDevId = devId;
        mMsgTitle = bundle.getString("title");
        mMsgContent = bundle.getString("content");
        mUrl = url;
        L.i(TAG, "onStartCommand, sharedInstance");
        // Set here so startCallService rejects further calls until onDestroy runs.
        sharedInstance = this;
        startRinging();
        return Service.START_NOT_STICKY;
    }

    /**
     * Builds and posts the incoming-call notification from the fields set in onStartCommand, then
     * starts vibration. If posting fails, everything is torn down.
     */
    public void showIncomingNotification() {
        // Small icon comes from the push service, where 0 means none was provided. That case falls
        // back to a bundled drawable because a notification needs a valid small icon.
        int redId = 0;
        AbsCameraPushService absCameraPushService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        if (absCameraPushService != null) {
            redId = absCameraPushService.getNotificationSmallIconResId();
        }
        if (redId == 0) {
            L.e(TAG, "redId == 0");
            redId = com.calverex.smart.base.R.drawable.transpant_bg;
        }
        AbsCameraPanelUiService panelUiService = MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPanelUiService.class.getName());
        Intent intent = null;
        // In the background on Android 10+, the intent targets the call activity class directly
        // with the flat bundle extras. Otherwise, or when no panel UI service is registered, it
        // goes through the router action with the url and the bundle under "params".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground() && panelUiService != null) {
            Class closeToAsyncClass = panelUiService.getScreenCameraActivityClass();
            intent = new Intent(AppUtils.getContext(), closeToAsyncClass);
            intent.putExtras(mBundle);
            L.i(TAG, "showIncoming App OnBackground");
        } else {
            intent = new Intent();
            intent.setAction("com.calverex.smart.action.router");
            intent.setPackage(AppUtils.getContext().getPackageName());
            intent.putExtra("url", mUrl);
            intent.putExtra("params", (Bundle) mBundle);
            L.i(TAG, "showIncoming App not Background");
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this
        // intent and replaces its extras with the current call's. The same PendingIntent also
        // serves as the full-screen intent.
        PendingIntent contentIntent = PendingIntent.getActivity(AppUtils.getContext(),
                0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(AppUtils.getContext())
                .setSmallIcon(redId)
                .setContentTitle(AppUtils.getContext().getString(R.string.app_name))
                .setContentText(mMsgTitle)
                .setSubText(mMsgContent)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_MAX);

        // Ringtone URI used for the channel sound check and, before Android 8, as the notification
        // sound.
        Uri ringtoneSound = Uri.parse(PlayMediaEnum.to(13).medialFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Channel settings are fixed once created and the user can change them. So the old
                // channel is removed, and the new one is kept only if its importance is at least
                // HIGH, its sound matches ringtoneSound and vibration is on. Otherwise it is
                // deleted and created again with those settings.
                NotificationChannel existingChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
                if (existingChannel != null) {
                    notificationManager.deleteNotificationChannel(existingChannel.getId());
                }
                boolean needCreate = true;
                NotificationChannel dersdChannel = notificationManager.getNotificationChannel(CHANNEL_NEW_ID);
                if (dersdChannel != null) {
                    boolean isOkChannel = NotificationManager.IMPORTANCE_HIGH <= dersdChannel.getImportance() && ringtoneSound.equals(dersdChannel.getSound()) && dersdChannel.shouldVibrate();
                    if (isOkChannel) {
                        needCreate = false;
                        L.d(TAG, "needCreate = false no need create channel");
                    } else {
                        L.d(TAG, "User messed up the notification channel; deleting it and creating a proper one");
                        notificationManager.deleteNotificationChannel(CHANNEL_NEW_ID);
                    }
                }
                if (needCreate) {
                    NotificationChannel channel = new NotificationChannel(
                            CHANNEL_NEW_ID, CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
                    channel.setBypassDnd(true);
                    channel.setSound(Uri.parse(PlayMediaEnum.to(13).medialFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    channel.enableLights(true);
                    channel.canShowBadge();
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                // A channel failure is only logged; the notification still names CHANNEL_NEW_ID.
                e.printStackTrace();
                L.e(TAG, "NotificationManager createNotificationChannel failed");
            }

            notificationBuilder.setChannelId(CHANNEL_NEW_ID);
        } else {
            // Before Android 8 the sound is set on each notification and played on the ring
            // stream.
            notificationBuilder.setSound(ringtoneSound, AudioManager.STREAM_RING);
        }
        // The hang-up broadcast copies the content intent's extras, so it carries either the flat
        // bundle or the url plus "params", depending on which branch built the content intent.
        // FLAG_CANCEL_CURRENT makes a fresh PendingIntent for each call.
        Intent broadIntent = new Intent(AppUtils.getContext(), ScreenCameraCallBroadcastReceiver.class);
        broadIntent.setAction(BROADCAST_ACTION_REJECT);
        broadIntent.putExtras(intent.getExtras());
        PendingIntent hangUpIntent = PendingIntent.getBroadcast(AppUtils.getContext(),
                0, broadIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        // Action titles are empty; the custom layout below wires its own accept and reject buttons
        // to the same PendingIntents.
        notificationBuilder.addAction(R.drawable.camera_speaker_btn_cancel, "", hangUpIntent);

        Intent acceptIntent = new Intent("com.calverex.smart.action.router");
        acceptIntent.putExtra("url", mUrl);
        Bundle acceptParams = new Bundle();
        acceptParams.putBoolean(EXTRA_SCREEN_CAMERA_AUTO_ACCEPT, true);

        // putAll runs after the flag is put, so a key of the same name in mBundle would overwrite
        // it.
        acceptParams.putAll(mBundle);
        acceptIntent.putExtra("params", acceptParams);
        acceptIntent.setPackage(MicroContext.getApplication().getPackageName());
        acceptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 keeps this activity PendingIntent separate from the content intent's,
        // which uses 0.
        PendingIntent acceptPendingIntent = PendingIntent.getActivity(AppUtils.getContext(), 1, acceptIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        notificationBuilder.addAction(R.drawable.camera_speaker_btn_active, "", acceptPendingIntent);

        notificationBuilder.setShowWhen(false);
        notificationBuilder.setColor(0xffeb5729);
        // The empty pattern leaves vibration to startVibration, which repeats until the call ends.
        notificationBuilder.setVibrate(new long[0]);
        notificationBuilder.setCategory(Notification.CATEGORY_CALL);
        // Opens the same screen as tapping the notification; on Android 14 and later this depends
        // on the permission checked in startCallService.
        notificationBuilder.setFullScreenIntent(contentIntent, true);
        try {
            // The large icon is the app's launcher icon; if the package lookup fails, the
            // notification has no large icon.
            int icon = AppUtils.getContext().getPackageManager().
                    getPackageInfo(AppUtils.getContext().getApplicationInfo().packageName, 0).applicationInfo.icon;
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(AppUtils.getContext().getResources(), icon));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Notification notification = notificationBuilder.build();

        //This is your customized Layout
        RemoteViews remoteView = new RemoteViews(AppUtils.getContext().getPackageName(), R.layout.view_screen_camera_call_notification);
        // One custom layout serves as the collapsed, expanded and heads-up view, and its buttons
        // reuse the accept and hang-up PendingIntents.
        try {
            int icon = AppUtils.getContext().getPackageManager().
                    getPackageInfo(AppUtils.getContext().getApplicationInfo().packageName, 0).applicationInfo.icon;
            remoteView.setImageViewResource(R.id.iv_notification_icon, icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        remoteView.setTextViewText(R.id.tv_notification_title, mMsgTitle);
        remoteView.setTextViewText(R.id.tv_notification_content, mMsgContent);
        remoteView.setOnClickPendingIntent(R.id.iv_notification_accept, acceptPendingIntent);
        remoteView.setOnClickPendingIntent(R.id.iv_notification_reject, hangUpIntent);
        notification.bigContentView = remoteView;
        notification.headsUpContentView = remoteView;
        notification.contentView = remoteView;
        try {
            L.i(TAG, "NotificationManager startForeground");
            NotificationManager notificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Vibration starts only after the notification is posted. If posting throws,
            // stopRinging tears down and no call is left showing.
            notificationManager.notify(ID_INCOMING_CALL_NOTIFICATION, notification);

            startVibration();
        } catch (Exception e) {
            L.e(TAG, "startForeground Exception：" + e);
            stopRinging();
        }
    }

    /**
     * Despite the Service-like name, this only cancels notification 203 when removeNotification is
     * true; false just logs.
     */
    public void stopForeground(boolean removeNotification) {
        L.i(TAG, "stopForeground, removeNotification=" + removeNotification);
        NotificationManager notificationManager;
        try {
            notificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (removeNotification) {
                notificationManager.cancel(ID_INCOMING_CALL_NOTIFICATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "stopForeground,exception=" + e.getMessage());
        }
    }

    /**
     * Ends call handling by running onDestroy; callers cancel the notification separately.
     */
    public void stopRinging() {
        L.i(TAG, "stopRinging");
        stopSelf();
    }


}
