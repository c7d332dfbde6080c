/*
 * Pages through a list of image URLs in a ViewPager, each page a zoomable PhotoView loaded by
 * ImageLoader with a placeholder. Pages are created in instantiateItem and removed in destroyItem,
 * with the view itself serving as the page key. Tapping any page finishes the hosting activity.
 */
package com.solvivik.smart.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

public class PreviewImageAdapter extends PagerAdapter {

    public List<String> imageUrls;
    public final Activity activity;

    public PreviewImageAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, and its size is the page count.
        return imageUrls.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        // setData only swaps the list, so the caller must make that call for the new URLs to
        // appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the PhotoView itself as the page object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 初始化 PhotoView
        PhotoView photoView = new PhotoView(activity);
        if (imageUrls != null && !imageUrls.isEmpty()) {
            // 加载图片
            ImageLoader.getInstance().bindImageUrl(imageUrls.get(position), photoView, R.drawable.icon_placeholder, R.drawable.icon_placeholder);
            // 设置点击事件
            photoView.setOnPhotoTapListener((view1, x, y) -> {

            });
        }

        photoView.setOnClickListener(v -> activity.finish());

        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setData(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
