/*
 * Shows an ad's local image or GIF file at screen width inside a centered view. The constructor
 * adds one GifImageView2 that fills this layout. isReady checks the ad unit's file path and
 * extension, sizes the view through fitToScreenWidth, then either decodes GIF bytes and starts the
 * animation or decodes a still bitmap, calling playSplashAd in both branches. pause and resume
 * stop and restart that animation alongside the base view.
 */
package com.milavex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavex.sdk.base.models.MilavexAdUnit;
import com.milavex.sdk.base.view.gif.GifImageView2;

import java.util.Arrays;
import java.util.List;

public class AdMediaView extends BaseAdView {

    /**
     * Single child view used for both animated GIFs and still bitmaps; it is final, so every load
     * reuses it.
     */
    public final GifImageView2 gifImageView;

    public AdMediaView(Context context, MilavexAdUnit adUnit) {
        super(context);
        this.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.gifImageView = new GifImageView2(context);
        this.gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(gifImageView, lparams);

    }
    /*
     * Sizes the image view to the screen width, keeping the file's aspect ratio.
     */
    public final void fitToScreenWidth(String file){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file,options);
        int width = options.outWidth;
        int height = options.outHeight;
        final RelativeLayout.LayoutParams layoutParams;

        int deviceW=getResources().getDisplayMetrics().widthPixels;
        if(width!=0&&height!=0){
            // Scales the height by integer arithmetic to match the screen width: a 1000x500 file
            // on a 1080-pixel screen gives 1080 by 540.
            height = height * deviceW / width;
        }
        Logger2.logDebug("-------handleLandSize filePath: "+deviceW+" "+height+" "+width);

        // Wide results get exact pixel sizes; a portrait file, such as 500x1000 giving a 2160
        // height, falls back to filling the parent instead.
        if (deviceW > height) {
            layoutParams = new RelativeLayout.LayoutParams(deviceW, height);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gifImageView.setLayoutParams(layoutParams);
    }
    /*
     * 加载本地图片播放
     */
    @Override
    public boolean isReady(MilavexAdUnit adUnit) {
        // Returns false without touching the view when there is no ad unit or file path.
        if (adUnit == null || adUnit.getAdSourceFilePath()==null) {
            Logger2.logError("adUnit or splashFilePath is null");
            return false;
        }
        String file = adUnit.getAdSourceFilePath();
        List<String> photoList = Arrays.asList("git","jpeg","jpg", "png", "bmp", "webp","tif");
        // The extension check below is case-sensitive, so only exact lowercase matches are
        // handled.
        String extention = FileTypes.getExtension(file);
        if (TextUtils.isEmpty(extention)) {
            return false;
        }
        fitToScreenWidth(file);

        // The GIF branch feeds the raw file bytes to the view and starts its animation before
        // playSplashAd.
        if(extention.equals("gif")){
            // GIF图片处理直接读入内存解码
            gifImageView.setData(FileUtils.readBytes(file));
            gifImageView.start2();
            playSplashAd(adUnit, this);
        }else if (photoList.contains(extention)) {
            // 普通图片处理
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            Bitmap imgbitmap = BitmapFactory.decodeFile(file, options);
            // A bitmap that fails to decode makes the method return false; an exception inside the
            // try is ignored and the method still returns true.
            if (imgbitmap != null) {// 文件解码存在
                try {
                    playSplashAd(adUnit, this);

                    gifImageView.setImageBitmap(imgbitmap);
                    gifImageView.getLayoutParams().width=getResources().getDisplayMetrics().widthPixels;
                    // Overrides the earlier sizing with the decoded bitmap's ratio: a 1080 screen
                    // and an 800x600 bitmap give a height of 1080*600/800 = 810.
                    gifImageView.getLayoutParams().height = gifImageView.getLayoutParams().width * options.outHeight / options.outWidth;
                } catch (Exception e) {

                }
            }else{
                return false;
            }
        } else {
            return false;
        }

        return true;

    }


    @Override
    public void pause() {
        super.pause();
        if (gifImageView != null) {
            // Halts GIF playback together with the base pause.
            gifImageView.stop();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (gifImageView != null) {
            // Restarts GIF playback whenever the base view resumes.
            gifImageView.start2();
        }
    }
}
