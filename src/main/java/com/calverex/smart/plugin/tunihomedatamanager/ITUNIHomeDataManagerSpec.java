/*
 * Declares the home operations offered through the channel: listing, creating, editing and
 * switching homes, listening for home and member changes, inviting members, and looking up the
 * room of a device or group. Each request method answers asynchronously through two callbacks, a
 * success callback typed with its result and an untyped error callback. The methods that take one
 * bean and no callbacks give the implementation data with no reply path.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CreateHomeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InvitationMessageBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InviteParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SwitchHomeData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentControlEntryRequest;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentEntryData;

/**
 * @className ITUNIHomeDataManagerSpec
 */
public interface ITUNIHomeDataManagerSpec {

    void getHomeListInfo(ITUNIChannelCallback<ThingPluginResult<HomeListData>> successCallback,
                         ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * params must not be null; the new home's id comes back as a HomeIdBean, the same type
     * switchHomeWithHomeId takes, so the result can go straight into a switch.
     */
    void createHome(@NonNull CreateHomeParams params, ITUNIChannelCallback<ThingPluginResult<HomeIdBean>> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Success carries no typed payload, so the caller learns only that the update went through and
     * not the stored values, which getCurrentHomeInfo returns as the same HomeInfoData type.
     */
    void updateHomeInfoData(@NonNull HomeInfoData params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Unlike switchHomeWithHomeId and switchHomeDialog it takes no target, so which home becomes
     * current is left to the implementation.
     */
    void switchHome(ITUNIChannelCallback<ThingPluginResult> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);
    /**
     * Takes only the new home data and no callbacks, so nothing is reported back to the caller;
     * onHomeChangeComplete has the same shape.
     */
    void homeChanged(HomeInfoData homeInfoData);

    /**
     * Paired with offHomeChanged; the interface enforces no call order, so the implementation
     * decides what a repeated on, or an off without an on, does.
     */
    void onHomeChanged(ITUNIChannelCallback<ThingPluginResult> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void switchHomeWithHomeId(@NonNull HomeIdBean params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> successCallback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void switchHomeDialog(@NonNull SwitchHomeData params, ITUNIChannelCallback<ThingPluginResult> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Forms a pair with unregisterHomeChangeListener, separate from the onHomeChanged and
     * offHomeChanged pair; both pairs take only callbacks, so no listener object is passed in.
     */
    void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onHomeChangeComplete(HomeInfoData homeInfoData);

    void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Success yields an InvitationMessageBean for the given non-null InviteParams.
     */
    void inviteMember(@NonNull InviteParams params, ITUNIChannelCallback<ThingPluginResult<InvitationMessageBean>> successCallback,
                      ITUNIChannelCallback<ThingPluginResult> errorCallback);


    /**
     * Has a group counterpart in getGroupRoomInfo, which uses its own params and response types.
     */
    void getDeviceRoomInfo(@NonNull GetDeviceRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> successCallback,
                           ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Pairs with unregisterHomeMemberManagerListener; the three member handler methods at the end
     * take only a MemberHandlerResponse and no callbacks.
     */
    void registerHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void unregisterHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getGroupRoomInfo(@NonNull GroupRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Success carries ThingPaymentEntryData for the given non-null request.
     */
    void paymentControlEntry(@NonNull ThingPaymentControlEntryRequest params, ITUNIChannelCallback<ThingPluginResult<ThingPaymentEntryData>> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * None of the three member handlers has a callback, so a failure inside them cannot reach the
     * caller through this interface.
     */
    void onResetMemberNameHandler(MemberHandlerResponse response);
    void onResetMemberRoleHandler(MemberHandlerResponse response);
    void onRemoveMemberHandler(MemberHandlerResponse response);

}
