/*
 * Binds a grid of device tiles, each a single ImageView: a bean with a null devId becomes an
 * add-video placeholder, and any other bean gets one of four cycling icons. That icon is replaced
 * by the device's snapshot when SharedPreferences holds a file path under its devId and that file
 * exists. Taps on the image are reported as child clicks, and the view's tag records which of the
 * two kinds the row shows.
 */
package com.solvivik.smart.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

public class MultiAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public HashMap<String,Object> extraMap=new HashMap<>();

    public MultiAdapter() {
        super(R.layout.item_multi_screen);
        addChildClickViewIds(R.id.ivMulti);
    }
    /**
     * Indexed by adapter position modulo 4, so rows 0 to 3 get one icon each and row 5 reuses the
     * second (5 % 4 = 1); the array must keep four entries to match that modulus.
     */
    public int [] iconResIds={
            R.drawable.icon_multi_one,
            R.drawable.icon_multi_two,
            R.drawable.icon_multi_three,
            R.drawable.icon_multi_four,
    };

    @Override
    public void convert(@NotNull BaseViewHolder holder, DeviceBean deviceBean) {
        int ivMulti1 = R.id.ivMulti;
        ImageView ivMulti= (ImageView) holder.getView(ivMulti1);
        // 1 marks the "add video" placeholder, 2 a real device
        ivMulti.setTag(deviceBean.devId==null?1:2);
        if (deviceBean.devId == null) {
            holder.setImageResource(ivMulti1, R.drawable.icon_add_video);
        } else {
            holder.setImageResource(ivMulti1, iconResIds[holder.getPosition()%4]);
            String picName = SharedPreferenceUtil.getInstance().getString(deviceBean.devId, "");
            if (!TextUtils.isEmpty(picName)) {
                File bitmapFile = new File(picName);
                if (bitmapFile.exists())
                ImageLoader.getInstance().bindImageFile(picName,ivMulti);
            }
        }
    }


    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getContext(), "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
