package com.solvivik.smart.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.billy.android.loading.Gloading;

public class GlobalAdapter implements Gloading.Adapter {
    @Nullable
    @Override
    public View getView(Gloading.Holder holder, @Nullable View convertView, int status) {
        GlobalLoadingStatusView view = null;
        // Reuses a recycled view only if it is already a status view; otherwise a new one is built
        // with holder.getRetryTask() as its retry action.
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            view = ((GlobalLoadingStatusView) convertView);
        }
        if (view == null) {
            view = new GlobalLoadingStatusView(holder.getContext(), holder.getRetryTask());
        }
        view.setStatus(status);
        // The message line is hidden only when holder.getData() equals "hide_loading_status_msg".
        view.setMsgViewVisibility(!"hide_loading_status_msg".equals(holder.getData()));
        return view;
    }
}
