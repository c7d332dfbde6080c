package com.tapsdk.tapad.model.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Creative of an ad. materialType 1 is image only; other types carry videos.
 */
public class MaterialInfo {
    public final String title;
    public final String description;
    public final int materialType;
    public final List<ImageInfo> imageInfoList = new ArrayList<>();
    public final List<VideoInfo> videoInfoList = new ArrayList<>();

    public MaterialInfo(TapAdResp.Material material) {
        title = material.getTitle();
        description = material.getDescription();
        materialType = material.getMaterialType();
        for (TapAdResp.ImageInfo image : material.getImagesList()) {
            imageInfoList.add(new ImageInfo(image));
        }
        for (TapAdResp.VideoInfo video : material.getVideosList()) {
            videoInfoList.add(new VideoInfo(video));
        }
    }
}
