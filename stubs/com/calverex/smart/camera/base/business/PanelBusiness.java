// Stand-in for the camera SDK (com.calverex.smart.camera.base.business): rights of a shared camera
package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;
import com.calverex.smart.ipc.panel.api.bean.SharedDeviceAuthorizedBean;

import java.util.ArrayList;

public class PanelBusiness extends Business {
    /** Whether the product limits what a shared user may do. */
    public void getDeviceSharePermissionAbility(String devId, ResultListener<ProductAbilityVO> listener) {
        ThingApiParams params = new ApiParams("thing.m.device.share.ability.get", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, ProductAbilityVO.class, listener);
    }

    /** The rights the owner granted on a shared device. */
    public void getDeviceSharePermission(String devId, ResultListener<ArrayList<SharedDeviceAuthorizedBean>> listener) {
        ThingApiParams params = new ApiParams("thing.m.device.share.authorized.list", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncArrayList(params, SharedDeviceAuthorizedBean.class, listener);
    }

    /** The product's animal-identification ability (its ext config names the kind, e.g. "bird"). */
    public void getBirdIdentityAbility(String devId, ResultListener<ProductAbilityVO> listener) {
        ThingApiParams params = new ApiParams("thing.m.ipc.product.ability.get", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("abilityCode", "animal_ability_conf");
        params.setSessionRequire(true);
        asyncRequest(params, ProductAbilityVO.class, listener);
    }

    /** A signed upload address for a picture of the camera. */
    public void getUploadSign(String devId, String imageName, java.io.File imgFile, String dataId, String bizCode,
                              ResultListener<com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean> listener) {
        ThingApiParams params = new ApiParams("thing.m.ipc.storage.upload.sign", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("fileName", imageName);
        params.putPostData("dataId", dataId);
        params.putPostData("bizCode", bizCode);
        params.setSessionRequire(true);
        asyncRequest(params, com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean.class, listener);
    }

    /** Drops the pending requests: their answers are no longer delivered. */
    public void cancelAll() {
        onDestroy();
    }
}
