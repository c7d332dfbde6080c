package com.calverex.smart.transcode.api.bean;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * One detected object: its box in image pixels, score, the model's class id and the label.
 */
public class DetectionResult {
    public RectF boundingBox;
    public float score;
    public int classId;
    public String className;

    public DetectionResult() {
    }

    public DetectionResult(RectF boundingBox, float score, int classId, String className) {
        this.boundingBox = boundingBox;
        this.score = score;
        this.classId = classId;
        this.className = className;
    }

    @NonNull
    @Override
    public String toString() {
        return "DetectionResult{" + className + ", score=" + score + ", box=" + boundingBox + '}';
    }
}
