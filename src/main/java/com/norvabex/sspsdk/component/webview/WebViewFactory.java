package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.norvabex.sspsdk.action.ClickActionHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Builds the app-info line of download ads from the ad's appInfo ({key: {title, url?}},
 * "ext": [{title, url?}]): the entries joined by " | ", entries with a URL (privacy,
 * permissions) clickable and opened in the landing page.
 */
public class WebViewFactory {

    public static TextView createDeveloperInfoView(Context context, JSONObject appInfo) {
        TextView view = new TextView(context);
        view.setTextSize(10);
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (appInfo != null) {
            Iterator<String> keys = appInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("ext".equals(key)) {
                    JSONArray ext = appInfo.optJSONArray(key);
                    for (int i = 0; ext != null && i < ext.length(); i++) {
                        append(context, text, ext.optJSONObject(i));
                    }
                } else if (!"appName".equals(key)) {
                    append(context, text, appInfo.optJSONObject(key));
                }
            }
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    private static void append(final Context context, SpannableStringBuilder text, JSONObject entry) {
        if (entry == null || entry.optString("title").isEmpty()) {
            return;
        }
        if (text.length() > 0) {
            text.append(" | ");
        }
        int start = text.length();
        text.append(entry.optString("title"));
        final String url = entry.optString("url");
        if (!url.isEmpty()) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ClickActionHandler.openDetailPage(context, url, null);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
