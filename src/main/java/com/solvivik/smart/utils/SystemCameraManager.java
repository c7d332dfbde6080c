package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;

/**
 * Avatar pictures through the system apps. Request codes: 1 album pick, 2 camera capture,
 * 3 crop. The caller's onActivityResult hands the results back here.
 */
public class SystemCameraManager {
    public static final int REQUEST_PICK = 1;
    public static final int REQUEST_CAPTURE = 2;
    public static final int REQUEST_CROP = 3;
    private File capturedFile;
    private File cropFile;

    public void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** As above, with the result going to the fragment (the chat page); videos come back under 4. */
    public void pickImage(Fragment fragment) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    public void pickVideo(Fragment fragment) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 4);
    }

    public void selectMedia(Fragment fragment, OnResultCallbackListener<LocalMedia> listener) {
        Activity activity = fragment.requireActivity();
        capturedFile = new File(activity.getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, capturedFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onCancel();
            return;
        }
        fragment.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /** Takes a photo with the camera app; without one, the listener is told the pick was cancelled. */
    public void selectMedia(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        capturedFile = new File(activity.getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, capturedFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onCancel();
            return;
        }
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /** After a successful capture, crops the photo. */
    public void cropCapturedImage(Activity activity, int resultCode) {
        if (resultCode == Activity.RESULT_OK && capturedFile != null) {
            startCrop(activity, uriOf(activity, capturedFile), true);
        }
    }

    /** Crops the image to a square into a new file; the result comes back under REQUEST_CROP. */
    public void startCrop(Activity activity, Uri source, boolean fromCamera) {
        cropFile = new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Uri output = uriOf(activity, cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fromCamera) intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            activity.grantUriPermission(info.activityInfo.packageName, output,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The captured photo's path after a successful capture, else "". */
    public String getCapturedPath(Activity activity, int resultCode) {
        return resultCode == Activity.RESULT_OK && capturedFile != null ? capturedFile.getPath() : "";
    }

    /** The cropped file after a successful crop, else the captured photo. */
    public File getImageFile(int resultCode) {
        return resultCode == Activity.RESULT_OK && cropFile != null ? cropFile : capturedFile;
    }

    private static Uri uriOf(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName(), file);
    }
}
