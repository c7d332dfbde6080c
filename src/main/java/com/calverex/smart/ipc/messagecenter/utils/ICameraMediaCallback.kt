package com.calverex.smart.ipc.messagecenter.utils

/**
 * Callbacks of the message media helpers (share, download, cache).
 */
interface ICameraMediaCallback {
    /** The end of a share or download, with the file path or a message. */
    interface DownloadCallback {
        fun onSuccess(message: String?)

        fun onFailed(message: String?)
    }

    /** Told when a media file has been fetched into the cache. */
    interface CacheCallback {
        fun onSuccess(path: Any?)

        fun onFailed(message: String?)
    }

    /** Told when a file must be fetched before it can be shared. */
    interface ShareStatusCallback {
        fun onStartDownload()
    }
}
