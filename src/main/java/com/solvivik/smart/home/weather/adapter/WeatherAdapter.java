/*
 * Binds each weather item to an item_weahter row: its name, its value with unit, its icon, and a
 * right arrow shown only on the temperature row, the row WeatherActivity makes tappable.
 */
package com.solvivik.smart.home.weather.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

/**
 * @描述: 天气数据
 */
public class WeatherAdapter extends BaseQuickAdapter<WeatherDataBean, BaseViewHolder> {

    public WeatherAdapter(@Nullable List<WeatherDataBean> data) {
        super(R.layout.item_weahter, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, WeatherDataBean weatherBean) {
        if (weatherBean == null) {
            return;
        }
        holder.setText(R.id.tvName, weatherBean.getName());
        // This is string concatenation, so a value of 25 with unit ℃ reads 25℃.
        holder.setText(R.id.tvDes, weatherBean.getValue() + weatherBean.getUnit());
        ImageView icon = holder.getView(R.id.ivIcon);
        ImageLoader.getInstance().bindImageUrl(weatherBean.getIcon(), icon);
        // setGone(true) hides the arrow for every field other than temp.
        holder.setGone(R.id.ivRightArrow, !weatherBean.getFieldName().equals("temp"));
    }
}
