package com.calverex.smart.transcode.api.bean;

import java.util.List;

/**
 * Detections of one image with the inference time in milliseconds and the image size.
 */
public class DetectionResponse {
    public List<DetectionResult> resultList;
    public long inferenceTime;
    public int height;
    public int width;
}
