package com.calverex.smart.transcode.api.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Detection model and the filter applied to its results.
 */
public class ObjectDetectModelInfo {
    public float threshold = 0.4f;
    public int numThreads = 2;
    public int maxResults = 2;
    public String modelPath;
    public List<String> labelAllowList;

    /**
     * A model counts as usable only with a non-empty path and at least one allowed label.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(modelPath) && labelAllowList != null && !labelAllowList.isEmpty();
    }

    @NonNull
    @Override
    public String toString() {
        return "ObjectDetectModelInfo{" +
                "threshold=" + threshold +
                ", numThreads=" + numThreads +
                ", maxResults=" + maxResults +
                ", modelPath='" + modelPath + '\'' +
                ", labelAllowList=" + labelAllowList +
                '}';
    }
}
