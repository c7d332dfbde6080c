/*
 * Backs a message list screen as a ViewModel. Its methods take the current list of
 * MessageStatusBean items, work out the checked ids, and call the shared MessageRepository to
 * load, delete or mark messages read, passing the public Result fields the screen observes.
 * Refresh asks for page 0 and loadMore for a caller-given page, 15 messages each. Other methods
 * open a media viewer or route a message's action URL, first checking through the repository
 * whether the target device or scene belongs to the current home.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.message.MessageRouterConstants;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.SecurityMessageBusiness;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModel extends ViewModel {
    /**
     * Upper bound on checked unread messages in one readChecked call. More than this shows a
     * dialog and sends nothing.
     */
    private static final int MAXIMUM_SELECT_NUM = 200;
    /**
     * Page size for both refresh and loadMore.
     */
    public static final int LIMIT = 15;
    SecurityMessageBusiness securityMessageBusiness = new SecurityMessageBusiness();
    /**
     * Separate Results keep first-page data from refresh apart from later pages from loadMore.
     * Each repository call is handed the matching Result.
     */
    public Result<List<MessageStatusBean>> mBeanResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<List<MessageStatusBean>> mLoadMoreResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mIsDeleteMutableResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mHasReadCheckedResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mHasReadAllResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());


    public MutableLiveData<Boolean> mIsEdit = new MutableLiveData<>();
    /**
     * Set true while router waits for the device's home lookup and false once either callback
     * runs.
     */
    public MutableLiveData<Boolean> mIsShowProgress = new MutableLiveData<Boolean>();
    protected final MessageRepository mRepository = new MessageRepositoryImpl();


    /**
     * Keeps only the checked items whose data is unread. Every item must have non-null data, unlike
     * getIds, which skips items whose data is null.
     */
    private List<MessageStatusBean> filterHasNotRead(List<MessageStatusBean> data) {
        List<MessageStatusBean> filtered = new ArrayList<>();
        for (MessageStatusBean item : data) {
            boolean hasNotRead = item.getData().isHasNotRead();
            if (hasNotRead && item.isChecked()) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    public void changeEdit(boolean isVisible, List<MessageStatusBean> data) {
        // Entering edit mode clears every check so no earlier selection carries over, while
        // leaving edit mode keeps checks as they are. postValue lets this be called off the main
        // thread.
        for (MessageStatusBean datum : data) {
            datum.setEdit(isVisible);
            if (isVisible) {
                datum.setChecked(false);
            }
        }
        mIsEdit.postValue(isVisible);
    }

    public void delete(Context context, List<MessageStatusBean> data, int messageType, String type) {
        if (data != null && data.size() != 0) {
            String messageIds = "";
            StringBuilder uuidBuilder = new StringBuilder();
            String originMessageIds = "";
            // Type 1 deletes by source ids and leaves messageIds empty, while every other type
            // deletes by message ids and leaves originMessageIds empty. The repository therefore
            // gets exactly one filled list.
            if (messageType == 1) {
                originMessageIds = getMsgSrcIds(data);
                // With no checked item that has data, no request is made.
                if (TextUtils.isEmpty(originMessageIds)) {
                    return;
                }
            } else {
                // Uses the same join as getIds: checked items with ids 7 and 9 give "7,9" once the
                // trailing comma is removed.
                for (MessageStatusBean mBean : data) {
                    if (mBean.isChecked() && mBean.getData() != null) {
                        uuidBuilder.append(mBean.getData().getId());
                        uuidBuilder.append(",");
                    }
                }
                if (uuidBuilder.length() > 0) {
                    uuidBuilder.delete(uuidBuilder.length() - 1, uuidBuilder.length());
                }
                messageIds = uuidBuilder.toString();
                if (TextUtils.isEmpty(messageIds)) {
                    return;
                }
            }
            // The type sent is read from the first item in data, whether or not that item is
            // checked.
            mRepository.deleteMessageByIds(data.get(0).getType(), messageIds, originMessageIds, mIsDeleteMutableResult);

        }
    }

    /**
     * 获取 ID
     */
    public String getIds(List<MessageStatusBean> data) {
        // Joins the ids of checked items that have data, comma separated. With nothing to join the
        // result is the empty string, which the callers here treat as nothing to do.
        StringBuilder uuidBuilder = new StringBuilder();
        for (MessageStatusBean mBean : data) {
            if (mBean.isChecked() && mBean.getData() != null) {
                uuidBuilder.append(mBean.getData().getId());
                uuidBuilder.append(",");
            }
        }
        if (uuidBuilder.length() > 0) {
            uuidBuilder.delete(uuidBuilder.length() - 1, uuidBuilder.length());
        }
        return uuidBuilder.toString();

    }

    public String getMsgSrcIds(List<MessageStatusBean> data) {
        // Follows the same scheme as getIds but collects source ids, which delete uses for message
        // type 1.
        StringBuilder msgSrcBuilder = new StringBuilder();
        for (MessageStatusBean info : data) {
            if (info.isChecked() && info.getData() != null) {
                msgSrcBuilder.append(info.getData().getMsgSrcId());
                msgSrcBuilder.append(",");
            }
        }

        if (msgSrcBuilder.length() > 0) {
            msgSrcBuilder.delete(msgSrcBuilder.length() - 1, msgSrcBuilder.length());
        }

        return msgSrcBuilder.toString();
    }

    public void loadMore(int messageType, String msgSrcId, int currentPage) {
        // Type 4 fetches the messages of one source by msgSrcId, with a fixed first argument of 1.
        // Other types fetch by type, and every page goes into mLoadMoreResult.
        if (messageType == 4) {
            mRepository.requestMessageBySrcId(1, msgSrcId, currentPage, LIMIT, mLoadMoreResult);
        } else {
            mRepository.requestMessageListByType(messageType, currentPage, LIMIT, mLoadMoreResult);
        }
    }


    public void media(Context mContext, String path, MediaType type, MessageStatusBean mBean) {
        // Copies the message's title, time, rotation and id into the extras for VideoActivity, so
        // getData must be non-null.
        Bundle bundle = new Bundle();
        bundle.putString("message_media_url", path);
        bundle.putString("message_media_type", type.name());
        String title = mBean.getData().getMsgTypeContent();
        bundle.putString("message_media_title", title);
        bundle.putLong("message_media_date", mBean.getData().getTime());
        bundle.putInt("message_media_rotate", mBean.getData().getImageRotate());
        bundle.putString("message_media_id", mBean.getData().getId());
        bundle.putBoolean("message_obj", false);

        // Only supportMultiFragments, prefixTime and eventTime are forwarded from the extend
        // params, as a new JSON string. Absent keys are left out rather than given defaults.
        if (!TextUtils.isEmpty(mBean.getData().getExtendParams())) {
            JSONObject extendObj = JSON.parseObject(mBean.getData().getExtendParams());
            JSONObject param = new JSONObject();
            if (extendObj.containsKey("supportMultiFragments")) {
                param.put("supportMultiFragments", extendObj.getBooleanValue("supportMultiFragments"));
            }
            if (extendObj.containsKey("prefixTime")) {
                param.put("prefixTime", extendObj.getLongValue("prefixTime"));
            }
            if (extendObj.containsKey("eventTime")) {
                param.put("eventTime", extendObj.getLongValue("eventTime"));
            }
            bundle.putString("message_media_extend", param.toJSONString());
        }

        String url = mBean.getData().getActionURL();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // For panel and cameraPanel links, the devId query parameter is also passed as the
            // camera uuid. Other hosts add nothing.
            if (TextUtils.equals(uri.getHost(), "panel") || TextUtils.equals(uri.getHost(), "cameraPanel")) {
                String devId = uri.getQueryParameter("devId");
                bundle.putString("extra_camera_uuid", devId);
            }
        }

        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The repository is created with this ViewModel and ended here, so its life matches the
        // ViewModel's.
        mRepository.onDestroy();
    }

    public void onItemClick(Activity mContext, MessageStatusBean info) {
        // Only type 5 items react. Type 4 in the bundle is the value that makes refresh and
        // loadMore fetch by source id.
        if (info.getType() == 5) {
            // 跳转 至 信息页面
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", info.getData().getMsgSrcId());
            UrlRouter.execute(mContext, MessageRouterConstants.getUri("message_details"), bundle);
        }
    }

    public void readAll(int messageType) {
        // Only type 1 supports reading all. Any other type returns without posting anything.
        if (messageType != 1) {
            return;
        }
        mRepository.readAllMessages(messageType, mHasReadAllResult);
    }

    public void readChecked(Context mContext, List<MessageStatusBean> data, int messageType) {
        if (messageType != 1) {
            return;
        }

        if (data != null) {
            // The 200 limit is checked against the checked unread items in data.
            data = filterHasNotRead(data);
        }

        // More than 200 checked unread items shows a notice and stops. Its confirm handler does
        // nothing, so no request is sent.
        if (data != null && data.size() > MAXIMUM_SELECT_NUM) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, String.format(mContext.getString(R.string.thing_message_info_selected_too_many), MAXIMUM_SELECT_NUM), "", new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                }
            });
            return;
        }

        String ids = getIds(data);
        // If no checked item is unread, true is posted at once without a request, so observers
        // still receive a value.
        if (TextUtils.isEmpty(ids)) {
            mHasReadCheckedResult.t.postValue(true);
            return;
        }

        mRepository.readMessageByIds(messageType, ids, mHasReadCheckedResult);
    }

    public void refresh(int messageType, String msgSrcId) {
        if (messageType == 4) {
            // Refresh always asks for page 0, with the same type split as loadMore.
            mRepository.requestMessageBySrcId(1, msgSrcId, 0, LIMIT, mBeanResult);
        } else {
            mRepository.requestMessageListByType(messageType, 0, LIMIT, mBeanResult);
        }
    }

    public void router(Activity context, MessageStatusBean bean) {

        // The stat event with the message id is logged before the URL check, so it fires even for
        // messages without an action URL.
        Map<String, String> values = new HashMap<>();
        values.put("message_id", bean.getData().getId());
        StatUtils.event("19u83Z9wofCEb6uY6U5t1", values);

        String url = bean.getData().getActionURL();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Device panel links first look up which home owns the device, and progress is shown
        // during that lookup.
        if (TextUtils.equals(uri.getHost(), "panel") || TextUtils.equals(uri.getHost(), "cameraPanel")) {
            // 判断是否属于当前家庭
            String devId = uri.getQueryParameter("devId");
            mIsShowProgress.postValue(true);
            mRepository.getFamilyByDevice(devId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean, String errorMsg) {
                    // On lookup failure the error message is shown, and confirming the dialog
                    // still opens the URL.
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, businessResponse.getErrorMsg(), "", context.getString(R.string.i_i_got_it), new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            UrlRouter.execute(context, url);
                        }
                    });
                    mIsShowProgress.postValue(false);
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean, String errorMsg) {
                    mIsShowProgress.postValue(false);
                    AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    // Without the family service nothing opens.
                    if (familyService == null) {
                        return;
                    }
                    // Compares the device's home with the current home id. A match opens the URL
                    // at once; otherwise the dialog offers to switch home first, and cancel opens
                    // nothing.
                    boolean currentFamilyContainsDevice = familyService.getCurrentHomeId() == familyGroupBean.getId();
                    if (currentFamilyContainsDevice) {
                        UrlRouter.execute(context, url);
                    } else {
                        // 弹窗提示
                        FamilyDialogUtils.showConfirmAndCancelDialog(context, String.format(context.getString(R.string.thing_messageCenter_autoShowInHome_tips), familyGroupBean.getName()), "", context.getString(R.string.thing_messageCenter_change_home), context.getString(R.string.thing_ez_status_failed_know), new BooleanConfirmAndCancelListener() {

                            @Override
                            public boolean onConfirm(Object object) {
                                familyService.shiftCurrentFamily(familyGroupBean.getId(), familyGroupBean.getName());
                                UrlRouter.execute(context, url);
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object object) {
                                return true;
                            }
                        });
                    }
                }
            });

        } else if (TextUtils.equals(uri.getHost(), "editScene")) {
            // Scene links repeat the home check using the scene id, without the progress
            // indicator. A failed lookup shows a network error tip and opens nothing.
            String channel = uri.getQueryParameter("sceneId");
            mRepository.getFamilyByScene(channel, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean,
                                       String errorMsg) {
                    NetworkErrorHandler.showErrorTip(context, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean,
                                      String errorMsg) {
                    AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    if (familyService == null) {
                        return;
                    }
                    boolean currentFamilyContainsDevice = (familyService.getCurrentHomeId() == familyGroupBean.getId());
                    if (currentFamilyContainsDevice) {
                        UrlRouter.execute(context, url);
                    } else {
                        // 弹窗提示
                        FamilyDialogUtils.showConfirmAndCancelDialog(context, String.format(context.getString(R.string.thing_messageCenter_autoShowInHome_tips), familyGroupBean.getName()), "", context.getString(R.string.thing_messageCenter_change_home), context.getString(R.string.thing_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object object) {
                                familyService.shiftCurrentFamily(familyGroupBean.getId(), familyGroupBean.getName());
                                UrlRouter.execute(context, url);
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object object) {
                                return true;
                            }
                        });
                    }

                }

            });
        } else {
            // executeFail links also receive the message time as a long under "time". All other
            // hosts route the URL as it is.
            if (TextUtils.equals(uri.getHost(), "executeFail")) {
                Bundle bundle = new Bundle();
                bundle.putLong("time", bean.getData().getTime());

                UrlRouter.execute(context, url, bundle);
            } else {
                UrlRouter.execute(context, url);
            }
        }
    }

    /**
     * Opens the camera panel with an inspection report. The report id comes from
     * inspectionReportId in the extend params and stays empty when the params or the key are
     * missing; the home id is passed as a string.
     */
    final void jumpIpcInspectionReport(Context context, MessageStatusBean info, long homeID, String devId) {
        String reportId = "";
        if (info.getData().getExtendParams() != null && JSON.parseObject(info.getData().getExtendParams()).containsKey("inspectionReportId")) {
            reportId = JSON.parseObject(info.getData().getExtendParams()).getInteger("inspectionReportId") + "";
        }
        UrlBuilder builder = UrlRouter.makeBuilder(context, "cameraPanel");
        Bundle bundle = new Bundle();
        bundle.putString("type", "ipc_inspection");
        bundle.putString("reportId", reportId);
        bundle.putString("devId", devId);
        bundle.putString("homeId", homeID + "");
        bundle.putLong("time", info.getData().getTime());
        builder.putExtras(bundle);
        UrlRouter.execute(builder);
    }

}
