/*
 * Helpers that resolve storage paths, file sizes and readable URIs, switching between plain File
 * access and content URIs when Android scoped storage is in force. The public path fields are
 * computed once at class load from Environment. isInPublicStorage, getShareUri and the MediaStore
 * lookups compare absolute paths against them by prefix. openInputStream and getShareUri send a
 * File to the Downloads or Images MediaStore collection, creating a row when none matches, or else
 * to the app's FileProvider authority. Existence checks fall back from File.exists to opening the
 * path string as a content URI.
 */
package com.solvivik.smart.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.calverex.sdk.blelib.utils.StringUtils;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.tuya.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public final class FileUtils {
    /**
     * Mode string passed to openAssetFileDescriptor, so URI probes only ever open for reading.
     */
    public static final String readMode = "r";

    /**
     * The class holds only static members; constructing it always throws.
     */
    public FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Static fields initialize in textual order, so this root path must stay above
     * externalStoragePrefix and androidDirPath, which are built from it; all of these Environment
     * calls run once, when the class loads.
     */
    public static final String externalStoragePath = getExternalStorageRootPath();
    public static final String externalStoragePrefix = externalStoragePath
            + File.separator;
    /**
     * Root plus separator plus "Android"; isInPublicStorage treats anything under this prefix as
     * not public.
     */
    public static final String androidDirPath = externalStoragePrefix + "Android";
    public static final String downloadsPath = getPublicDownloadsPath();
    public static final String picturesPath = getPublicPicturesPath();
    public static final String dcimPath = getDcimPath();


    public static String getDcimPath() {
        return Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DCIM).getAbsolutePath();
    }


    /**
     * 静默关闭流
     */
    public static void closeQuietly(Closeable... closeables) {
        // A null array returns at once and null entries are skipped. Each IOException is
        // swallowed, so one failing close never stops the remaining closeables from being closed.
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            try {
                if (closeable == null) continue;
                closeable.close();
            } catch (IOException e) {
                // silence
            }
        }
    }

    /**
     * 根据文件路径获取文件 是否超出上限 单位mb
     */
    public static boolean isOverSizeLimit(String path, Context context) {
        // 50 * 1024 * 1024 = 52,428,800 bytes. A missing path or a directory gives -1 from
        // getFileLengthByPath, which is never over the limit, so the result is false and no toast
        // is shown.
        long limitSize = 50L * 1024 * 1024;
        long pathSize = getFileLengthByPath(path);
        if (pathSize > limitSize) {
            ToastUtil.showInfoToast(context.getResources().getString(R.string.file_limit_size));
            return true;
        }
        return false;
    }

    /**
     * 文件大小格式化
     *
     * @param size 单位b
     * @return 单位B,KB,MB,GB
     */

    public static String formatFileSize(long size) {
        // Each check divides by 1024 once the value passes 900, so the unit changes before
        // reaching a full 1024. Example: 950,000 bytes becomes 927.7 (over 900), then about 0.906,
        // giving "0.91MB"; 512 stays "512B".
        float fSize = size;
        String sizeUnit = "B";
        if (fSize > 900) {
            fSize /= 1024;
            sizeUnit = "KB";
        }
        if (fSize > 900) {
            fSize /= 1024;
            sizeUnit = "MB";
        }
        if (fSize > 900) {
            fSize /= 1024;
            sizeUnit = "GB";
        }
        if (fSize > 900) {
            fSize /= 1024;
            sizeUnit = "TB";
        }

        // At most two decimals with trailing zeros dropped, so 2048 bytes gives 2.0 and formats as
        // "2KB".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(fSize) + sizeUnit;
    }


    /**
     * 获取系统外部缓存目录所在的上级目录路径（以分隔符结尾）
     *
     * @param context 上下文
     * @return 外部缓存目录的上级目录路径，外部缓存目录不可用时返回 null
     */
    public static String getExternalCacheDirPath(@NonNull final Context context) {
        // May return null when shared storage is unavailable, hence the null branch.
        File file = context.getExternalCacheDir();
        if (file != null) {
            // Returns the parent of the cache directory, ending in a separator, not the cache
            // directory itself: a cache dir ".../data/pkg/cache" yields ".../data/pkg/".
            return getParentDirPath(file.getAbsolutePath());
        } else {
            return null;
        }
    }

    /**
     * Uses the application instance so callers need no Context of their own.
     */
    public static ContentResolver getAppContentResolver() {
        return BaseApplication.getInstance().getContentResolver();
    }


    /**
     * Same shape as getExternalCacheDirPath, but for the internal cache directory: the result is
     * its parent with a trailing separator.
     */
    public static String getCacheDirPath(@NonNull final Context context) {
        File file = context.getCacheDir();

        if (file != null) {
            return getParentDirPath(file.getAbsolutePath());
        } else {
            return null;
        }
    }

    public static String getParentDirPath(String path) {
        // A null or blank path is returned unchanged, so null in gives null out.
        if (isBlankString(path)) return path;
        int index = path.lastIndexOf(File.separator);
        if (index == -1) return "";
        // Keeps the trailing separator: "/a/b/c.txt" gives "/a/b/"; a path with no separator gives
        // "".
        return path.substring(0, index + 1);
    }


    /**
     * Finds the Downloads MediaStore row whose DATA column equals the file's absolute path and
     * returns its content URI, registering the path when no row exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri getDownloadsMediaUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        final String[] selectionArgs = new String[]{filePath};
        final Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Downloads._ID};
        Cursor cursor = context.getContentResolver().query(uri, projection, MediaStore.Downloads.DATA + "=? ",
                selectionArgs, null);
        // Only the first matching row is used; its _ID is appended to the collection URI, e.g. id
        // 42 gives ".../downloads/42".
        if (cursor != null && cursor.moveToFirst()) {
            final int columnIndex = cursor.getColumnIndex(MediaStore.Downloads._ID);
            int id = cursor.getInt(columnIndex);
            // The cursor is closed on both the found and not-found paths before returning.
            cursor.close();
            return Uri.withAppendedPath(uri, id + "");
        }
        if (cursor != null) {
            cursor.close();
        }
        // A new row is inserted only for a file that exists on disk; the URI returned by insert is
        // passed on as is and may be null.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DATA, filePath);
            return context.getContentResolver().insert(uri, values);
        } else {
            return null;
        }
    }


    public static String getPublicDownloadsPath() {
        return Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getPublicPicturesPath() {
        return Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .getAbsolutePath();
    }

    public static String getExternalStorageRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Under scoped storage the file is opened through the URI from getShareUri, so public files go
     * through MediaStore and the rest through FileProvider; otherwise the file is read directly.
     */
    public static InputStream openInputStream(File path) throws FileNotFoundException {

        if (isScopedStorage()) {
            Uri uri = getShareUri(path);
            // A file that cannot be mapped to a URI is reported the same way as a missing file.
            if (uri == null) throw new FileNotFoundException(String.valueOf(path));
            return getAppContentResolver().openInputStream(uri);
        } else {
            return new FileInputStream(path);
        }
    }

    @Nullable
    public static File getFileOrNull(String path) {
        // Null or whitespace-only paths give null instead of a File for an empty name.
        if (isBlankString(path)) return null;
        return new File(path);
    }

    public static long getTotalSize(File dir) {

        // A plain file reports its own length; a directory sums its children recursively.
        if (dir.isFile()) return dir.length();
        //取所有文件
        File[] files = dir.listFiles();

        long totalLength = 0;
        //遍历每个文件
        if (files != null) {
            for (File file : files) {
                totalLength += getTotalSize(file);
            }
        }
        return totalLength;

    }

    /**
     * 根据路径获取文件大小，文件不存在时返回 -1
     */
    @SuppressWarnings("all")
    public static long getFileLengthByPath(String path) {
        // Returns -1 for a blank path, a missing path, and also for a directory.
        if (StringUtils.isBlank(path)) {
            return -1;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return -1;
    }


    public static Uri getShareUri(File path) {
        if (path == null) return null;
        // android 10 公有目录读写权限问题
        if (isScopedStorage() && isPublicStorageFile(path)) {
            // Absolute path is used for the prefix tests below, while isPublicStorageFile above
            // tested the canonical path.
            String filePath = path.getAbsolutePath();

            // Downloads files map to the Downloads collection, Pictures and DCIM files to the
            // Images collection, and other public files fall back to FileProvider.
            if (filePath.startsWith(downloadsPath)) {
                return getDownloadsMediaUri(BaseApplication.getInstance(), path);
            } else if (filePath.startsWith(picturesPath) || filePath.startsWith(dcimPath)) {
                return getImagesMediaUri(BaseApplication.getInstance(), path);
            } else {
                return getFileProviderUri(path);
            }
        }
        // Without scoped storage, or for app-private files, every file is shared through
        // FileProvider.
        return getFileProviderUri(path);
    }


    /**
     * Same lookup-or-insert flow as getDownloadsMediaUri, against the external Images collection
     * and its DATA column.
     */
    public static Uri getImagesMediaUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
        final String[] selectionArgs = new String[]{filePath};
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns._ID};
        Cursor cursor = context.getContentResolver().query(uri, projection, MediaStore.Images.ImageColumns.DATA + "=? ",
                selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int id = cursor.getInt(columnIndex);
            cursor.close();
            return Uri.withAppendedPath(uri, id + "");
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            return context.getContentResolver().insert(uri, values);
        } else {
            return null;
        }

    }

    /**
     * FileProvider 获取完整文件路径
     *
     * @param file file
     * @return Uri
     */
    @Nullable
    public static Uri getFileProviderUri(File file) {
        if (file == null) return null;

        String applicationId = BaseApplication.getInstance().getPackageName();
        // Authority is the package name plus ".updateFileProvider"; it has to match a provider
        // declared for this app, and FileProvider.getUriForFile throws IllegalArgumentException
        // for files outside that provider's configured paths.
        String authority = applicationId + ".updateFileProvider";
        return FileProvider.getUriForFile(BaseApplication.getInstance(), authority, file);
    }


    public static boolean isPublicStorageFile(File file) {
        if (file == null) return false;
        try {
            // Canonical path resolves ".." and symbolic links before the prefix test; if resolving
            // fails, the stack trace is printed and the file is treated as not public.
            return isInPublicStorage(file.getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断文件（包括文件夹）是否存在
     */
    @SuppressWarnings("all")
    public static boolean existsAtPath(String filePath) {
        File file = getFileOrNull(filePath);
        if (file == null) return false;

        // A real file or directory on disk counts first; only when it is missing is the path
        // string tried as a content URI.
        boolean exist = file.exists();
        if (exist) return true;
        if (isUriReadable(filePath)) return true;
        return exist;
    }


    /**
     * 检查文件是否存在
     */
    public static boolean fileExists(File file) {
        if (file == null) return false;
        if (file.exists()) return true;
        // A File that does not exist is retried through existsAtPath, so a URI string wrapped in a
        // File can still be found.
        return existsAtPath(file.getAbsolutePath());
    }

    /**
     * file 路径可能是Uri 路径，判断是否可以读取
     */
    @SuppressWarnings("all")
    public static boolean isUriReadable(String filePathUri) {
        // Only from Android 10 up is the string parsed and opened through the ContentResolver;
        // below that the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AssetFileDescriptor afd = null;
            try {
                afd = openAssetFileDescriptor(Uri.parse(filePathUri));
                return afd != null;
            } catch (FileNotFoundException e) {
                return false;
            } finally {
                // The descriptor is closed in finally whether or not opening succeeded;
                // closeQuietly skips it when it is null.
                closeQuietly(afd);
            }
        }
        return false;
    }

    public static boolean isInCacheDir(@NonNull Context context, @NonNull String path) {
        if (isBlankString(path)) return false;
        // Both helpers return parent directories, so the checks below match any path under the
        // parent of the internal or external cache directory.
        String cachePath = getCacheDirPath(context);
        String externalCachePath = getExternalCacheDirPath(context);
        // && binds tighter than ||, so these are two independent tests: under the internal parent,
        // or under the external parent, each skipped when its path is null or empty.
        return !TextUtils.isEmpty(cachePath) && path.startsWith(cachePath)
                || (!TextUtils.isEmpty(externalCachePath) && path.startsWith(externalCachePath));
    }


    /**
     * 分区存储Scoped Storage 判断作用域是否开启限制
     *
     * @return 开启限制 true  false android 10 开始新增外部公有目录 需要通过公共方法去存取文件
     */
    public static boolean isScopedStorage() {

        // True on Android 10+ unless the app runs with legacy external storage, which is the case
        // where direct File access to shared storage is limited.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    public static boolean isInPublicStorage(String path) {
        if (isBlankString(path)) return false;
        // Public means under the external storage root but outside its Android directory, where
        // per-app data lives.
        return path.startsWith(externalStoragePath) && !path.startsWith(androidDirPath);
    }

    public static boolean isBlankString(final String str) {
        if (str == null) return true;
        // Null, empty and all-whitespace strings count as blank; the first non-whitespace
        // character ends the scan.
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static AssetFileDescriptor openAssetFileDescriptor(Uri uri) throws FileNotFoundException {
        return getAppContentResolver().openAssetFileDescriptor(uri, readMode);
    }


}
