/*
 * Loads bitmaps for URLs through three levels: a byte-limited in-memory LruCache, one file per URL
 * in a cache directory, and finally an HTTP GET run on the shared executor. ImageRequest.into
 * shows the result in an ImageView, while loadImage hands it to an ImageListener. After a
 * download, the bitmap is first posted to the main thread, then stored in memory under the
 * original URL and written as PNG to a file named by Md5Utils.toMd5Hex(url), so both entry points
 * find it later. One instance from getInstance holds the application context, cache and executor
 * for all callers.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * 图片下载
 */
public class ImageManager {
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the
     * synchronized block in getInstance.
     */
    private static volatile ImageManager instance;

    /**
     * Keyed by the original URL string, never the redirected one, so lookups in into and loadImage
     * match what the download code stores.
     */
    private final LruCache<String, Bitmap> memoryCache;  //内存LruCache
    private final Context context;
    private ExecutorService executor;

    private File cacheDir;

    public void cleanCache() {
        try {
            // The cache directory listing goes to FileUtils.trimToCount with a count of 100 (the
            // comment says keep 100); a null result is only logged.
            File[] cacheDir = FileUtils.listFiles(resolveCacheDir().getAbsolutePath());
            File[] files = FileUtils.trimToCount(cacheDir, 100); // 保留100个
            if (null == files) {
                Logger2.logInfo("native ad file list is null");
                return;
            }
            Logger2.logInfo("native ad file remain num: " + files.length);
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("clean native ad file error", e);
        }
    }

