package com.calverex.smart.plugin.tuniipccameramanager.bean;

import java.util.List;

/**
 * Pictures of a camera to delete from the mini-app's picture folder.
 */
public class DeleteImageParams {
    public String deviceId;
    public List<String> imagePath;
}
