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
        videoPath = getIntent().getStringExtra("videoPath");
        isVideoSrc = getIntent().getBooleanExtra("isVideoSrc",true);

        StatusBarUtil.initStatusBar(this);
        if (isVideoSrc) {
            if (Constants.COUNTER_START == 3) {
                StatusBarUtil.applyVideoStatusBar(this);
            }
            initVideo();
        } else {
            if (Constants.COUNTER_START == 3) {
                StatusBarUtil.applyWebStatusBar(this);
            }
            loadWebPage();
        }

    }


    private void initVideo() {
        setStatusBarBackground(R.color.black);
        binding.videoLayout.setVisibility(View.GONE);
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        binding.videoPlayer.setUp(videoPath,false,"");
        binding.videoPlayer.getStartButton().performClick();
        final OrientationUtils orientationUtils = new OrientationUtils(this, binding.videoPlayer);
        binding.videoPlayer.getBackButton().setOnClickListener(view -> finish());
        binding.videoPlayer.getFullscreenButton().setOnClickListener(view -> orientationUtils.resolveByClick());
        binding.videoLayout.setOnClickListener(view -> {
            binding.videoLayout.setVisibility(View.GONE);
            binding.videoPlayer.getStartButton().performClick();
        });
        binding.videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void OooO0o(String url, Object... objects) {
                orientationUtils.setEnable(true);
            }

            @Override
            public void OooO0OO(String url, Object... objects) {
                resetThumbnail(VideoActivity.this);
            }

            @Override
            public void OooO(String url, Object... objects) {
            }

            @Override
            public void OooO0O0(String url, Object... objects) {
            }

            @Override
            public void OooO0Oo(String url, Object... objects) {
            }

            @Override
            public void OooO0o0(String url, Object... objects) {
            }

            @Override
            public void OooO0oO(String url, Object... objects) {
            }

            @Override
            public void OooO0oo(String url, Object... objects) {
            }

            @Override
            public void OooOO0(String url, Object... objects) {
            }

            @Override
            public void OooOO0O(String url, Object... objects) {
            }

            @Override
            public void OooOO0o(String url, Object... objects) {
            }

            @Override
            public void OooOOO0(String url, Object... objects) {
            }

            @Override
            public void OooOOOO(String url, Object... objects) {
            }

            @Override
            public void OooOOo(String url, Object... objects) {
            }

            @Override
            public void OooOOo0(String url, Object... objects) {
            }

            @Override
            public void OooOOoo(String url, Object... objects) {
            }

            @Override
            public void OooOo(String url, Object... objects) {
            }

            @Override
            public void OooOo0(String url, Object... objects) {
            }

            @Override
            public void OooOo00(String url, Object... objects) {
            }

            @Override
            public void OooOo0O(String url, Object... objects) {
            }

            @Override
            public void OooOo0o(String url, Object... objects) {
            }

            @Override
            public void OooOoOO(String url, Object... objects) {
            }
        });
    }

    public static void resetThumbnail(VideoActivity videoActivity) {
        videoActivity.showThumbnail();
    }

    public final void showThumbnail() {
        binding.videoLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().bindVideo(videoPath,binding.imageFrame);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.OooOoo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.Oooo000();
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoManager.OooOoO0(this)) {
            return;
        }
        super.onBackPressed();
    }

    /* ------------------------------------------web----------------------------------------- */

    public final void loadWebPage() {
        setStatusBarBackground(R.color.toolbar_bg);
        binding.videoPlayer.setVisibility(View.GONE);

        binding.videoLayout.setVisibility(View.GONE);
        binding.webContainer.setVisibility(View.VISIBLE);
        binding.webContainer.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings webSettings = binding.webContainer.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //缓存
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setDisplayZoomControls(true);//显示原生的缩放控件
        webSettings.setDefaultFontSize(12);// 设置默认字体大小

        binding.webContainer.loadUrl(videoPath);
    }
}
