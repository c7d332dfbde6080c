/*
 * On a video playback error, drops the cache entry and deletes the file at the stored path, then
 * reports failure with both error codes, giving a message such as "video err:1,2".
 */
package com.norvabex.sspsdk.nativead;

import android.media.MediaPlayer;

import com.norvabex.sspsdk.cache.FileUtils;
import com.norvabex.sspsdk.cache.ResourceCache;

import java.io.File;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final String filePath;
    public final String cacheKey;
    public final InteractiveAd.InteractiveListener callback;

    public VideoErrorListener(InteractiveAd ad, String filePath, String cacheKey, InteractiveAd.InteractiveListener callback) {
        this.filePath = filePath;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        File file = new File(this.filePath);
        // 移除该缓存数据
        ResourceCache.getInstance().removeFile(file, this.cacheKey);
        FileUtils.deleteFile(file);

        // 文件解码失败，回调失败
        this.callback.onFailure("video err:" + what + "," + extra);
        // Returning false tells MediaPlayer the error was not handled, so its completion listener,
        // if any, is then called.
        return false;
    }
}
