package com.oplus.log.upload;

import java.io.File;

/** Sends a zipped log bundle for a request to the host's log server; true when it was accepted. */
public interface UploadHandler {
    boolean upload(UploadManager.UploadRequest request, File zip) throws Exception;
}
