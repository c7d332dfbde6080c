/*
 * Sends ad tracking URLs through network request queues and keeps failed ones in storage so a
 * background loop can resend them. sendTracking builds a TrackingRequest; on success it deletes
 * the stored tracker, and on failure in queue mode it either inserts the tracker or raises its
 * retry count. startRetryTracking must run first, because it creates the handler that
 * loadAndSendTrackers and sendNextTracker use. Every retryDelayMs it reloads pending trackers and
 * sends them in up to four chains, and all chains share trackerIndex.
 */
package com.milavex.sdk.share.common.track;

import com.milavex.sdk.HurlStack.UrlRewriter;

import android.os.Handler;

import com.milavex.sdk.NetworkResponse;
import com.milavex.sdk.NetworkHelper;
import com.milavex.sdk.RepeatingTask;
import com.milavex.sdk.RequestError;
import com.milavex.sdk.RequestExecutor;
import com.milavex.sdk.Logger2;
import com.milavex.sdk.ThreadManager;

import java.util.List;

public class TrackManager {
    public static final TrackManager INSTANCE = new TrackManager();
    /**
     * Default is 180000 ms (3 minutes); setExpireTimeMs takes seconds, so passing 300 stores
     * 300000.
     */
    public long expireTimeMs = 60000 * 3;      //检测是否过去
    /**
     * Default is 10000 ms; it is used for the first retry run and again after each later run.
     */
    public long retryDelayMs = 1000 * 10;      //重试时延
    public RepeatingTask retryTask;

    /**
     * Stays null until startRetryTracking runs; loadAndSendTrackers and sendNextTracker
     * dereference it without a check.
     */
    public Handler handler;
    public List<AdTracker> pendingTrackers;
    /**
     * Read and advanced by several send chains; volatile makes each write visible across threads.
     */
    public volatile int trackerIndex;

    public TrackManager() {

    }

    public interface TrackCallback {
        void onSuccess(AdTracker tracker, NetworkResponse response);

        void onError(AdTracker tracker, RequestError error);
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public static void sendTracking(final AdTracker tracker, UrlRewriter urlRewriter,
                                    final boolean force, final boolean inQueue, final TrackCallback listener) {
        // Returns with no callback for null or quartile trackers, and for already tracked ones
        // unless force is set; force also leaves the tracked flag unchanged.
        if (tracker == null || tracker.getMessageType() == AdTracker.MessageType.QUARTILE_EVENT ||
                (!force && tracker.isTracked())) {
            return;
        }

        final String url = tracker.getUrl();

        final String finalUrlString = urlRewriter != null ? urlRewriter.rewrite(url) : url;
        if (!force) {
            tracker.setTracked();
        }

        // A tracker with an id is handled as a resend: it starts at attempt count 0, and on
        // failure its stored row is updated instead of inserted.
        final boolean isRetrySend = tracker.getId() != null;
        final int initialAttemptCount = isRetrySend ? 0 : tracker.getRetryNum();
        // From here on the tracker holds the rewritten URL, not the original one.
        tracker.setUrl(finalUrlString);

        Logger2.logInfoIfForced("sendTracking finalUrlString = " + finalUrlString);

        TrackingRequest trackingRequest = new TrackingRequest(finalUrlString,
                initialAttemptCount, new TrackingRequest.SuccessListener() {
            @Override
            public void onSuccess(NetworkResponse response) {
                Logger2.logInfoIfForced("TrackManager  onSuccess " +
                        "deleteDB ,    isRetrySend = " + isRetrySend + "  Url = " + finalUrlString);

                tracker.deleteDB();

                if (listener != null) {
                    listener.onSuccess(tracker, response);
                }
            }

            @Override
            public void onError(RequestError error) {
                Logger2.logDebug("TrackManager  onErrorResponse   " +
                        "inQueue = " + inQueue + "  retryNum = " + tracker.getRetryNum() + "  isRetrySend =  " + isRetrySend + "  error = " + error.networkResponse);

                // Only queue-mode sends change storage on failure; with inQueue false the listener
                // is told and nothing else happens.
                if (inQueue) {
                    if (!isRetrySend) {
                        Logger2.logDebug("TrackManager  onErrorResponse   insertToDB ");
                        tracker.insertToDB(null);
                    } else {
                        // The count rises before the check, so the resend that fails with the
                        // count reaching 20 deletes the tracker rather than updating it.
                        tracker.increaseRetryCountInc();
                        final long maxRetryNum = 20;
                        if (tracker.getRetryCount() >= maxRetryNum) {
                            Logger2.logDebug("TrackManager  onErrorResponse   deleteDB , maxRetryNum = " + maxRetryNum);
                            tracker.deleteDB();
                        } else {
                            Logger2.logDebug("TrackManager  onErrorResponse   updateToDB , " + "maxRetryNum =  " + maxRetryNum);
                            tracker.updateToDB();
                        }
                    }
                }
                if (listener != null) {
                    listener.onError(tracker, error);
                }

                Logger2.logError("\n\n  TrackManager  onErrorResponse  error = " + error.getMessage() + "  \n\n");
            }
        });
        RequestExecutor downloadQueue = NetworkHelper.getDownloadQueue();
        RequestExecutor imageQueue = NetworkHelper.getImageQueue();
        // With both queues null the request is dropped and no callback fires, so a sendNextTracker
        // chain that started this send stops here.
        if(downloadQueue == null && imageQueue == null){
            Logger2.logError("RequestQueue is null");
            return;
        }
        // Resends prefer the image queue and first sends prefer the download queue, and each falls
        // back to the other queue.
        RequestExecutor queue = isRetrySend ? imageQueue : downloadQueue;
        // fall back to the other queue when the preferred one is missing
        queue = queue == null ? (isRetrySend ? downloadQueue : imageQueue) : queue;
        queue.add(trackingRequest);
    }

