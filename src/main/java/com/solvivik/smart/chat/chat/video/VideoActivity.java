/*
 * Shows one entry either as an inline video player or as a web page, chosen by the "isVideoSrc"
 * extra (true when absent), with "videoPath" used as the media URL in the first case and the page
 * URL in the second. In video mode init hands off to initVideo, which sets up the player and
 * starts it at once. When playback finishes, an overlay frame with a thumbnail covers the player,
 * and tapping it hides the overlay and plays again. In web mode loadWebPage hides the player and
 * loads the path into a WebView. The lifecycle overrides route pause, destroy and back presses
 * through the shared player manager.
 */
package com.solvivik.smart.chat.chat.video;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.databinding.ActivityVideoPreviewBinding;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/chat/Video")
public class VideoActivity extends BaseActivity<ActivityVideoPreviewBinding, BaseViewModel> {
    public String videoPath;
    public boolean isVideoSrc;
    private OrientationUtils orientationUtils;
    @Override
    public ActivityVideoPreviewBinding inflateBinding(LayoutInflater inflater) {
        return ActivityVideoPreviewBinding.inflate(inflater);
    }


    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void init() {
        // getStringExtra returns null when the extra is absent, and that null then goes straight
        // to the player or to loadUrl.
        videoPath = getIntent().getStringExtra("videoPath");
        isVideoSrc = getIntent().getBooleanExtra("isVideoSrc",true);

        StatusBarUtil.setFittedToolbarStatusBar(this);
        // Only this branch creates orientationUtils, so in web mode it stays null for the whole
        // activity.
        if (isVideoSrc) {
            if (Constants.COUNTER_START == 3) {
                StatusBarUtil.setLightMode(this);
            }
            initVideo();
        } else {
            if (Constants.COUNTER_START == 3) {
                StatusBarUtil.setToolbarStatusBar(this);
            }
            loadWebPage();
        }

    }


    private void initVideo() {
        setStatusBarBackground(R.color.black);
        // The overlay starts hidden so the player is visible, and it only comes back through
        // onAutoComplete.
        binding.flVideo.setVisibility(View.GONE);
        // This is a static, process-wide setting, so it must run before setUp for this player to
        // use the system playback engine.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        // The false argument turns off caching while playing, and the title is left empty.
        binding.vidoeChatContent.setUp(videoPath,false,"");
        // Simulating a tap on the start button begins playback without waiting for the user.
        binding.vidoeChatContent.getStartButton().performClick();
        // This is created after setUp and before the listeners below, which both the fullscreen
        // button and onPrepared rely on.
        orientationUtils = new OrientationUtils(this, binding.vidoeChatContent);
        binding.vidoeChatContent.getBackButton().setOnClickListener(view -> finish());
        binding.vidoeChatContent.getFullscreenButton().setOnClickListener(view -> orientationUtils.resolveByClick());
        // Tapping the overlay reverses showThumbnail: the frame is hidden and playback restarts
        // through the same start-button click.
        binding.flVideo.setOnClickListener(view -> {
            binding.flVideo.setVisibility(View.GONE);
            binding.vidoeChatContent.getStartButton().performClick();
        });
        binding.vidoeChatContent.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                // Rotation handling is only switched on once the player reports that the source is
                // prepared.
                orientationUtils.setEnable(true);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // When playback reaches the end, the overlay is shown with the thumbnail, and the
                // player stays underneath until the overlay is tapped.
                resetThumbnail(VideoActivity.this);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
            }

            @Override
            public void onClickStop(String url, Object... objects) {
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickResume(String url, Object... objects) {
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
            }

            @Override
            public void onPlayError(String url, Object... objects) {
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
            }
        });
    }

    /**
     * This static entry point lets the anonymous callback call showThumbnail on a given activity
     * instance.
     */
    public static void resetThumbnail(VideoActivity videoActivity) {
        videoActivity.showThumbnail();
    }

    public final void showThumbnail() {
        binding.flVideo.setVisibility(View.VISIBLE);
        // The thumbnail is loaded from the same videoPath that was played, into imageFrame inside
        // the overlay.
        ImageLoader.getInstance().bindVideo(videoPath,binding.imageFrame);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared manager pauses whatever video is playing, so leaving the screen stops
        // playback.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All player resources are released before the orientation listener is dropped.
        GSYVideoManager.releaseAllVideos();
        // The null check covers web mode, where initVideo never ran.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the back press was used to leave full screen, so the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /* ------------------------------------------web----------------------------------------- */

    public final void loadWebPage() {
        setStatusBarBackground(R.color.toolbar_bg);
        // Both the player and the overlay are hidden so only the WebView occupies the screen.
        binding.vidoeChatContent.setVisibility(View.GONE);

        binding.flVideo.setVisibility(View.GONE);
        binding.webContainer.setVisibility(View.VISIBLE);
        binding.webContainer.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings webSettings = binding.webContainer.getSettings();
        // Scripts are allowed to open windows, and JavaScript is enabled just below.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //缓存
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setDisplayZoomControls(true);//显示原生的缩放控件
        webSettings.setDefaultFontSize(12);// 设置默认字体大小

        // In this mode videoPath holds a page URL rather than a media file.
        binding.webContainer.loadUrl(videoPath);
    }
}
