/*
 * Holds process-wide request queues that are each built once over their own TLS socket factory
 * wrapped in a UserAgentHttpStack. It also holds the shared image loader, the image cache and the
 * user agent string. initialize reads the stored fallback user agent, starts a background fetch of
 * the WebView user agent, and builds the queues and the loader. The file queue must exist before
 * the loader, which reuses it. Each init method uses double-checked locking on the class, so
 * concurrent callers get one shared instance.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.WebSettings;

import java.util.HashSet;

public class NetworkHelper {


    public static final String KEY_USER_AGENT = "user-agent-cache";
    /**
     * Read from the "http.agent" system property; used when neither a fetched nor a stored value
     * exists.
     */
    public static final String defaultUserAgent = System.getProperty("http.agent");
    /**
     * Set by fetchUserAgent on a background thread; getUserAgent falls back while this is null or
     * empty.
     */
    public static volatile String userAgent;
    public static volatile String fallbackUserAgent = defaultUserAgent;
    public static volatile DefaultRequest mainQueue;
    public static volatile DefaultRequest requestQueue;
    public static volatile DefaultRequest networkQueue;
    public static volatile DefaultRequest fileQueue;

    public static volatile DefaultRequest downloadQueue;
    public static DefaultRequest imageQueue;
    public static volatile Cache cache = null;

    /**
     * getRequestTags returns this live set, not a copy.
     */
    public static final HashSet<Object> requestTags = new HashSet<>();
    public static volatile DisplaySizeAdapter imageLoader;

    public static DefaultRequest getNetworkQueue() {
        return networkQueue;
    }

    public static DefaultRequest getRequestQueue() {
        return requestQueue;
    }

    /**
     * initRequestQueue is not part of this sequence, so initialize does not build the request
     * queue.
     */
    public static void initialize(Context context) {
        fallbackUserAgent = SeedStore.getStringOrDefault(KEY_USER_AGENT, defaultUserAgent);
        resolveUserAgent(context);
        initNetworkQueue(context);
        initFileQueue(context);
        initMainQueue(context);
        initDownloadQueue(context);
        getImageLoader(context);
        initImageQueue(context);
    }

    public static void addRequestTag(String tag) {
        NetworkHelper.requestTags.add(tag);
    }

    public static HashSet getRequestTags() {
        return NetworkHelper.requestTags;
    }


    /**
     * The check outside the lock skips locking once the queue exists. The second check inside
     * stops two threads that both saw null from building two queues. The volatile field makes the
     * assigned queue visible to other threads.
     */
    public static DefaultRequest initRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (NetworkHelper.class) {
                if (requestQueue == null) {
                    // The 10000 becomes the TLS handshake timeout in milliseconds; see
                    // TlsSocketFactory.create.
                    TlsSocketFactory sslSocketFactory = TlsSocketFactory.create(10000);
                    UserAgentHttpStack httpStack = new UserAgentHttpStack(sslSocketFactory);
                    BasicNetwork basicNetwork = new BasicNetwork(httpStack);

                    requestQueue = new DefaultRequest(basicNetwork,
                            2, 5);

                    requestQueue.start();
                }
            }
        }

        return requestQueue;
    }

    public static DefaultRequest getImageQueue() {
        return imageQueue;
    }

    public static DefaultRequest initNetworkQueue(Context context) {
        if (networkQueue == null) {
            synchronized (NetworkHelper.class) {
                if (networkQueue == null) {
                    TlsSocketFactory sslSocketFactory = TlsSocketFactory.create(10000);
                    UserAgentHttpStack httpStack = new UserAgentHttpStack(sslSocketFactory);
                    BasicNetwork basicNetwork = new BasicNetwork(httpStack);
                    DefaultRequest requestQueue = new DefaultRequest(basicNetwork, 1, 2);
                    networkQueue = requestQueue;
                    requestQueue.start();
                }
            }
        }

        return networkQueue;
    }

    /**
     * Created on the first call and reused afterwards; the context is not used.
     */
    public static Cache getCache(Context context) {
        if (cache == null) {
            cache = new LruImageCache();
        }
        return cache;
    }


    public static DefaultRequest initFileQueue(Context context) {
        if (fileQueue == null) {
            synchronized (NetworkHelper.class) {
                if (fileQueue == null) {
                    TlsSocketFactory sslSocketFactory = TlsSocketFactory.create(10000);
                    UserAgentHttpStack httpStack = new UserAgentHttpStack(sslSocketFactory);
                    // Unlike the other queues, this one runs over HttpClientNetwork instead of
                    // BasicNetwork.
                    HttpClientNetwork basicNetwork = new HttpClientNetwork(httpStack);

                    DefaultRequest requestQueue = new DefaultRequest(basicNetwork, 1, 6);
                    fileQueue = requestQueue;

                    requestQueue.start();

                }
            }
        }

        return fileQueue;
    }

    public static DefaultRequest getFileQueue() {
        return fileQueue;
    }


    public static DefaultRequest getMainQueue() {
        return mainQueue;
    }

    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            synchronized (NetworkHelper.class) {
                if (imageLoader == null) {
                    // Reads the file queue without building it. Called before initFileQueue, the
                    // loader gets a null queue, and that loader is kept for all later calls.
                    DefaultRequest imageQueue = NetworkHelper.getFileQueue();

                    int i = DeviceUtils.getMemoryCacheSize(context);


                    LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(i) {
                        @Override
                        public int sizeOf(String key, Bitmap value) {
                            if (value != null) {
                                return value.getRowBytes() * value.getHeight();
                            }
                            return super.sizeOf(key, null);
                        }
                    };
                    imageLoader = new DisplaySizeAdapter(imageQueue, context, new ImageLoader.AdViewListener() {
                    });
                }
            }
        }
        return imageLoader;
    }


    /**
     * Returns the fetched agent once one exists, otherwise the stored or system fallback.
     */
    public static String getUserAgent() {
        return TextUtils.isEmpty(userAgent) ? fallbackUserAgent : userAgent;
    }

    public static DefaultRequest initMainQueue(Context context) {
        if (mainQueue == null) {
            synchronized (NetworkHelper.class) {
                if (mainQueue == null) {
                    TlsSocketFactory sslSocketFactory = TlsSocketFactory.create(10000);
                    UserAgentHttpStack httpStack = new UserAgentHttpStack(sslSocketFactory);


                    BasicNetwork basicNetwork = new BasicNetwork(httpStack);
                    // The queue is given a Handler on the main Looper, so anything posted through
                    // that handler runs on the main thread.
                    DefaultRequest requestQueue = new DefaultRequest(basicNetwork, 2, Integer.MAX_VALUE, new MainThreadDelivery(new Handler(Looper.getMainLooper())));
                    mainQueue = requestQueue;
                    requestQueue.start();
                }
            }
        }

        return mainQueue;
    }

    /**
     * Returns at once with the cached value, which may still be null. When the value is null under
     * the lock, a background fetch is scheduled, and callers read the result later through
     * getUserAgent. An empty but non-null value schedules nothing.
     */
    public static String resolveUserAgent(final Context context) {

        Preconditions.Checks.checkNotNull(context);

        String cachedUserAgent = userAgent;
        if (TextUtils.isEmpty(cachedUserAgent)) {

            synchronized (NetworkHelper.class) {
                cachedUserAgent = userAgent;
                if (cachedUserAgent == null) {
                    ThreadManager.BackgroundExecutor.getInstance().execute(() -> NetworkHelper.fetchUserAgent(context));
                }
            }

            return cachedUserAgent;

        }

        return cachedUserAgent;
    }

    public static void fetchUserAgent(Context context) {
        try {
            long start = System.currentTimeMillis();
            // Called on the background executor from resolveUserAgent; the elapsed time is logged.
            userAgent = WebSettings.getDefaultUserAgent(context);
            Logger2.logDebug("getUA time " + (System.currentTimeMillis() - start) + ""
                    + " \n  ua = " + userAgent);
            // Storing the agent lets the next initialize use it as the fallback before a new fetch
            // completes.
            saveUserAgent(context);
        } catch (Exception e) {
            // If the fetch throws, the fallback becomes the user agent, unless the fallback is
            // empty.
            if (!TextUtils.isEmpty(fallbackUserAgent)) {
                userAgent = fallbackUserAgent;
            }
            Logger2.logErrorWithThrowable("Failed to get user agent", e);
        }
    }

    public static void saveUserAgent(Context context) {
        SeedStore.putString(KEY_USER_AGENT, userAgent);
    }

    public static DefaultRequest initDownloadQueue(Context context) {

        if (downloadQueue == null) {
            synchronized (NetworkHelper.class) {
                if (downloadQueue == null) {
                    TlsSocketFactory sslSocketFactory = TlsSocketFactory.create(10000);

                    UserAgentHttpStack httpStack = new UserAgentHttpStack(sslSocketFactory);
                    BasicNetwork basicNetwork = new BasicNetwork(httpStack);
                    downloadQueue = new DefaultRequest(basicNetwork, 2, 10);

                    downloadQueue.start();

                }
            }
        }

        return downloadQueue;
    }

    public static DefaultRequest getDownloadQueue() {
        return downloadQueue;
    }

    public static DefaultRequest initImageQueue(Context context) {

        if (imageQueue == null) {
            synchronized (NetworkHelper.class) {
                if (imageQueue == null) {
                    TlsSocketFactory sslSocketFactory = TlsSocketFactory.create(10000);

                    UserAgentHttpStack httpStack = new UserAgentHttpStack(sslSocketFactory);
                    BasicNetwork basicNetwork = new BasicNetwork(httpStack);
                    // Ensures the shared cache exists when the image queue is first built.
                    if (cache == null) {
                        cache = getCache(context);
                    }
                    imageQueue = new DefaultRequest(basicNetwork, 1, 10);

                    imageQueue.start();

                }
            }
        }

        return imageQueue;
    }


}
