/*
 * Binds one card per camera with name, online state, a row of action buttons reported as child
 * clicks, and up to two snapshot images read from file paths saved in SharedPreferences under
 * device IDs. The device's SIM data point decides the payment entry: no SIM number turns the
 * recharge button into a cloud-playback button, otherwise the SIM's card record from CardManager
 * chooses between the recharge and the heaven button. Devices of category smsxj are drawn from
 * their child devices, with the child flagged isCanTurn filling the main image and any other child
 * filling the second image; other devices hide the second image and use their own snapshot.
 */
package com.solvivik.smart.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.telecom.CardManager;
import com.solvivik.smart.telecom.TelecomBean;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.TextUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

public class SingScreenAdapter extends BaseQuickAdapter<BaseDeviceBean, BaseViewHolder> {

    public SingScreenAdapter() {
        super(R.layout.item_single_screen);
        addChildClickViewIds(R.id.tvMultiScreen);
        addChildClickViewIds(R.id.tvRecharge);
        addChildClickViewIds(R.id.tvShare);
        addChildClickViewIds(R.id.tvMsg);
        addChildClickViewIds(R.id.tvSetting);
        addChildClickViewIds(R.id.tvPic);
        addChildClickViewIds(R.id.tvHeaven);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseDeviceBean deviceBean) {
        holder.setText(R.id.tvDevName, deviceBean.name);
        holder.setText(R.id.tvStatus, getContext().getString(deviceBean.getIsOnline() ? R.string.online : R.string.hs_device_offline));
        ImageView backImg = (ImageView) holder.getView(R.id.cameraVideoView);
        // A reused row drops the snapshots of the device it showed before, so a device without a
        // saved snapshot shows none.
        Glide.with(backImg).clear(backImg);
        Glide.with(backImg).clear((ImageView) holder.getView(R.id.cameraVideoView1));
        // The SDK's bean for the same devId is fetched because the SIM number is read from its
        // data points.
        DeviceBean bean= ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
        String simStr = DeviceUtils.getValueByDPCode(bean, "ipc_sim_num");
        if (TextUtils.isEmpty(simStr))
        {
            int rechargeRes=R.id.tvRecharge;
            // Here tvRecharge is reused as the cloud-playback button, so both its label and top
            // icon are set below, while tvHeaven stays hidden.
            holder.setGone(rechargeRes, false);
            holder.setGone(R.id.tvHeaven, true);
            holder.setText(rechargeRes, getContext().getString(R.string.cloud_playback));
            TextUtil.setTopDrawable(getContext(), R.drawable.icon_cloud_playback, (TextView) holder.getView(rechargeRes));
        }
        else
        {
            TelecomBean telecomBean = CardManager.getInstance().findCard(simStr);
            // a "heaven" card hides the recharge entry and shows its own one
            boolean isHeaven=telecomBean != null && TextUtils.equals(telecomBean.getCardType(),"heaven_card");
            // With no matching card, or a card of another type, isHeaven is false and the recharge
            // button shows; exactly one of the two buttons is visible.
            holder.setGone(R.id.tvRecharge,isHeaven);
            holder.setGone(R.id.tvHeaven,!isHeaven);
            holder.setText(R.id.tvRecharge, getContext().getString(R.string.recharge));
            TextUtil.setTopDrawable(getContext(), R.drawable.icon_cloud_recharge, (TextView) holder.getView(R.id.tvRecharge));
        }

        if ("smsxj".equals(deviceBean.getDeviceCategory()))
        {
            // Gives the multi-screen and share labels a different color from the one other devices
            // get in the branch below.
            holder.setTextColor(R.id.tvMultiScreen, 0xFF999999);
            holder.setTextColor(R.id.tvShare, 0xFF999999);
            holder.setText(R.id.tvDevName, deviceBean.name);
            holder.setText(R.id.tvStatus, getContext().getString(!deviceBean.getIsOnline() ? R.string.hs_device_offline : R.string.online));

            // Each child map carries devId and isCanTurn; children unknown to the SDK are skipped,
            // and if several children share a flag value the last one bound wins that image view.
            List<Map<String, Object>> childItems = DeviceUtils.getDoubleDeviceChildId(deviceBean.devId);
            if (childItems.size() > 0) {
                for (Map<String, Object> childMap : childItems) {
                    String childId = String.valueOf(childMap.get("devId"));
                    DeviceBean childDevice = ThingHomeSdk.getDataInstance().getDeviceBean(childId);
                    if (childDevice == null) {
                        continue;
                    }
                    Object isCanTurnObj = childMap.get("isCanTurn");
                    // A missing or non-Boolean isCanTurn counts as false and routes the child to
                    // the second image.
                    if (isCanTurnObj instanceof Boolean && (Boolean) isCanTurnObj) {
                        String picName = SharedPreferenceUtil.getInstance().getString(childDevice.devId, "");
                        if (!TextUtils.isEmpty(picName)) {
                            File bitmapFile = new File(picName);
                            if (bitmapFile.exists())
                            ImageLoader.getInstance().bindImageFile(picName,backImg);
                        }
                    } else {
                        holder.setGone(R.id.cameraVideoView1, false);
                        String picName = SharedPreferenceUtil.getInstance().getString(childDevice.devId, "");
                        if (!TextUtils.isEmpty(picName)) {
                            File bitmapFile = new File(picName);
                            if (bitmapFile.exists())
                            ImageLoader.getInstance().bindImageFile(picName,(ImageView) holder.getView(R.id.cameraVideoView1));
                        }
                    }
                }
            }

        } else {
            holder.setTextColor(R.id.tvMultiScreen, 0xFF3C3F41);
            holder.setTextColor(R.id.tvShare,0xFF3C3F41);
            // Other devices always show the multi-screen button and keep only the main image.
            holder.setGone(R.id.tvMultiScreen, false);

            holder.setGone(R.id.cameraVideoView1, true);

            String picName = SharedPreferenceUtil.getInstance().getString(deviceBean.devId, "");
            if (!TextUtils.isEmpty(picName)) {
                File bitmapFile = new File(picName);
                if (bitmapFile.exists())
                ImageLoader.getInstance().bindImageFile(picName,backImg);
            }
        }
        // The secondary name and status labels are hidden for every device type.
        holder.setGone(R.id.tvDevName1, true);
        holder.setGone(R.id.tvStatus1, true);
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(getContext(), "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
