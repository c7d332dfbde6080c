package com.raltedor.utils;

import android.os.Environment;

/**
 * Constants of the utils library: the crash log folder and its preference keys.
 */
public class Cons {
    /** Crash logs are written here; ends with a separator. */
    public static final String CRASH_LOG_PATH = Environment.getExternalStorageDirectory().getPath() + "/crash/log/";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String UUID_KEY = "uuid";
    public static final String VERSION_CODE_KEY = "version_code";
    public static final String VERSION_NAME_KEY = "version_name";
}
