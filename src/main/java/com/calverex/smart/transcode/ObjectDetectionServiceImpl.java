/*
 * Runs object detection on still images and starts and cancels video transcoding, reporting
 * results through callbacks. init stores the Context and creates one MediaTransferWrapper; later
 * calls share both fields, and the destroy methods release the wrapper and clear the context. Each
 * image call builds its own ObjectDetectorHelper around a listener, decodes a Bitmap, calls
 * detect, and closes the helper in a finally block. The pet check decodes in two passes (bounds
 * first, then a downsampled bitmap) and turns the detections into a PetsDetectRequest. That
 * request carries a lowQuality flag and a reason code from PetsDetectCheckError.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.PetsDetectCheckError;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;
import com.calverex.smart.transcode.model.ObjectDetectorHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ThingService("com.calverex.smart.transcode.api.ObjectDetectionService")
public class ObjectDetectionServiceImpl extends ObjectDetectionService {

    /**
     * Set by init and passed to every ObjectDetectorHelper; the pet check also uses it to open
     * content streams. Both destroy methods set it to null.
     */
    private Context mContext;
    public static final String TAG = "ObjectDetectionServiceImpl";
    /**
     * Created in init and used by editVideo and cancelEditVideo; onDestroy releases it and sets it
     * to null.
     */
    private MediaTransferWrapper mediaTransferWrapper;

    @Override
    public void init(Context context) {
        L.i(TAG, "init===>" + context.hashCode());
        // init must run before editVideo, because editVideo returns without doing anything while
        // this field is null.
        mediaTransferWrapper = new MediaTransferWrapper(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // After onDestroy clears the field, editVideo returns early and cancelEditVideo does
        // nothing.
        if (mediaTransferWrapper != null) {
            mediaTransferWrapper.release();
            mediaTransferWrapper = null;
        }
        mContext = null;
    }

    @Override
    public void onDetectionDestroy() {
        L.i(TAG, "onDetectionDestroy");
        // Unlike onDestroy, this releases the wrapper but leaves the field set, and it does not
        // call super.onDestroy.
        if (mediaTransferWrapper != null) {
            mediaTransferWrapper.release();
        }
        mContext = null;
    }


    /**
     * Reports failures as code "-1" with the listener's error text. Exceptions thrown by decoding
     * or detection are printed and also reported to the callback as code "-1".
     */
    @Override
    public void editImage(String srcPath, ObjectDetectModelInfo objectDetectModelInfo, final IThingDataCallback<DetectionResponse> callback) {
        // Adapts the detector's listener to IThingDataCallback: on success it packs the result
        // list, inference time and the helper's reported height and width into one
        // DetectionResponse.
        ObjectDetectorHelper.ObjectDetectorListener objectDetectorListener = new ObjectDetectorHelper.ObjectDetectorListener() {
            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError("-1", error);
                }
            }

            @Override
            public void onResults(List<DetectionResult> resultList, long inferenceTime, int imageHeight, int imageWidth) {
                L.i(TAG, "editImage time=====>>>>" + inferenceTime);
                DetectionResponse detectionResponse = new DetectionResponse();
                detectionResponse.resultList = resultList;
                detectionResponse.inferenceTime = inferenceTime;
                detectionResponse.height = imageHeight;
                detectionResponse.width = imageWidth;
                if (callback != null) {
                    callback.onSuccess(detectionResponse);
                }
            }
        };
        // The model settings are taken directly from the caller's ObjectDetectModelInfo, which
        // must be non-null; this call sits outside the try, so an exception here goes to the
        // caller rather than to the callback.
        ObjectDetectorHelper objectDetectorHelper = new ObjectDetectorHelper(
                mContext,
                objectDetectModelInfo.modelPath,
                objectDetectModelInfo.threshold,
                objectDetectModelInfo.numThreads,
                objectDetectModelInfo.maxResults,
                objectDetectModelInfo.labelAllowList,
                0,
                objectDetectorListener);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            objectDetectorHelper.detect(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("-1", e.getMessage());
            }
        } finally {
            // Closes the helper whether detect returned normally or threw.
            objectDetectorHelper.close();
        }
    }

    @Override
    public void editVideo(String srcPath, String dstDirPath, Config config, VideoEditOperationCallback callback, VideoEditProgressCallback progressCallback) throws IOException {
        L.i(TAG, "editVideo,srcPath=" + srcPath + ",dstPath=" + dstDirPath + ", " + config);
        if (mediaTransferWrapper == null) {
            L.e(TAG, "mediaTransferWrapper is null!!!!");
            return;
        }
        // Creates the whole directory chain if it is missing, so the output path below can be
        // written.
        File file = new File(dstDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each run gets a unique name, for example dstDirPath "/data/out" gives
        // "/data/out/<current millis>_object_detect.mp4".
        String dstPath = dstDirPath + "/" + System.currentTimeMillis() + "_object_detect.mp4";
        mediaTransferWrapper.transcode(mContext, srcPath, dstPath, config, callback, progressCallback);
    }

    @Override
    public void cancelEditVideo() {
        L.i(TAG, "cancelEditVideo");
        if(mediaTransferWrapper!=null){
            mediaTransferWrapper.cancelTranscode();
        }
    }

    @Override
    public void petsPictureQualityDetectForImage(PetsDetectResult petsDetectResult, final IThingDataCallback<PetsDetectRequest> callback) {
        // petsDetectResult must be non-null, and its LabelAllowList must be non-null too, because
        // it is copied with addAll and looped over later.
        final String imagePathString = petsDetectResult.srcPath;

        if (TextUtils.isEmpty(imagePathString)) {
            if (callback != null) {
                callback.onError("41021", "srcPath is null");
            }
            return;
        }
        Uri imageUri = Uri.parse(imagePathString.startsWith("file") ? imagePathString : "file://" + imagePathString);

        // Each quality verdict is sent through onSuccess with lowQuality set; onError, always with
        // code "41021", is used only for detector, stream and decode failures.
        ObjectDetectorHelper.ObjectDetectorListener objectDetectorListener =
                new ObjectDetectorHelper.ObjectDetectorListener() {
                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            callback.onError("41021", error);
                        }
                    }

                    @Override
                    public void onResults(java.util.List<DetectionResult> resultList, long inferenceTime, int imageHeight, int imageWidth) {
                        L.i(TAG, "editImage time=====>>>>" + inferenceTime);
                        PetsDetectRequest request = new PetsDetectRequest();
                        request.imagePath = imagePathString;

                        // No detections at all counts as no cat.
                        if (resultList.isEmpty()) {
                            request.lowQuality = true;
                            request.lowQualityReason = PetsDetectCheckError.NO_CAT_DETECTED.getCode();
                            if (callback != null) {
                                callback.onSuccess(request);
                            }
                            return;
                        }

                        // With exactly one detection, a confident person wins first; otherwise the
                        // class must be in the caller's allow list before its size is checked.
                        if (resultList.size() == 1) {
                            DetectionResult result = resultList.get(0);
                            // The test is strictly greater than 0.4, so a person scored exactly
                            // 0.4 is not reported as human here. It then falls to the allow-list
                            // check.
                            if (Objects.equals(result.className, "person") && result.score > 0.4) {
                                request.lowQuality = true;
                                request.lowQualityReason = PetsDetectCheckError.HUMAN_DETECTED.getCode();
                                if (callback != null) {
                                    callback.onSuccess(request);
                                }
                                return;
                            }

                            boolean LabelAllowListFound = false;
                            String checkClassName = result.className;

                            // Matches by exact class name with TextUtils.equals.
                            for (String labelAllowList : petsDetectResult.LabelAllowList) {
                                if (TextUtils.equals(checkClassName, labelAllowList)) {
                                    LabelAllowListFound = true;
                                    break;
                                }
                            }

                            if (LabelAllowListFound) {
                                // The covered share of the frame is box area over image area; for
                                // example a 300x400 box in a 1000x750 image gives 120000 / 750000
                                // = 0.16, which is too small if petsDetectResult.ratio is 0.2.
                                double catInBoxArea = result.boundingBox.width() * result.boundingBox.height();
                                double boxArea = imageWidth * imageHeight;
                                // A zero image area gives ratio 0 instead of dividing by zero, so
                                // it is judged too small whenever the required ratio is above 0.
                                double ratioInFrame = boxArea > 0 ? (catInBoxArea / boxArea) : 0;

                                if (ratioInFrame < petsDetectResult.ratio) {
                                    request.lowQuality = true;
                                    request.lowQualityReason = PetsDetectCheckError.CAT_TOO_SMALL_IN_FRAME.getCode();
                                } else {
                                    request.lowQuality = false;
                                }

                                if (callback != null) {
                                    callback.onSuccess(request);
                                }
                                return;
                            } else {
                                request.lowQuality = true;
                                request.lowQualityReason = PetsDetectCheckError.NO_CAT_DETECTED.getCode();
                                if (callback != null) {
                                    callback.onSuccess(request);
                                }
                                return;
                            }
                        } else {
                            // With two or more detections, any person scored above 0.4 gives
                            // HUMAN_DETECTED; otherwise the result is MULTIPLE_CATS_DETECTED,
                            // whatever the other classes are.
                            boolean containsHuman = false;
                            for (DetectionResult d : resultList) {
                                if (Objects.equals(d.className, "person") && d.score > 0.4) {
                                    containsHuman = true;
                                    break;
                                }
                            }
                            if (containsHuman) {
                                request.lowQuality = true;
                                request.lowQualityReason = PetsDetectCheckError.HUMAN_DETECTED.getCode();
                                if (callback != null) {
                                    callback.onSuccess(request);
                                }
                                return;
                            } else {
                                request.lowQuality = true;
                                request.lowQualityReason = PetsDetectCheckError.MULTIPLE_CATS_DETECTED.getCode();
                                if (callback != null) {
                                    callback.onSuccess(request);
                                }
                                return;
                            }
                        }
                    }
                };

        // Only modelPath and the allow list are filled in; threshold, numThreads and maxResults
        // keep whatever values a new ObjectDetectModelInfo has.
        ObjectDetectModelInfo objectDetectModelInfo = new ObjectDetectModelInfo();
        objectDetectModelInfo.modelPath = petsDetectResult.modelPath;
        objectDetectModelInfo.labelAllowList = new ArrayList<>();
        // "person" is added ahead of the caller's labels so the detector can report people, which
        // the human checks in the listener depend on.
        objectDetectModelInfo.labelAllowList.add("person");
        objectDetectModelInfo.labelAllowList.addAll(petsDetectResult.LabelAllowList);

        ObjectDetectorHelper objectDetectorHelper = new ObjectDetectorHelper(
                mContext,
                objectDetectModelInfo.modelPath,
                objectDetectModelInfo.threshold,
                objectDetectModelInfo.numThreads,
                objectDetectModelInfo.maxResults,
                objectDetectModelInfo.labelAllowList,
                0,
                objectDetectorListener);

        // Declared outside the try so the finally block can recycle it.
        Bitmap bitmap = null;
        try {
            // First pass: with inJustDecodeBounds set, decodeStream fills only outWidth and
            // outHeight and allocates no pixels.
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // try-with-resources closes the stream; the resolver can return null instead of
            // throwing, so that case is reported separately.
            try (InputStream imageStream = mContext.getContentResolver().openInputStream(imageUri)) {
                if (imageStream == null) {
                    L.e(TAG, "Failed to open input stream for URI (bounds): " + imageUri);
                    if (callback != null) {
                        callback.onError("41021", "Failed to open image stream.");
                    }
                    return;
                }
                BitmapFactory.decodeStream(imageStream, null, boundsOptions);
            } catch (IOException e) {
                L.e(TAG, "Error decoding image bounds for URI: " + imageUri, e);
                if (callback != null) {
                    callback.onError("41021", "Error reading image bounds: " + e.getMessage());
                }
                return;
            }

            int frameOriginalWidth = boundsOptions.outWidth;
            int frameOriginalHeight = boundsOptions.outHeight;

            // BitmapFactory leaves these at -1 when it cannot read the header, so non-positive
            // sizes mean the image could not be decoded.
            if (frameOriginalWidth <= 0 || frameOriginalHeight <= 0) {
                L.e(TAG, "Invalid image dimensions for URI: " + imageUri);
                if (callback != null) {
                    callback.onError("41021", "Invalid image dimensions.");
                }
                return;
            }

            int inSampleSize = getInSampleSize(frameOriginalHeight, frameOriginalWidth);
            L.d(TAG, "Original dimensions: " + frameOriginalWidth + "x" + frameOriginalHeight + ", calculated inSampleSize: " + inSampleSize);

            // The same options object is reused for the real decode, now with the sample size
            // applied.
            boundsOptions.inJustDecodeBounds = false;
            boundsOptions.inSampleSize = inSampleSize;
            boundsOptions.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM;
            boundsOptions.inScaled = true;

            // The stream is opened again because the bounds pass has already consumed the first
            // one.
            try (InputStream imageStream = mContext.getContentResolver().openInputStream(imageUri)) {
                if (imageStream == null) {
                    L.e(TAG, "Failed to re-open input stream for URI (decode): " + imageUri);
                    if (callback != null) {
                        callback.onError("41021", "Failed to re-open image stream for decoding.");
                    }
                    return;
                }
                bitmap = BitmapFactory.decodeStream(imageStream, null, boundsOptions);
            } catch (IOException e) {
                L.e(TAG, "Error decoding bitmap from stream for URI: " + imageUri, e);
                if (callback != null) {
                    callback.onError("41021", "Error decoding image: " + e.getMessage());
                }
                return;
            }
            if (bitmap == null) {
                L.e(TAG, "Decoded bitmap is null for URI: " + imageUri);
                if (callback != null) {
                    callback.onError("41021", "Decoded bitmap is null.");
                }
                return;
            }
            L.d(TAG, "Decoded bitmap dimensions: " + bitmap.getWidth() + "x" + bitmap.getHeight());

            objectDetectorHelper.detect(bitmap);
        } catch (Exception e) {
            L.e(TAG, "An unexpected error occurred during image processing for URI: " + imageUri, e);
            if (callback != null) {
                callback.onError("41021", "An unexpected error occurred: " + e.getMessage());
            }
        } finally {
            // The bitmap is recycled after detect returns and before the helper is closed, so it
            // cannot be used after this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            objectDetectorHelper.close();
        }
    }

    // Power-of-two sample size that keeps both halved dimensions below the limit.
    private static int getInSampleSize(int imageHeight, int imageWidth) {
        // Example: a 4000x3000 image halves to 2000x1500; 2000/1 and 2000/2 are both at least
        // 1000, so the size doubles to 4, then 2000/4 = 500 and 1500/4 = 375 stop the loop, giving
        // about 1000x750. A 1500x800 image halves to 750x400, so the loop never runs and the
        // result is 1.
        int inSampleSize = 1;
        final int maxDimension = 1000;
        if (imageHeight > maxDimension || imageWidth > maxDimension) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;
            // Uses >= on the halved sizes, so the loop ends only when both halved dimensions
            // divided by the sample size fall below 1000.
            while ((halfHeight / inSampleSize) >= maxDimension
                    || (halfWidth / inSampleSize) >= maxDimension) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
