package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.DbHelper;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;
import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers of the P2P upload: request ids, file copies, progress, and the upload history.
 */
public class P2PUploadUtil {
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());

    public static long generateId() {
        return IDS.incrementAndGet();
    }

    public static void deleteFile(String path) {
        if (path != null) new File(path).delete();
    }

    /** A content uri copied to the app's cache; gives the copy's path (null when it cannot be read). */
    public static String getImagePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File copy = new File(context.getCacheDir(), "p2p_" + generateId());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** progress out of total, as a percentage. */
    public static int getProgress(int progress, int total) {
        return total <= 0 ? 0 : (int) (progress * 100L / total);
    }

    private static String uid() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getUid() == null ? "" : user.getUid();
    }

    /** Keeps a copy of the sent file under files/p2p_upload/<device> and records it; gives its history id. */
    private static String save(int type, File file, String deviceId, String thumb, String errorCode) {
        File dir = new File(MicroContext.getApplication().getFilesDir(), "p2p_upload/" + deviceId);
        String id = String.valueOf(generateId());
        File kept = new File(dir, id + "_" + file.getName());
        try {
            dir.mkdirs();
            java.nio.file.Files.copy(file.toPath(), kept.toPath());
        } catch (IOException e) {
            kept = file;
        }
        P2PHistoryInfo info = new P2PHistoryInfo(id, uid(), deviceId, type,
                thumb != null ? thumb : Uri.fromFile(kept).toString(), kept.getPath(), errorCode, System.currentTimeMillis());
        DbHelper.INSTANCE.getDb().getHistoryInfoDao().insert(info);
        return id;
    }

    public static String saveImageFileInDb(Context context, ImageOldBean bean, File file, String deviceId) {
        return save(P2PChannelConst.IMAGE_CHANNEL, file, deviceId, null, "");
    }

    public static String saveImageFileAndErrorInDb(Context context, ImageOldBean bean, File file, String deviceId, String errorCode) {
        return save(P2PChannelConst.IMAGE_CHANNEL, file, deviceId, null, errorCode);
    }

    public static void saveVideoFileInDb(VideoBean bean, File file, String deviceId) {
        bean.setFileId(save(P2PChannelConst.VIDEO_CHANNEL, file, deviceId, bean.getVideoThumb().getImageUrl(), ""));
    }

    public static void saveVideoFileAndErrorInDb(VideoBean bean, File file, String deviceId, String errorCode) {
        save(P2PChannelConst.VIDEO_CHANNEL, file, deviceId, bean.getVideoThumb().getImageUrl(), errorCode);
    }
}
