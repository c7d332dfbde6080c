/*
 * Keeps per-product files fetched from the cloud and records where they are on disk. checkDpFile
 * sends batches of unchecked product ids to the cloud. checkDpFileInfo reads the reply and calls
 * startDownloadFile for new or changed versions, and putFilePath records each finished download.
 * Results live both in memory maps and in a persistent MMKV store, and lookups try memory first
 * and then the store. Two concurrent sets track ids already recorded and ids with a check or
 * download in flight; callers skip ids in either set, and failures clear entries so those ids can
 * be checked again.
 */
package com.calverex.sdk.matter.control.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.sdk.matterlib.MatterMmkvStore;
import com.calverex.sdk.matterlib.ProductCloudFileBusiness;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.api.IDownloader;
import com.calverex.smart.android.network.util.OkHttpDownloader;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public enum EngineFileCacheManager {
    INSTANCE;

    private static String TAG = "dp_engine";

    private Map<String, String> mFilePathMap = new HashMap<>(); //key is dp fileKey, value is filePath
    private Map<String, String> mFileKeyMap = new HashMap<>(); //key is productId, value is currentFileKey
    /**
     * Holds product ids whose file has been recorded by putFilePath.
     */
    private Set<String> mProductIdSet = new CopyOnWriteArraySet<>();
    /**
     * Holds product ids added by checkDpFile whose cloud check or download has not finished or
     * failed.
     */
    private Set<String> mProductIdCheckSet = new CopyOnWriteArraySet<>();

    private MMKVManager mFileManager = MatterMmkvStore.getDpFileManager();
    /**
     * Appended to a product id to form the store key for its cached version, e.g. "p1" becomes
     * "p1pid_ver".
     */
    private static final String PID_VERSION_TAG = "pid_ver";

    /**
     * Takes the JSON array string built by checkDpFile and asks the cloud for each product's file;
     * the reply beans drive the downloads.
     */
    private void checkDpFileInfo(@NonNull String productIdInfo) {
        if (TextUtils.isEmpty(productIdInfo)){
            L.i(TAG, "productIdInfo is empty");
            return;
        }

        ProductCloudFileBusiness business = new ProductCloudFileBusiness();
        business.requestProductCloudFiles(productIdInfo, new IThingDataCallback<ArrayList<ProductCloudFileBean>>() {
            @Override
            public void onSuccess(ArrayList<ProductCloudFileBean> result) {
                if (result == null || result.isEmpty()) return;
                L.i(TAG, String.format("result=%s" ,JSON.toJSONString(result)));
                for (ProductCloudFileBean bean : result) {
                    if (bean == null || TextUtils.isEmpty(bean.getUrl()) || TextUtils.isEmpty(bean.getName())) {
                        continue;
                    }
                    //file name
                    String fileName = bean.getName().substring(0 , bean.getName().lastIndexOf("_"));
                    String url = bean.getUrl(); //file download url
                    String pid = bean.getProductId(); //productId
                    String latestVersion = bean.getLatestVersion(); //latest productVersion
                    String cacheDpFileVersion = mFileManager.getString(pid + PID_VERSION_TAG, null); //current productId version, may be null
                    // mFileKeyMap is memory only, so right after a restart every bean reaches the
                    // version test. That test downloads only when the store's version differs,
                    // e.g. latest "1.2" against cached "1.1", or against null when nothing was
                    // cached.
                    if (bean.isNeedUpgrade() || mFileKeyMap.get(pid) == null) {
                        L.d(TAG, String.format("latestVersion=%s, cacheDpFileVersion =%s ", latestVersion, cacheDpFileVersion));
                        if (!TextUtils.equals(latestVersion , cacheDpFileVersion)) {
                            L.d(TAG, "start download dp file" + "\uFF0Curl\uFF1A " + url);
                            startDownloadFile(pid, fileName, url, getCacheDirectory(), bean.getSize(), latestVersion);
                        }
                    } else {
                        L.d(TAG, "No need to update DP files");
                        continue;
                    }
                }
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, String.format("errorCode=%s;errorMsg=%s", errorCode,errorMsg));
                // Clears every in-flight id, not just this batch's, so all of them can be checked
                // again on the next call.
                mProductIdCheckSet.clear();
            }
        });
    }

    /**
     * Empties both tracking sets so that checkDpFile stops skipping any id. The maps and the
     * persistent store keep their entries.
     */
    private void clearCheckRecordCache() {
        L.d(TAG, "clearCheckRecordCache.");
        if (mProductIdCheckSet != null) {
            mProductIdCheckSet.clear();
        }
        if (mProductIdSet != null) {
            mProductIdSet.clear();
        }
    }

    /**
     * Downloads into the given directory and, on a non-empty result path, records the path under
     * the file key and the version for the product.
     */
    private void startDownloadFile(String pid, String fileName, String url, String directory, long size, String latestVersion) {
        OkHttpDownloader downloader = new OkHttpDownloader(ThingSmartSdk.getApplication());
        downloader.setListener(new IDownloader.OnDownloaderListener() {
            @Override
            public void onDownloadFinish(String path) {
                if (!TextUtils.isEmpty(path)) {
                    L.i(TAG, "filePath=" + path + " fileName= "  + fileName + " latestVersion=" + latestVersion);
                    EngineFileCacheManager.INSTANCE.putFilePath(pid, fileName, path, latestVersion);
                }
            }

            @Override
            public void onDownloadError(int errorCode, String error) {
                String errorMsg = "OkHttpDownloader Download FirmwareFile" + " Error," + "code:" + errorCode + ",msg:" + error;
                L.e(TAG,errorMsg);
                //remove pid
                mProductIdCheckSet.remove(pid);
            }

            @Override
            public void onDownloadProgress(int progress) {
                L.d(TAG, "OkHttpDownloader DownloadProgress:" + progress);
            }
        });
        downloader.download(url, directory , size);
    }

    /**
     * Synchronized, and each new id is marked in flight before any request, so a concurrent call
     * with the same id skips it. Each entry sends productId, the engine version and the cached
     * version, which is null if nothing was stored.
     */
    public synchronized void checkDpFile(Set<String> pids) {
        L.d(TAG, "pid size: " + pids.size());
        if (pids.size() == 0) return;
        String dpEngineVersion = ThingMatterController.INSTANCE.getDpEngineVersion();
        JSONArray jsonArray = new JSONArray();
        Iterator<String> iterator = pids.iterator();
        while (iterator.hasNext()) {
            String pid = iterator.next();
            if (mProductIdSet.contains(pid) || mProductIdCheckSet.contains(pid)) {
                L.i(TAG, "The json file of the current device has been downloaded or checking");
                continue;
            } else {
                mProductIdCheckSet.add(pid);
                String cacheDpFileVersion = mFileManager.getString(pid + PID_VERSION_TAG, null);
                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("productId" , pid);
                deviceInfo.put("engineVersion" , dpEngineVersion);
                deviceInfo.put("version" ,cacheDpFileVersion);
                jsonArray.add(deviceInfo);
            }
        }
        int size = jsonArray.size();
        if (size > 0) {
            // Splits requests into groups of 20, e.g. 45 new ids give requests of 20, 20 and 5.
            int gap = 20;
            for(int i = 0 ; i < size ; i+=gap) {
                JSONArray newJsonArray = new JSONArray();
                for(int j = i ; j < Math.min(i+gap , size); j ++) {
                    newJsonArray.add(jsonArray.getJSONObject(j));
                }
                L.d(TAG, "checkDpFileInfo: " + newJsonArray.toJSONString());
                checkDpFileInfo(newJsonArray.toJSONString());
            }
        }
    }

    /**
     * Starts a check only when no file key is known in memory or in the store. An id with a stored
     * key is not rechecked here even if it is missing from both sets.
     */
    public void checkFile(@Nullable String pid) {
        if (TextUtils.isEmpty(pid)) return;
        if (mProductIdSet.contains(pid) || mProductIdCheckSet.contains(pid)) {
            L.i(TAG, "checkFile The current device has been downloaded or checking");
            return;
        }
        //json file key
        String fileKey = getFileKey(pid);
        if (TextUtils.isEmpty(fileKey)) {
            Set<String> pids = new CopyOnWriteArraySet<>();
            pids.add(pid);
            checkDpFile(pids);
        }
    }

    /**
     * Clears every entry in the MMKV store used by this class, along with all memory maps and
     * sets, so all products are checked and downloaded again.
     */
    public void clearCache() {
        if (mFileManager != null) {
            mFileManager.clear();
        }
        if (mFilePathMap != null) {
            mFilePathMap.clear();
        }
        if (mFileKeyMap != null) {
            mFileKeyMap.clear();
        }
        if (mProductIdSet != null) {
            mProductIdSet.clear();
        }
        if (mProductIdCheckSet != null) {
            mProductIdCheckSet.clear();
        }
    }

    @Nullable
    public String getFileKey(@NonNull String pid) {
        if (TextUtils.isEmpty(pid)) return null;
        String fileKey = mFileKeyMap.get(pid);
        if (TextUtils.isEmpty(fileKey)) {
            fileKey  = mFileManager.getString(pid, null);
        }
        return fileKey;
    }

    @Nullable
    public String getFilePathByFileKey(@NonNull String fileKey) {
        if (TextUtils.isEmpty(fileKey)) return null;
        String filePath = mFilePathMap.get(fileKey);
        if (TextUtils.isEmpty(filePath)) {
            filePath = mFileManager.getString(fileKey, null);
        }
        if (TextUtils.isEmpty(filePath)) { // cache is null
            return null;
        }
        if (isFileExist(filePath)) {
            return filePath;
        }
        return null;
    }

    /**
     * Each of the three writes has its own guard, so partial input still stores what it can. Store
     * keys are fileKey to path, pid to fileKey, and pid plus "pid_ver" to version. Adding pid to
     * mProductIdSet makes later checks skip it.
     */
    public void putFilePath(@NonNull String pid, @NonNull String fileKey, @NonNull String filePath, @NonNull String version) {
        if(!TextUtils.isEmpty(fileKey) && !TextUtils.isEmpty(filePath)) {
            mFilePathMap.put(fileKey , filePath);
            mFileManager.putString(fileKey, filePath);
        }
        if(!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(fileKey)) {
            mFileKeyMap.put(pid , fileKey);
            mFileManager.putString(pid, fileKey);
            mProductIdSet.add(pid);
        }
        if(!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(version)) {
            mFileManager.putString(pid + PID_VERSION_TAG , version);
        }
    }

    private boolean isFileExist(@NonNull String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * The usual result ends with a separator, e.g. "/data/.../files/dp_engine/". The fallback
     * "/sdcard/dp_engine" has none.
     */
    private static String getCacheDirectory() {
        String thingCacheDirectory =  getThingCacheDirectory();
        if (TextUtils.isEmpty(thingCacheDirectory)) {
            return "/sdcard/dp_engine";
        }
        return  thingCacheDirectory + File.separator + "dp_engine" + File.separator;
    }

    /**
     * Uses the directory saved in preferences if there is one. Otherwise it takes the app's files
     * directory and saves it so later calls reuse it. It returns an empty string only if both are
     * empty.
     */
    private static String getThingCacheDirectory() {
        String internalCacheDirectory = PreferencesUtil.getString("thing_cache_internal_directory");
        if (!TextUtils.isEmpty(internalCacheDirectory)) {
            return internalCacheDirectory;
        }
        String path = ThingSmartSdk.getApplication().getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(path)) {
            PreferencesUtil.set("thing_cache_internal_directory", path);
            return path;
        }
        return "";
    }
}
