/*
 * A full-area status view that a Gloading adapter reuses for the loading, loaded, empty and failed
 * states. setStatus picks an icon and message for the status code, hides the whole view on status
 * 2, and enables tap-to-retry only for status 3. A tap then runs the retry Runnable given to the
 * constructor.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivik.smart.utils.Util;
import com.solvivik.tuya.R;

@SuppressLint("ViewConstructor")
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {

    public final ImageView imageView;
    public final TextView textView;
    public final Runnable retryAction;

    public GlobalLoadingStatusView(Context context, final Runnable retryAction) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_global_loading_status, this, true);
        imageView = findViewById(R.id.image);
        textView = findViewById(R.id.text);
        this.retryAction = retryAction;

        // The background uses main_bg so the status view covers the content underneath it.
        setBackgroundColor(context.getResources().getColor(R.color.main_bg));
    }

    @Override
    public void onClick(View v) {
        if (retryAction != null) {
            retryAction.run();
        }
    }

    public void setMsgViewVisibility(boolean show) {
        textView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void setStatus(int status) {
        // These defaults (loading icon, str_none message) remain for any status outside 1–4, and
        // the view stays visible.
        int iconId = R.drawable.loading;
        int msgId = R.string.str_none;
        boolean hide = false;
        // Stays null except for status 3, so setOnClickListener(null) below removes a retry
        // handler left over from an earlier failure.
        GlobalLoadingStatusView listener = null;
        switch (status) {
            case 1: // loading
                msgId = R.string.loading;
                break;
            case 2: // loaded
                hide = true;
                break;
            case 4: // empty data
                msgId = R.string.empty;
                iconId = R.drawable.icon_empty;
                break;
            case 3: // load failed, click to retry
                listener = this;
                msgId = R.string.load_failed;
                iconId = R.drawable.icon_failed;
                // A null result is treated like a connection, so only a definite false switches to
                // the no-network message and icon.
                Boolean hasNetwork = Util.isNetworkConnected(getContext());
                if (hasNetwork != null && !hasNetwork) {
                    msgId = R.string.load_failed_no_network;
                    iconId = R.drawable.icon_no_wifi;
                }
                break;
        }

        imageView.setImageResource(iconId);
        setOnClickListener(listener);
        textView.setText(msgId);
        setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
