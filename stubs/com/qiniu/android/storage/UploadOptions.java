// Stand-in for the Qiniu Android storage SDK (com.qiniu.android): per-upload options (none used).
package com.qiniu.android.storage;

public final class UploadOptions {
}
