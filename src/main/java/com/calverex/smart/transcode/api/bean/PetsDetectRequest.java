package com.calverex.smart.transcode.api.bean;

/**
 * Verdict of the pet photo-quality check; lowQualityReason is a PetsDetectCheckError code.
 */
public class PetsDetectRequest {
    public String imagePath;
    public boolean lowQuality;
    public int lowQualityReason;
}
