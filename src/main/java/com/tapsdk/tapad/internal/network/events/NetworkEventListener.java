/*
 * Tracks which OkHttp call phases happened for each ad API request and whether each one succeeded,
 * then reports the result when the call ends. Every callback goes through dispatchRecord, which
 * runs doRecordEvent on this listener's single-thread scheduler. doRecordEvent ignores calls whose
 * path does not start with bid/adn_sdk/api_v2. For the rest it decrypts the request body to get
 * the request id and stores a status for each phase in a CallRecord in the static callRecords map.
 * At callEnd or callFailed it may send a tracker event with a 16-digit status string, exception
 * details and timings, and then it removes the record.
 */
package com.tapsdk.tapad.internal.network.events;

import com.tapsdk.tapad.AppContext;
import com.tapsdk.tapad.adloader.OaidProvider;
import com.tapsdk.tapad.internal.config.ExperimentManager;
import com.tapsdk.tapad.internal.crypto2.AesCbcCrypto;
import com.tapsdk.tapad.internal.tracker.experiment.ExperimentTracker;
import com.tapsdk.tapad.internal.tracker.experiment.params.NetworkSegmentParams;
import com.tapsdk.tapad.internal.utils.NetworkUtils;
import com.tapsdk.tapad.internal.utils.ThrowableUtils;
import com.tapsdk.tapad.model.entities.TapAdReq;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetworkEventListener extends EventListener {

    public static final long targetBid = 1008239L;

    public static final String adnSdkSegment = "adn_sdk";

    public static final String bidSegment = "bid";

    public static final String apiVersionSegment = "api_v2";

    public static final String callStartEvent = "callStart";

    public static final String callEndEvent = "callEnd";

    public static final String dnsStartEvent = "dnsStart";

    public static final String dnsEndEvent = "dnsEnd";

    public static final String connectStartEvent = "connectStart";

    public static final String connectEndEvent = "connectEnd";

    public static final String secureConnectionStartEvent = "secureConnectionStart";

    public static final String secureConnectionEndEvent = "secureConnectionEnd";

    public static final String requestHeadersStartEvent = "requestHeadersStart";

    public static final String requestHeadersEndEvent = "requestHeadersEnd";

    public static final String requestBodyStartEvent = "requestBodyStart";

    public static final String requestBodyEndEvent = "requestBodyEnd";

    public static final String responseHeadersStartEvent = "responseHeadersStart";

    public static final String responseHeadersEndEvent = "responseHeadersEnd";

    public static final String responseBodyStartEvent = "responseBodyStart";

    public static final String responseBodyEndEvent = "responseBodyEnd";

    /**
     * Gives each phase its position in CallRecord.eventStatuses and in the status string.
     * connectEnd sits at 6, after the two secure connection slots, and both callEnd and callFailed
     * use slot 15.
     */
    public static final Map<String, Integer> eventIndexes = new HashMap<>();

    static {
        eventIndexes.put(callStartEvent, 0);
        eventIndexes.put(dnsStartEvent, 1);
        eventIndexes.put(dnsEndEvent, 2);
        eventIndexes.put(connectStartEvent, 3);
        eventIndexes.put(secureConnectionStartEvent, 4);
        eventIndexes.put(secureConnectionEndEvent, 5);
        eventIndexes.put(connectEndEvent, 6);
        eventIndexes.put(requestHeadersStartEvent, 7);
        eventIndexes.put(requestHeadersEndEvent, 8);
        eventIndexes.put(requestBodyStartEvent, 9);
        eventIndexes.put(requestBodyEndEvent, 10);
        eventIndexes.put(responseHeadersStartEvent, 11);
        eventIndexes.put(responseHeadersEndEvent, 12);
        eventIndexes.put(responseBodyStartEvent, 13);
        eventIndexes.put(responseBodyEndEvent, 14);
        eventIndexes.put(callEndEvent, 15);
    }

    public static final String messageKey = "message";

    public static final String causeKey = "cause";

    public static final String noMessageText = "no message";

    public static final String noCauseText = "no cause";

    public interface UrlMatcher {
        boolean matches(HttpUrl httpUrl);
    }

    /**
     * Matches only URLs whose first three path segments are bid, adn_sdk and api_v2, such as
     * /bid/adn_sdk/api_v2/x. Shorter paths and a null URL do not match.
     */
    public final UrlMatcher apiUrlMatcher = new UrlMatcher() {
        @Override
        public boolean matches(HttpUrl httpUrl) {
            if (httpUrl == null) {
                return false;
            }
            List<String> segments = httpUrl.pathSegments();
            if (segments.size() < 3) {
                return false;
            }
            return bidSegment.equals(segments.get(0))
                    && adnSdkSegment.equals(segments.get(1))
                    && apiVersionSegment.equals(segments.get(2));
        }
    };

    public UrlMatcher urlMatcher = apiUrlMatcher;

    public final static String tagName = "NetworkSegmentEventListener";

    /**
     * Creation time of this listener, reported as initTime.
     */
    public final long startedAt = System.currentTimeMillis();

    public static class CallRecord {

        /**
         * Holds one slot for each index in eventIndexes: 0 means not seen, 1 success and 2
         * failure. A later event for the same slot overwrites it, so the last outcome wins.
         */
        public final Integer[] eventStatuses = new Integer[16];

        {
            Arrays.fill(eventStatuses, 0);
        }

        public long callStartTime;

        public long callEndTime;
    }

    /**
     * Static, so every listener instance shares these records, keyed by the request id read from
     * the body.
     */
    public static final ConcurrentMap<String, CallRecord> callRecords = new ConcurrentHashMap<>();

    /**
     * A single thread per listener runs all record updates in the order they arrive.
     */
    public final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Joins the 16 statuses into digits. A plain HTTP call that succeeds never fires the secure
     * connection events, which gives 1111001111111111. A wrong array length or any value outside 0
     * to 2 yields an empty string.
     */
    public final String buildStatusString(CallRecord callRecord) {
        Integer[] statusArray = callRecord.eventStatuses;
        StringBuilder stringBuilder = new StringBuilder();
        if (16 != statusArray.length) {
            return "";
        }
        for (int i = 0; i < statusArray.length; ++i) {
            int eventStatus = statusArray[i];
            if (eventStatus != 0 && 1 != eventStatus && 2 != eventStatus) {
                return "";
            }
            stringBuilder.append(String.valueOf(eventStatus));
        }
        return stringBuilder.toString();
    }

    /**
     * Drops unsuccessful events. Every caller here passes true, and failures go straight to
     * dispatchRecord instead.
     */
    public final void recordOnSuccess(Call call, String eventName, boolean success) {
        if (success) {
            dispatchRecord(call, eventName, success, null);
        }
    }

    /**
     * Runs the record on the scheduler and discards both its result and any error, so a failure in
     * doRecordEvent never reaches the OkHttp thread that raised the event.
     */
    public final void dispatchRecord(final Call call, final String eventName, final boolean success, final Exception exception) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                try {
                    emitter.onNext(doRecordEvent(call, eventName, success, exception));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(scheduler)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public final Object doRecordEvent(Call call, String eventName, boolean success, Exception exception) {
        HttpUrl httpUrl = call.request().url();
        // Calls outside the ad API are ignored.
        if (!apiUrlMatcher.matches(httpUrl)) {
            return new Object();
        }

        Object res = new Object();
        Request request = call.request();
        RequestBody requestBody = request.body();
        // A call without a body yields no request id and is skipped.
        if (requestBody == null || !eventIndexes.containsKey(eventName)) {
            return res;
        }

        Integer index = eventIndexes.get(eventName);
        if (index == null) {
            return res;
        }

        TapAdReq.AdRequestInfo adRequestInfo;
        long bid;
        String requestId;
        try {
            // The request id and bid id come from decrypting the body. An IOException here skips
            // the event entirely.
            adRequestInfo = AesCbcCrypto.readTapAdRequest(requestBody);
            bid = adRequestInfo.getBidRequest().getBidId();
            requestId = adRequestInfo.getRequestId();
            CallRecord callRecord;
            // Creates the record on the first event seen for this request id.
            if (!callRecords.containsKey(requestId)) {
                callRecord = new CallRecord();
                callRecords.put(requestId, callRecord);
            } else {
                callRecord = callRecords.get(requestId);
                if (callRecord == null) {
                    callRecord = new CallRecord();
                    callRecords.put(requestId, callRecord);
                }
            }
            callRecord.eventStatuses[index] = success ? 1 : 2;

            // The start and end slots also stamp wall-clock times on the record, which are later
            // sent as callStartTime and callEndTime.
            if (index == 0) {
                //start
                callRecord.callStartTime = System.currentTimeMillis();
            }
            if (15 == index) {
                callRecord.callEndTime = System.currentTimeMillis();
            }

            JSONObject exceptionJsonObject = new JSONObject();
            String exceptionJsonText = "";
            try {
                // When the device reports no network, a fixed message replaces any exception
                // details. The cause becomes NoNetworkException if the exception has no cause of
                // its own.
                if (AppContext.context != null && !NetworkUtils.isNetworkAvailable(AppContext.context)) {
                    exceptionJsonObject.put(causeKey, exception != null && exception.getCause() != null ? exception.getCause() : "NoNetworkException");
                    exceptionJsonObject.put(messageKey, "no network available");
                    exceptionJsonText = exceptionJsonObject.toString();
                } else if (exception != null) {
                    // A missing cause or message falls back to a placeholder text.
                    exceptionJsonObject.put(causeKey, exception.getCause() != null ? exception.getCause() : noCauseText);
                    exceptionJsonObject.put(messageKey, exception.getMessage() != null ? exception.getMessage() : noMessageText);
                    exceptionJsonText = exceptionJsonObject.toString();
                }
            } catch (Throwable throwable) {
                // the exception text stays empty
            }

            // Reports only on the end slot, and only when the dns_complete_log experiment is 1;
            // its default of 0 keeps reporting off.
            if (15 == index) {
                if (1 == ExperimentManager.getInstance().get("dns_complete_log", Integer.class, 0)) {
                    // Long.MAX_VALUE marks a missing space id, for example when reading it fails.
                    long spaceId = Long.MAX_VALUE;
                    try {
                        spaceId = adRequestInfo.getIpRecord().getSpaceId();
                    } catch (Throwable throwable) {
                        // no space id available, keep Long.MAX_VALUE
                    }
                    int sample = 0;
                    // Calls whose bid id equals targetBid get a sample ratio of 100, and all
                    // others get 0.
                    if (bid == targetBid) {
                        sample = 100;
                    }
                    if (callRecords.containsKey(requestId)) {
                        String exceptionStack =
                                ThrowableUtils.getStackTrace(exception);
                        NetworkSegmentParams networkSegmentParams =
                                new NetworkSegmentParams()
                                        .setUrl(httpUrl.toString())
                                        .setHost(httpUrl.host())
                                        .setMethod("POST")
                                        .setRequestId(requestId)
                                        .setSpaceId(spaceId)
                                        .setException(exceptionJsonText)
                                        .setExceptionStack(exceptionStack)
                                        .setStateFlags(buildStatusString(callRecord))
                                        .setSampleRatio(sample)
                                        .setOaid(OaidProvider.getInstance().getOaid())
                                        .setCallStartTime(callRecord.callStartTime)
                                        .setCallEndTime(callRecord.callEndTime)
                                        .setInitTime(startedAt);
                        ExperimentTracker.getInstance().setEventId(
                                268435471
                        ).track(
                                networkSegmentParams
                        );
                    }
                }
            }
            // Removes the record at the end whether or not a report was sent, so a later call with
            // the same request id starts fresh.
            if (15 == index) {
                callRecords.remove(requestId);
            }

        } catch (IOException ie) {
            // the request body could not be read; nothing is recorded
        }
        return res;
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        recordOnSuccess(call, callStartEvent, true);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        recordOnSuccess(call, callEndEvent, true);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // A failed call writes 2 into slot 15 and carries its IOException into the report.
        dispatchRecord(call, callEndEvent, false, ioe);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        recordOnSuccess(call, dnsStartEvent, true);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        Exception exception = null;
        // An empty address list counts as a DNS failure, reported with a synthetic exception.
        if (inetAddressList.size() == 0) {
            exception = new RuntimeException("dnsEnd no ip address");
        }
        dispatchRecord(call, dnsEndEvent, inetAddressList.size() > 0, exception);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordOnSuccess(call, connectStartEvent, true);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordOnSuccess(call, connectEndEvent, true);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed connect writes 2 into the connectEnd slot. A later successful connectEnd for
        // the same call overwrites it with 1.
        dispatchRecord(call, connectEndEvent, false, ioe);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        recordOnSuccess(call, secureConnectionStartEvent, true);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        recordOnSuccess(call, secureConnectionEndEvent, true);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        recordOnSuccess(call, requestHeadersStartEvent, true);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        recordOnSuccess(call, requestHeadersEndEvent, true);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        recordOnSuccess(call, requestBodyStartEvent, true);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        recordOnSuccess(call, requestBodyEndEvent, true);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        recordOnSuccess(call, responseHeadersStartEvent, true);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        recordOnSuccess(call, responseHeadersEndEvent, true);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        recordOnSuccess(call, responseBodyStartEvent, true);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        recordOnSuccess(call, responseBodyEndEvent, true);
    }
}