    public void setExpireTimeMs(long expireTimeMs) {
        this.expireTimeMs = expireTimeMs * 1000;
    }

    public TrackCallback listener;

    public void setListener(TrackCallback listener) {
        this.listener = listener;
    }

    public final void loadAndSendTrackers() {
        // Clears every pending post on the handler, such as queued sendNextTracker calls from the
        // previous round, before the list and index are replaced.
        handler.removeCallbacksAndMessages(null);
        //清除次数
        AdTracker.cleanLimitAdTracker(3000);
        //获取待上报
        pendingTrackers = AdTracker.getAdTrackerFromDB(3000, expireTimeMs);
        // Resetting the index restarts the chains at the start of the newly loaded list.
        trackerIndex = 0;

        int size = pendingTrackers.size();
        // Starts at most four chains. With 10 pending trackers, four sends begin, and each
        // finished send takes the next index until it reaches 10. With 0 pending trackers, none
        // begin.
        int requestCount = size > 4 ? 4 : size;
        for (int i = 0; i < requestCount; i++) {
            sendNextTracker();
        }
        //清除过期
        AdTracker.cleanExpiredAdTracker(expireTimeMs);
    }

    //发送下一个追踪消息
    public final void sendNextTracker() {
        // Ends a chain once the list is used up or was never loaded.
        if (pendingTrackers == null || trackerIndex >= pendingTrackers.size()) {
            return;
        }
        // The index only advances on the handler thread. Only TRACKING_URL trackers are reported to
        // the listener, and a QUARTILE_EVENT tracker is skipped and the chain moves on.
        AdTracker tracker = pendingTrackers.get(trackerIndex++);
        TrackCallback next = tracker.getMessageType().equals(AdTracker.MessageType.TRACKING_URL) ? listener : null;
        if(tracker.getMessageType() == AdTracker.MessageType.QUARTILE_EVENT){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendNextTracker();
                }
            });
        } else {
            // Sends with no rewriter and with force off, so the tracker is marked tracked, and
            // with inQueue on, so failures are stored for a later round.
            sendTracking(tracker, null, false, true, new TrackManager.TrackCallback() {
                @Override
                public void onError(AdTracker adTracker, RequestError error) {
                    if(next != null){
                        next.onError(adTracker,error);
                    }
                    // The next step is posted, not called directly, so chains move forward one
                    // handler message at a time.
                    handler.post(new Runnable(){
                        @Override
                        public void run() {
                            sendNextTracker();
                        }
                    });
                }

                @Override
                public void onSuccess(AdTracker adTracker, NetworkResponse response) {
                    if(next != null){
                        next.onSuccess(adTracker,response);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendNextTracker();
                        }
                    });
                }
            });
        }

    }

    /**
     * Takes seconds; passing 30 stores 30000 ms.
     */
    public void setRetryDelayMs(long retryDelayMs) {
        this.retryDelayMs = retryDelayMs * 1000;
    }

    /**
     * 启动重试机制
     */
    public void startRetryTracking() {
        // A second call does nothing, so only one handler and one repeating task ever exist.
        if(retryTask != null){
            return;
        }
        handler = new Handler(ThreadManager.BackgroundExecutor.getInstance().getLooper2());

        retryTask = new RepeatingTask(handler) {
            @Override
            public void doWork() {
                try {
                    loadAndSendTrackers();

                } catch (Throwable e) {
                    Logger2.logError("retryFailedTracking error " + e.getMessage());
                } finally {
                    // Rescheduling in finally keeps the loop running even after
                    // loadAndSendTrackers throws.
                    retryTask.start(retryDelayMs);
                }
            }
        };
        retryTask.start(retryDelayMs);
    }

}
