package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zk.adengine.lk_sdkwrapper.AdViewManager;
import com.zk.adengine.log.LogReporter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The zk ad engine's entry for apps: init once, then create ad views from scene folders and
 * update, show, close them through the view manager. Logs go to the log server named by the
 * setting zk.log.server (default http://127.0.0.1:8080).
 */
public class ZkViewSDK {
    private static final ZkViewSDK instance = new ZkViewSDK();
    public final AdViewManager viewManager = new AdViewManager();

    /** The ad's values and the scene variables they fill. */
    public enum KEY {
        TITLE("ad_title"), DESC("ad_desc"), IMAGE("ad_image"), ICON("ad_icon"), BUTTON_TEXT("ad_button"), PRICE("ad_price");

        public final String variable;

        KEY(String variable) {
            this.variable = variable;
        }
    }

    /** What the app hears from an ad view: show, close, click, count_down_end and the scene's own commands. */
    public interface ActionCallBack {
        void onAction(View view, String action, int type, String params);
    }

    public static ZkViewSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        viewManager.setContext(context.getApplicationContext());
        LogReporter.getInstance().initContext(context);
    }

    public View createView(Activity activity, String path, int x, int y, boolean visible, HashMap<KEY, Object> values,
                           ActionCallBack callBack, int screenWidth, Map config, int adType) {
        return viewManager.createView(activity, path, x, y, visible, values, callBack, screenWidth, config, adType);
    }

    /** Posts one log record (JSON) to the log server; extras become request headers. */
    public void postLogToServer(Map extras, String json) {
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty("zk.log.server", "http://127.0.0.1:8080");
            connection = (HttpURLConnection) new URL(server + "/log").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            if (extras != null) {
                for (Object key : extras.keySet()) {
                    connection.setRequestProperty(String.valueOf(key), String.valueOf(extras.get(key)));
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
