package com.calverex.smart.camera.panelimpl.videoedit.model;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;

import java.util.ArrayList;

/**
 * Cloud calls of the video-edit page: the files (detection models "AlgoModel", background music
 * "Music") offered for a stock item of a home.
 */
public class VideoEditBusiness extends Business {
    static final String API_FILE_LIST = "thing.m.ipc.video.edit.file.list";

    public void getFileList(long stockId, String homeId, String fileType, ResultListener<ArrayList<VideoEditBean>> listener) {
        ThingApiParams params = new ThingApiParams(API_FILE_LIST, "1.0");
        params.putPostData("stockId", stockId);
        params.putPostData("fileType", fileType);
        params.setGid(homeId);
        asyncArrayList(params, VideoEditBean.class, listener);
    }
}
