package com.calverex.smart.transcode;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.stats.TrackTransformationInfo;

import java.util.List;

/**
 * Every callback carries the id of the transformation it reports on, so one listener can serve
 * several. The track info list passed on completion, cancellation or error may be null.
 */
public interface TransformationListener {

    /**
     * Called when the transformation starts.
     */
    void onStarted(@NonNull String id);

    /**
     * Called when the transformation has been completed successfully.
     */
    void onCompleted(@NonNull String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos);

    /**
     * Called to notify progress.
     *
     * @param id Unique id of transformation.
     * @param progress Progress in [0.0, 1.0] range.
     */
    void onProgress(@NonNull String id, @FloatRange(from = 0.0, to = 1.0) float progress);

    /**
     * Called when the transformation gets cancelled.
     */
    void onCancelled(@NonNull String id, @Nullable List<TrackTransformationInfo> trackTransformationInfos);

    /**
     * Called when there was an error noticed.
     */
    void onError(@NonNull String id, @Nullable Throwable exception, @Nullable List<TrackTransformationInfo> trackTransformationInfos);
}
