package com.calverex.smart.transcode.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Input of the pet photo-quality check: the photo, the model, the pet labels and the smallest
 * share of the frame a pet must cover.
 */
public class PetsDetectResult {
    public String srcPath;
    public String modelPath;
    public List<String> LabelAllowList = new ArrayList<>();
    public double ratio;
}
