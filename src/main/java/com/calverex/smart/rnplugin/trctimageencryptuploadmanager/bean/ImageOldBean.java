package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean;

/**
 * An image the panel asks to upload: its uri, its id within the batch, the file id it gets once
 * sent, the error code of a failed send, and whether a failure is kept in the history.
 */
public class ImageOldBean {
    public String image;
    public int uniqueId;
    public String fileId;
    public int errorCode;
    public boolean saveErrorInfo;
}