    private ImageManager(Context context) {
        // Keeping the application context means the long-lived singleton holds no reference to the
        // caller's Activity.
        this.context = context.getApplicationContext();
        this.executor = ThreadManager.getPoolExecutor();
        // sizeOf returns bytes, so the limit is 4 * 1024 * 1024 = 4194304 bytes of pixel data; a
        // 512x512 bitmap at 4 bytes per pixel uses 1048576, so four such entries fit before
        // eviction.
        this.memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * Double-checked locking; the context is used only on the first call, and later calls return
     * the existing instance whatever context they pass.
     */
    public static ImageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A non-static inner class, so each request reaches the outer instance's memoryCache, executor
     * and resolveCacheDir; into sets target before run can use it.
     */
    public class ImageRequest implements Runnable {
        private String url;
        private ImageView target;
        private int errorRes, placeholderRes;

        private ImageRequest(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // The connection uses the redirected address, but this.url stays the cache key for
                // both memory and disk.
                URL url = new URL(HostRedirect.redirect(this.url));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(2000);
                // Any status other than 200 goes to showError.
                if (connection.getResponseCode() == 200) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    connection.disconnect();
                    //切回主线程显示图片
                    AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
                        @Override
                        public void callback(Exception e) {
                            target.setImageBitmap(bitmap);
                        }
                    }, 0);

                    //缓存图片
                    memoryCache.put(this.url, bitmap);
                    File bitmapFile = new File(ImageManager.this.resolveCacheDir(),
                            Md5Utils.toMd5Hex(this.url));
                    FileOutputStream fos = new FileOutputStream(bitmapFile);
                    // The finally block closes the stream even if compress throws; that exception
                    // then reaches the catch below and showError.
                    try {
                        // PNG is lossless, so the quality argument of 100 has no effect here.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } finally {
                        fos.close();
                    }
                } else {
                    connection.disconnect();
                    showError();
                }
            } catch (Throwable e) {
                Logger2.logErrorWithThrowable("ImageManager RequestCreatorRunnable error: ", e);
                showError();
            }
        }

        /**
         * Posted to the main thread; nothing changes unless an error resource was set and a target
         * exists.
         */
        private void showError() {
            AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
                @Override
                public void callback(Exception e) {
                    if (errorRes != 0 && target != null) {
                        target.setImageResource(errorRes);
                    }
                }
            }, 0);
        }

        /**
         * A missing or zero-length file yields null, which makes into fall through to the network.
         */
        private Bitmap loadFromDisk() {
            File bitmapFile = new File(ImageManager.this.resolveCacheDir(), Md5Utils.toMd5Hex(url));
            return bitmapFile.exists() && bitmapFile.length() > 0 ? BitmapFactory.decodeFile(bitmapFile.getAbsolutePath()) : null;
        }

        /**
         * Lookup order is placeholder, memory, disk, network; memory and disk hits set the image
         * on the calling thread before returning.
         */
        public void into(final ImageView imageView) {
            target = imageView;
            //设置占位图
            if (placeholderRes != 0 && imageView != null) {
                imageView.setImageResource(placeholderRes);
            }

            //如果图片Url为空
            if (TextUtils.isEmpty(url)) {
                // An empty URL leaves only the placeholder; the error resource is not applied.
                return;
            }

            //加载内存缓存
            Bitmap bitmap = memoryCache.get(this.url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }

            //加载本地图片
            bitmap = loadFromDisk();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                memoryCache.put(this.url, bitmap);
                return;
            }

            //线程池提交单个图片的加载任务
            executor.submit(this);
        }
    }

    /**
     * Each call creates a new request whose target is null and whose resource ids are 0 until set.
     */
    public ImageRequest newRequest(String url) {
        return new ImageRequest(url);
    }

    public static ImageManager getSharedInstance(Context context) {
        return getInstance(context);
    }

    /**
     * Cache hits call the listener on the calling thread; download results and failures arrive via
     * the main thread. An empty URL returns without calling either listener method.
     */
    public void loadImage(String url, final ImageListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            listener.onLoaded(bitmap);
        } else {
            //没有缓存，查找磁盘
            File bitmapFile = new File(ImageManager.this.resolveCacheDir(), Md5Utils.toMd5Hex(url));
            Bitmap diskBitmap = bitmapFile.exists() && bitmapFile.length() > 0 ? BitmapFactory.decodeFile(bitmapFile.getAbsolutePath()) : null;

            if (diskBitmap != null) {
                memoryCache.put(url, diskBitmap);
                listener.onLoaded(diskBitmap);
                return;
            }


            // The download runs on the shared executor; a decode, status or file-writing failure
            // goes to the catch and ends in onFailed.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL imageUrl = new URL(HostRedirect.redirect(url));
                        HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(2000);
                        if (connection.getResponseCode() == 200) {
                            //存到内存
                            //通知回去
                            final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                            connection.disconnect();
                            // A stream that does not decode becomes an IOException, so onLoaded
                            // never receives null.
                            if (bitmap == null) {
                                throw new IOException("image decode failed");
                            }
                            AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
                                @Override
                                public void callback(Exception e) {
                                    listener.onLoaded(bitmap);
                                }
                            }, 0);

                            memoryCache.put(url, bitmap);
                            File bitmapFile = new File(ImageManager.this.resolveCacheDir(),
                                    Md5Utils.toMd5Hex(url));
                            FileOutputStream fos = new FileOutputStream(bitmapFile);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } finally {
                                fos.close();
                            }

                        } else {
                            // Builds the failure message, for example "response code 404" for a
                            // 404 reply.
                            int code = connection.getResponseCode();
                            connection.disconnect();
                            throw new IOException("response code " + code);
                        }
                    } catch (final Exception e) {
                        AsyncHelper.runOnMainThreadDelayed(new AsyncHelper.TaskCallback() {
                            @Override
                            public void callback(Exception ignored) {
                                // Uses the captured final e; the callback's own parameter is
                                // ignored.
                                listener.onFailed(e);
                            }
                        },0);
                    }
                }
            });
        }
    }


    /**
     * On every shown path, onLoaded gets a non-null bitmap and onFailed gets the exception that
     * stopped the download.
     */
    public interface ImageListener {
        void onLoaded(Bitmap bitmap);
        void onFailed(Exception e);
    }

    /**
     * Returns the field if it names an existing directory; otherwise it uses a MilaVexImageCache
     * folder under external cache when storage is mounted, or under internal cache, creating it
     * with any missing parents.
     */
    private File resolveCacheDir() {
        if (cacheDir != null && cacheDir.isDirectory() && cacheDir.exists()) {
            return cacheDir;
        }

        File cacheDir;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            cacheDir =  new File(context.getExternalCacheDir(), "MilaVexImageCache");
        } else {
            cacheDir = new File(context.getCacheDir(), "MilaVexImageCache");
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
