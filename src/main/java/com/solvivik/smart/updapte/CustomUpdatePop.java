/*
 * Shows an update record's title and HTML notes, with two choices: remember this version as
 * ignored, or download it and install it. Update first checks the storage permissions. If they are
 * already held, the download starts at once; otherwise the permissions are requested from the
 * hosting activity. The constructor makes this popup PermissionManager's listener and onDestroy
 * clears it, so a grant reaches onSuccess and a denial reaches onFailed. startDownload streams the
 * APK on the network executor. Its progress, finish and error callbacks post their UI work to the
 * main thread.
 */
package com.solvivik.smart.updapte;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.smart.listener.DownloadFileListener;
import com.solvivik.smart.listener.PermissionListener;
import com.solvivik.smart.manager.PermissionManager;
import com.solvivik.smart.utils.AcpUtils;
import com.solvivik.smart.utils.ApkInstallUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.tuya.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class CustomUpdatePop extends CenterPopupView implements DownloadFileListener, PermissionListener {

    public ProgressBar progressBar;
    public Context popupContext;
    public UpdateBean updateBean;


    public CustomUpdatePop(@NonNull Context context, UpdateBean updateBean) {
        super(context);
        this.popupContext = context;
        this.updateBean = updateBean;
        // Permission results are routed here until onDestroy clears the listener.
        PermissionManager.getInstance().setListener(this);
    }

    /**
     * This only acts on Android 11 and later when all-files access is missing. NEW_TASK lets the
     * settings screen start from a context that is not an Activity.
     */
    public static void requestAllFilesAccess(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void initPopupContent() {
        super.initPopupContent();
        View btnUpdate = findViewById(R.id.btnUpdate);
        View btnCancel = findViewById(R.id.btnCancel);
        View viewHorizon = findViewById(R.id.viewHorizon);
        View viewVertical = findViewById(R.id.viewVertical);
        View llCheck = findViewById(R.id.ll_check);
        progressBar = findViewById(R.id.progressBar);
        // Only types 1 and 2 get a cancel button. Types 0, 3 and null hide it along with its
        // divider, so updating is the only choice left.
        if (updateBean.getUpdateType() != null && (updateBean.getUpdateType() == 1 || updateBean.getUpdateType() == 2)) {
            btnCancel.setVisibility(VISIBLE);
        } else {
            viewVertical.setVisibility(GONE);
            btnCancel.setVisibility(GONE);
        }

        TextView tvDes = findViewById(R.id.tvDes);
        if (!TextUtils.isEmpty(updateBean.getUpdateContent())) {
            // The notes are rendered as HTML. When they are empty, the layout's default text
            // stays.
            tvDes.setText(Html.fromHtml(updateBean.getUpdateContent()));
        }

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(String.format(getContext().getString(R.string.update_tip_title), updateBean.getAppVersion()));

        // Cancelling saves this version under "ignore_update". shouldShowUpdate then hides the
        // dialog until a newer version arrives.
        btnCancel.setOnClickListener(view -> {
            dismiss();
            //当前版本不再提示更新
            SharedPreferenceUtil.getInstance().putString("ignore_update", updateBean.getAppVersion());
        });

        btnUpdate.setOnClickListener(view -> {
            viewHorizon.setVisibility(View.GONE);
            llCheck.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Outside touches are blocked once the download begins, so a stray tap cannot close
            // the popup mid-download.
            dialog.setCanceledOnTouchOutside(false);

            if ((AcpUtils.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))){
                startDownload();
            }else {
                String message = String.format(getContext().getString(R.string.thing_permission_tip_read_set) , getContext().getString(R.string.update));
                // getContext() is cast to Activity here, so the popup must be built with an
                // Activity context.
                AcpUtils.requestPermissionsFromActivity((Activity) getContext(), message, 100
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Downloads updateBean's resource URL into the cache on the network thread and reports
     * through this popup's DownloadFileListener methods.
     */
    public final void startDownload() {
        onStart();
        // The file name is fixed, so each download overwrites the previous "update.apk" in the
        // external cache.
        File apk = new File(getContext().getExternalCacheDir(), "update.apk");
        AppExecutors.getInstance().getNetworkIO().execute(() -> {
            try {
                Response<ResponseBody> response = RetrofitUtil.createDefaultApiService().downloadFileUrl(updateBean.getResUrl()).execute();
                ResponseBody body = response.body();
                // A non-2xx status or a missing body ends the download with an error such as "HTTP
                // 404".
                if (!response.isSuccessful() || body == null) {
                    onError("HTTP " + response.code());
                    return;
                }
                // contentLength is -1 when the size is unknown. In that case no progress is
                // reported.
                long total = body.contentLength(), done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // With 4096 of 8192 bytes read, this reports 50. The product is computed
                        // in long, so large files don't overflow.
                        if (total > 0) onProgress((int) (done * 100 / total));
                    }
                }
                // Installation starts only after try-with-resources has closed both streams, so
                // the file is complete.
                onFinish(apk.getPath());
            } catch (Exception e) {
                // Network, file and parsing failures all end here. The popup then shows a generic
                // failure toast and closes.
                onError(e.getMessage());
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        // It must contain every id looked up in initPopupContent.
        return R.layout.pop_update;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared so that a later permission result cannot call back into a
        // destroyed popup.
        PermissionManager.getInstance().clearListener();
    }

    @Override
    public void onSuccess() {
        startDownload();
    }

    @Override
    public void onFailed() {
        ToastUtil.showInfoToast(getContext().getString(R.string.permission_denied));
        dismiss();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(final int progress) {
        AppExecutors.getInstance().getMainThread().execute(() -> progressBar.setProgress(progress));
    }

    @Override
    public void onFinish(String path) {
        // This runs on the network thread. dismiss is posted to the main thread, while the install
        // call is made directly.
        AppExecutors.getInstance().getMainThread().execute(this::dismiss);
        //安装
        ApkInstallUtils.installApk(path, getContext());
    }

    @Override
    public void onError(String error) {
        AppExecutors.getInstance().getMainThread().execute(() -> {
            ToastUtil.showInfoToast(getContext().getString(R.string.exo_download_failed));
            dismiss();
        });
    }
}
