/*
 * Shows shop banner entries as rounded images in a carousel. onCreateHolder inflates the item
 * layout, and the holder keeps a reference to its image view. onBindView then loads each entry's
 * picture into that view with one of two rounding styles, chosen by the adapter-wide style value.
 * Only style 1 makes a tap open the entry's link.
 */
package com.solvivik.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.solvivik.smart.bean.ShopBannerBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.tuya.R;

import java.util.List;

public class CommonBannerAdapter extends BannerAdapter<ShopBannerBean, CommonBannerAdapter.BannerViewHolder> {
    public final Context context;
    /**
     * Read on every bind. 1 selects the 10dp rounding with a tap-to-open link, and any other value
     * selects the 24dp LTRB rounding and sets no listener.
     */
    public int style;

    public CommonBannerAdapter(List<ShopBannerBean> datas, Context context, int style) {
        super(datas);
        this.context = context;
        this.style = style;
    }

    @Override
    public void onBindView(BannerViewHolder holder, ShopBannerBean data, int position, int size) {
        if (style == 1) {
            ImageLoader.getInstance().bindRoundImageUrl(data.getPicture(), holder.bannerImage, DpUtils.dpToPx(10f),  R.drawable.icon_placeholder_banner);
            // The lambda captures this entry's data, so rebinding the holder replaces the listener
            // with one for the new link.
            holder.bannerImage.setOnClickListener(v -> {
                AppUtil.openUrl(context, data.getLink());
            });
        } else {
            ImageLoader.getInstance().bindRoundImageUrlLTRB(data.getPicture(), holder.bannerImage, DpUtils.dpToPx(24f),  R.drawable.icon_placeholder_banner);
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        // Replaces the layout params set by inflation so each page fills the banner in both
        // directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            bannerImage = (ImageView) view.findViewById(R.id.iv_banner);

        }
    }
}
