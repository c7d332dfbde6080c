package com.calverex.smart.ipc.messagecenter.view;

/**
 * The message picture page.
 */
public interface ICameraPhotoView extends ICameraMediaView {
}
