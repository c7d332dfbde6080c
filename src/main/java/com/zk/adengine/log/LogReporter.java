/*
 * Queues log records from any thread and sends them from a single background thread. enqueueLog
 * copies its arguments into a LogRecord and posts it as message 1 to a handler on the "postlog"
 * HandlerThread; that handler calls postRecord, which fills a missing resource id from disk,
 * builds the record JSON, embeds it in a LogEntry, wraps the result with an app id and timestamp,
 * and passes it with the record's extras to ZkViewSDK.postLogToServer. appContext is set once by
 * initContext and then used for every LogEntry.
 */
package com.zk.adengine.log;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class LogReporter {

    /**
     * Created lazily by getInstance; each constructed instance starts its own background thread.
     */
    public static LogReporter instance;

    public HandlerThread handlerThread;
    public Handler handler;

    public LogReporter() {
        handlerThread = new HandlerThread("postlog");
        handlerThread.start();
        // Bound to the HandlerThread's looper, so handleMessage and all record processing run off
        // the caller's thread, one message at a time in send order.
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    LogReporter.dispatchRecord(LogReporter.this, (LogRecord) msg.obj);
                }
            }
        };
    }

    public static LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    public Context appContext;

    public class LogRecord {
        public String actionMessage;
        public String scene;
        public String userId;
        public String action;
        public String resId;
        public String resDir;
        public String adId;
        public String ext;
        public int resType;
        public long actionTime;
        public Map extras;
    }

    public static void dispatchRecord(LogReporter reporter, LogRecord record) {
        reporter.postRecord(record);
    }

    // Uses the name of the first entry in the resource directory's res_id_info folder.
    public final String resolveResId(String resDir) {
        // For resDir "/data/res" the folder listed is "/data/res/res_id_info"; an empty or null
        // resDir, a missing or empty folder, or any error yields "no_res_id".
        try {
            if (!TextUtils.isEmpty(resDir)) {
                if (!resDir.endsWith("/")) {
                    resDir += "/";
                }
                String infoPath = resDir + "res_id_info";
                File infoFile = new File(infoPath);
                File[] files = infoFile.listFiles();
                if (files != null && files.length > 0) {
                    return files[0].getName();
                }
            }
        } catch (Throwable e) {
        }
        return "no_res_id";
    }

    /**
     * Acts only while appContext is null: an Application is kept as is, otherwise its application
     * context is used, falling back to the given context if that is null.
     */
    public void initContext(Context context) {
        if (appContext == null) {
            if (context instanceof Application) {
                appContext = context;
            }
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            if (appContext == null) {
                appContext = context;
            }
        }
    }

    public void enqueueLog(Context context, String actionMessage, String resDir, String resId, String adId, String userId, int resType, long actionTime, String scene, String action, String ext, Map extras) {
        if (appContext == null) {
            initContext(context);
        }

        LogRecord record = new LogRecord();
        record.extras = extras;
        record.resId = resId;
        record.resDir = resDir;
        record.userId = userId;
        record.adId = adId;
        record.resType = resType;
        record.actionTime = actionTime;
        record.actionMessage = actionMessage;
        record.scene = scene;
        record.action = action;
        record.ext = ext;

        Message msg = Message.obtain();
        msg.obj = record;
        msg.what = 1;
        // Only the record is built on the calling thread; file access and JSON work wait for the
        // handler thread.
        handler.sendMessage(msg);
    }

    public final void postRecord(LogRecord record) {
        try {
            JSONObject logJson = new JSONObject();
            if (TextUtils.isEmpty(record.resId)) {
                record.resId = resolveResId(record.resDir);
            }
            logJson.put("action_message", record.actionMessage);
            logJson.put("res_id", record.resId);
            logJson.put("ad_id", record.adId);
            logJson.put("user_id", record.userId);
            logJson.put("action_time", record.actionTime);
            logJson.put("res_type", record.resType);
            logJson.put("scene", record.scene);
            logJson.put("action", record.action);
            logJson.put("ext", record.ext);
            // The record JSON travels as a string in the entry's event-count field at level 3, and
            // the record's userId is passed in the oaid slot.
            LogEntry logRecord = new LogEntry(appContext, 3, "hd_log_info", logJson.toString(), record.userId);
            String botLogJsonStr = logRecord.toString();

            JSONObject jsonObject = new JSONObject();
            long timestamp = System.currentTimeMillis();
            try {
                jsonObject.put("appId", "adssdkdex");
                jsonObject.put("timestamp", timestamp);
                jsonObject.put("json", botLogJsonStr);
            } catch (Exception e2) {
            }

            ZkViewSDK.getInstance().postLogToServer(record.extras, jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
