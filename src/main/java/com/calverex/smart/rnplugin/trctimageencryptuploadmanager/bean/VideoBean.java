package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean;

/**
 * A video the panel asks to upload, with its cover, the file id and url it gets once sent, and
 * the error of a failed send.
 */
public class VideoBean {
    private String videoUri;
    private String fileId;
    private String videoUrl;
    private VideoThumb videoThumb = new VideoThumb();
    private ErrorBean error = new ErrorBean();
    private boolean saveErrorInfo;

    public String getVideoUri() { return videoUri; }
    public void setVideoUri(String videoUri) { this.videoUri = videoUri; }
    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public VideoThumb getVideoThumb() { return videoThumb; }
    public void setVideoThumb(VideoThumb videoThumb) { this.videoThumb = videoThumb; }
    public ErrorBean getError() { return error; }
    public void setError(ErrorBean error) { this.error = error; }
    public boolean getSaveErrorInfo() { return saveErrorInfo; }
    public void setSaveErrorInfo(boolean saveErrorInfo) { this.saveErrorInfo = saveErrorInfo; }

    public static class VideoThumb {
        private String imageUrl;

        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }

    public static class ErrorBean {
        public String errorCode;
        public String errorMsg;
    }
}
