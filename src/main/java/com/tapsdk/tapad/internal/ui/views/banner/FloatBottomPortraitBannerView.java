package com.tapsdk.tapad.internal.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tapsdk.tapad.internal.DownloadPresenter;
import com.tapsdk.tapad.model.entities.AdInfo;

/**
 * Bottom banner of the floating download dialog: app icon, name, description and a button that
 * starts, pauses, resumes or opens the download, labelled with the presenter's state.
 */
public class FloatBottomPortraitBannerView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descView;
    public final Button actionButton;
    public AdInfo adInfo;
    public DownloadPresenter presenter;

    public FloatBottomPortraitBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        descView = new TextView(context);
        actionButton = new Button(context);
        addView(iconView, new LayoutParams(96, 96));
        addView(titleView);
        addView(descView);
        addView(actionButton);
    }

    public void render(Activity activity, AdInfo adInfo, final DownloadPresenter presenter) {
        this.adInfo = adInfo;
        this.presenter = presenter;
        if (adInfo == null) {
            return;
        }
        titleView.setText(adInfo.materialInfo != null ? adInfo.materialInfo.title : "");
        descView.setText(adInfo.materialInfo != null ? adInfo.materialInfo.description : "");
        if (adInfo.appInfo != null && adInfo.appInfo.appIconImage != null && !adInfo.appInfo.appIconImage.imageUrl.isEmpty()) {
            Glide.with(iconView).load(adInfo.appInfo.appIconImage.imageUrl).into(iconView);
        }
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
        updateInteractionLayout();
    }

    public final void onAction() {
        switch (presenter.getState()) {
            case STARTED:
                presenter.perform(new DownloadPresenter.PauseAction());
                break;
            case PAUSED:
            case ERROR:
                presenter.perform(new DownloadPresenter.ResumeAction(adInfo));
                break;
            case COMPLETE:
                presenter.perform(new DownloadPresenter.OpenAction(adInfo));
                break;
            default:
                presenter.perform(new DownloadPresenter.StartAction(adInfo));
                break;
        }
    }

    public void updateInteractionLayout() {
        if (presenter == null) {
            return;
        }
        switch (presenter.getState()) {
            case STARTED:
                actionButton.setText(presenter.getProgress() + "%");
                break;
            case PAUSED:
                actionButton.setText("Resume");
                break;
            case ERROR:
                actionButton.setText("Retry");
                break;
            case COMPLETE:
                actionButton.setText("Install");
                break;
            default:
                actionButton.setText(presenter.isInstalled() ? "Open" : "Download");
                break;
        }
    }
}
