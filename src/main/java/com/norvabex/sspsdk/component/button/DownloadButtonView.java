package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.norvabex.sspsdk.action.DownloadButtonPresenter;

/**
 * The button of download-type ads. Its state follows the download: 0 not started (initial
 * text), 1 downloading (progress in percent), 2 paused, 5 failed, 6 downloaded (install),
 * 7 installed (open). The bound presenter feeds the state when the view is attached.
 */
public class DownloadButtonView extends TextView {

    /** Binds a download to the button once it is attached. */
    public interface ViewBinder {
        void bindToView(DownloadButtonView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewBinder viewBinder;
    private String initialText = "Download";
    private int state;
    private int progress;
    private String clickTag;
    private float cornerRadius;
    private int normalColor = 0xFF0066FF;
    private int downloadingColor = 0xFF7FB2FF;
    private int progressColor = 0xFF0066FF;

    public DownloadButtonView(Context context) {
        this(context, null);
    }

    public DownloadButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setText(initialText);
    }

    public void setViewBinder(ViewBinder binder) {
        this.viewBinder = binder;
        if (binder != null && isAttachedToWindow()) {
            binder.bindToView(this);
        }
    }

    public void setPresenter(DownloadButtonPresenter presenter) {
        setViewBinder(presenter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewBinder != null) {
            viewBinder.bindToView(this);
        }
    }

    public void setInitialText(String text) {
        if (text != null && !text.isEmpty()) {
            initialText = text;
        }
        if (state == 0) {
            setText(initialText);
        }
    }

    public void setButtonText(String text) {
        setText(text);
    }

    public void setButtonTextColor(int color) {
        setTextColor(color);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setDownloadingColor(int color) {
        downloadingColor = color;
        invalidate();
    }

    public void setDownloadBackgroundColor(int color) {
        setDownloadingColor(color);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        setNormalColor(color);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setButtonStatus(int status) {
        setState(status);
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                setText(progress + "%");
                break;
            case 2:
                setText("Resume");
                break;
            case 5:
                setText("Retry");
                break;
            case 6:
                setText("Install");
                break;
            case 7:
                setText("Open");
                break;
            default:
                setText(initialText);
                break;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        if (state == 1) {
            setText(this.progress + "%");
        }
        invalidate();
    }

    public int getDisplayState() {
        return state;
    }

    /** The message of the download status shown, set by the presenter. */
    public void setClickTag(String clickTag) {
        this.clickTag = clickTag;
    }

    /**
     * The click tag is read as the APK's package name: the one the shown download status carries
     * (a finished download or an installed app), else null.
     */
    public String getClickTag() {
        return clickTag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        boolean downloading = state == 1 || state == 2;
        paint.setColor(downloading ? downloadingColor : normalColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (downloading) {
            rect.right = getWidth() * progress / 100f;
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        super.onDraw(canvas);
    }
}
