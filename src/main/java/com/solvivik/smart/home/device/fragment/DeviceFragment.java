/*
 * Shows the devices of the selected room in a single-screen list, a main device list and a pager
 * of multi-screen groups. Device and group lists come from DeviceViewModel LiveData. The viewModel
 * from the base class splits the device list, builds the group pages, supplies the display type
 * and handles navigation. init must create deviceViewModel, the adapters and the display type
 * before it registers the observers, because the observers write into those adapters. Tapping a
 * device that reports an "ipc_sim_num" value first checks the SIM card's data plan through the
 * telecom or HeavenSecret SDK calls, and only then opens the device.
 */
package com.solvivik.smart.home.device.fragment;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.activity.MyReceiveShareActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.adapter.SingScreenAdapter;
import com.solvivik.smart.home.databinding.FragmentDeviceBinding;
import com.solvivik.smart.home.device.adapter.DeviceListAdapter;
import com.solvivik.smart.home.device.viewmodel.DeviceViewModel;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.telecom.CardManager;
import com.solvivik.smart.telecom.TeleComSdkCall;
import com.solvivik.smart.telecom.TelecomBean;
import com.solvivik.smart.telecom.tianji.HeavebSecretListener;
import com.solvivik.smart.telecom.tianji.HeavenSecretBean;
import com.solvivik.smart.telecom.tianji.HeavenSecretSdkCall;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.bean.BaseRoomBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.AdUtils;
import com.solvivik.smart.utils.AppExecutors;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.IndicatorView;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DeviceFragment extends BaseFragment<FragmentDeviceBinding, HomeViewModel> {
    /**
     * Holds the part of each device list that removeNonSubDevices returns. initView creates it
     * once, and it is never replaced.
     */
    public SingScreenAdapter singScreenAdapter;
    /**
     * A new instance replaces this on every setDisplayType call, and onDestroy sets it to null.
     */
    public DeviceListAdapter deviceListAdapter;
    /**
     * Starts with an empty fragment list. The groups observer replaces its pages each time a
     * non-empty group list arrives.
     */
    public BaseViewPagerAdapter viewPagerAdapter;
    /**
     * init creates this before anything else, because setDisplayType and setCurrentRoom call
     * updateRoom on it.
     */
    public DeviceViewModel deviceViewModel;
    /**
     * Each new DeviceListAdapter is built from this list. The devices observer points this field
     * at the selectSubDevices result, so a later display-type change starts from the newest list.
     */
    public List<BaseDeviceBean> deviceBeans = new ArrayList<>();
    /**
     * Stays null until setCurrentRoom is called. While it is null, setDisplayType does not reload
     * the room and init skips the native ad.
     */
    public BaseRoomBean currentRoom;

    @Override
    public FragmentDeviceBinding inflateBinding(LayoutInflater inflater) {
        return FragmentDeviceBinding.inflate(inflater);
    }

    /**
     * Runs before initListener, because the devices and groups observers use singScreenAdapter and
     * viewPagerAdapter without null checks.
     */
    private void initView() {
        binding.rvSingleScreen.setLayoutManager(new LinearLayoutManager(getActivity()));
        singScreenAdapter = new SingScreenAdapter();
        binding.rvSingleScreen.setAdapter(singScreenAdapter);
        viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), new ArrayList<>());
        binding.vpMulti.setAdapter(viewPagerAdapter);
    }

    private void initData() {
    }

    private void initDisplayType() {
        // The key defaults to 1, so when nothing has been saved the device list opens as the
        // two-column grid with spacing.
        int displayType = SharedPreferenceUtil.getInstance().get("display_type", 1);
        setDisplayType(displayType);
    }

    /**
     * 设置设备列表的显示类型
     * 布局方式：类型为 0 时使用 LinearLayoutManager，否则使用 2 列的 GridLayoutManager。
     * 布局参数调整：类型为 1 时添加间距装饰并清空边距，否则顶部和左右设置 15dp 的边距。
     * 设备点击事件处理：点击类型为 -100 的条目时，调用 onDeviceClick 处理。
     * 设备操作按钮事件处理：点击设置按钮时跳转到收到的共享界面；点击状态按钮时切换设备的开关状态。
     * 设备列表刷新：已选择房间时，通过 updateRoom 方法重新加载该房间的设备列表。
     */
    public final void setDisplayType(int displayType) {
        // The old adapter and its listeners are dropped once the new one is set on the
        // RecyclerView below.
        deviceListAdapter = new DeviceListAdapter(deviceBeans, displayType);
        // Asks deviceViewModel to reload the current room, but only after a room has been chosen.
        if (currentRoom != null) {
            deviceViewModel.updateRoom(currentRoom);
        }
        // 0 gives a vertical list, and every other value gives a two-column grid. For example, 1
        // and 2 both give a grid.
        binding.recyclerView.setLayoutManager(displayType == 0 ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
        binding.recyclerView.setAdapter(deviceListAdapter);

        // The cast needs the RecyclerView's parent to be a LinearLayout. Any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
        // Each call with type 1 adds another SpacesItemDecoration. The display-type observer
        // removes only the decoration at index 0 before it calls this method.
        if (displayType == 1) {
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(15, 15));
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
        } else {
            // Converts 15 dp to pixels for the screen density and uses the result for the top,
            // left and right margins.
            int dp = DpUtils.dpToPx(15.0F);
            layoutParams.topMargin = dp;
            layoutParams.rightMargin = dp;
            layoutParams.leftMargin = dp;
        }

        // Sets the changed params back on the view so the new margins take effect.
        binding.recyclerView.setLayoutParams(layoutParams);
        deviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only rows whose view type is -100 react to a tap. Rows of any other type ignore it.
            if (deviceListAdapter.getItemViewType(position) == -100) {
                BaseDeviceBean deviceBean = (BaseDeviceBean) adapter.getData().get(position);
                onDeviceClick(deviceBean);
            }
        });
        deviceListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The ivSetting child opens the same activity whatever the position. Only tvStatus
            // reads the tapped device.
            if (view.getId() == R.id.ivSetting) {
                // 跳转到收到的共享界面
                startActivity(new Intent(getActivity(), MyReceiveShareActivity.class));
            } else if (view.getId() == R.id.tvStatus) {
                BaseDeviceBean deviceBean = (BaseDeviceBean) adapter.getData().get(position);
                // 改变开关状态
                DeviceUtils.switchDevice(deviceBean);
            }
        });
    }

    /**
     * 初始化监听器
     * 方法功能描述：设置与设备相关的事件监听器，处理设备的加载、显示、点击等事件。
     * 设备列表变化监听：监听设备列表 LiveData，当设备列表为空时，显示空布局；非空时，更新设备适配器并显示设备列表。
     * 多屏系统变化监听：监听多屏系统 LiveData，根据返回的多屏系统列表，决定是否显示多屏布局。
     * 显示类型变化监听：监听显示类型变化，根据传入的 integer 类型（列表或网格）调整设备列表的显示方式。
     * 设备点击事件监听：当用户点击单个屏幕设备时，触发点击事件，调用 onDeviceClick 处理设备点击事件。
     * 设备操作按钮事件：当用户点击设备的多屏按钮、充流量按钮、消息按钮、设置按钮、正视图按钮、共享按钮等操作时，分别调用相应的方法处理。
     * 创建设备按钮事件：当点击创建设备按钮时，启动设备激活界面。
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initListener() {
        // An empty list hides all three device areas and empties both adapters' data lists, so
        // llEmpty is the only area left visible.
        deviceViewModel.getDevicesLiveData().observe(getViewLifecycleOwner(), deviceBeans -> {
            if (deviceBeans.size() == 0) {
                binding.llEmpty.setVisibility(View.VISIBLE);
                binding.rvSingleScreen.setVisibility(View.GONE);
                binding.llMulti.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
                singScreenAdapter.getData().clear();
                deviceListAdapter.getData().clear();
            } else {
                binding.llEmpty.setVisibility(View.GONE);
                binding.rvSingleScreen.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                // The same incoming list is split two ways: removeNonSubDevices fills the
                // single-screen list and selectSubDevices fills the main list.
                List<BaseDeviceBean> signData = viewModel.removeNonSubDevices(deviceBeans);

                // Reassigning the field lets the next setDisplayType build its adapter from this
                // list and not from an older one.
                this.deviceBeans = viewModel.selectSubDevices( deviceBeans);

                singScreenAdapter.setList(signData);
                deviceListAdapter.setList(this.deviceBeans);
            }
        });

        deviceViewModel.getGroupsLiveData().observe(getViewLifecycleOwner(), multiScreenList -> {
            // llMulti is shown for one or more groups, and the indicator only for two or more. For
            // example, 1 group shows llMulti and hides the indicator, while 3 groups show both. A
            // null list hides both and returns.
            binding.llMulti.setVisibility(multiScreenList != null && multiScreenList.size() > 0 ? View.VISIBLE : View.GONE);
            binding.indicator.setVisibility(multiScreenList == null || multiScreenList.size() <= 1 ? View.GONE : View.VISIBLE);
            if (multiScreenList == null) {
                return;
            }
            if (multiScreenList.size() != 0) {
                // Any group hides llEmpty, even if the devices observer showed it for an empty
                // device list. The indicator is then bound to the pager at IndicatorView's stored
                // position.
                viewPagerAdapter.setFragments(viewModel.buildMultiFragments(multiScreenList));
                if (multiScreenList.size() > 0) {
                    binding.llEmpty.setVisibility(View.GONE);
                    binding.indicator.setViewPager(binding.vpMulti, IndicatorView.getmCurrentPostion());
                }
            }
        });

        // This is observed with the fragment view as owner, so it lives for the fragment view's
        // lifetime.
        viewModel.getDisplayTypeLiveData().observe(getViewLifecycleOwner(), integer -> {
            // Removing the first decoration keeps spacing from stacking when setDisplayType(1)
            // adds a new one.
            if (binding.recyclerView.getItemDecorationCount() > 0) {
                binding.recyclerView.removeItemDecorationAt(0);
            }
            binding.recyclerView.setLayoutManager(integer == 0 ? new LinearLayoutManager(getActivity()) : new GridLayoutManager(getActivity(), 2));
            setDisplayType(integer);
            // setDisplayType has already set the new adapter, so this line sets the same adapter
            // again.
            binding.recyclerView.setAdapter(deviceListAdapter);
        });
        // Single-screen rows go through the same SIM and data-plan check as rows in the main list.
        singScreenAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseDeviceBean deviceBean = (BaseDeviceBean) adapter.getData().get(position);
            onDeviceClick(deviceBean);
        });
        singScreenAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The cast needs every single-screen item to be a DeviceBean, because other
            // BaseDeviceBean types throw ClassCastException here. deviceId is read once and reused
            // by the panel and share branches.
            DeviceBean deviceBean = (DeviceBean) adapter.getData().get(position);
            String deviceId = deviceBean.devId;
            // For the "smsxj" category a tap does nothing. Any other device asks for a group name
            // first.
            if (view.getId() == R.id.tvMultiScreen) {
                //多屏
                if ("smsxj".equals(deviceBean.getDeviceCategory())) {
                    // 双目设备不支持创建多屏系统
                } else {
                    DialogUtil.showRecipeInputDialog(getActivity(),
                            getString(R.string.create_multi),
                            getString(R.string.please_input_group_name),
                            content -> {
                                // A blank or null name shows a toast and does not navigate. A
                                // non-empty name is passed with the device's product id to the
                                // multi-screen creation route.
                                if(!TextUtils.isEmpty(content)){
                                    ARouter.getInstance().build("/home/createMulti")
                                            .withString("group_name", content)
                                            .withString("product_id", deviceBean.getProductId())
                                            .navigation();
                                }else {
                                    ToastUtil.showInfoToast(getString(R.string.group_name_empty));
                                }
                            });
                }
            } else if (view.getId() == R.id.tvRecharge) {
                //充流量
                if (!deviceBean.getSchema().contains("ipc_sim_num")) {
                    // 没有SIM卡号，判断是不是双目
                    if ("smsxj".equals(deviceBean.getDeviceCategory())) {
                        // 双目设备选择枪机或球机的画面回放
                        final String[] array = new String[]{"枪机画面云回放", "球机画面云回放"};
                        // The dialog's two options give positions 0 and 1, and onSelect maps them
                        // to child devices below.
                        DialogUtil.showOptionDialog(getActivity(), "", array, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                List<Map<String, Object>> doubleDeviceChildId = DeviceUtils.getDoubleDeviceChildId(deviceBean.getDevId());
                                for (Map<String, Object> map : doubleDeviceChildId) {
                                    // Picks the first child whose "isCanTurn" equals position ==
                                    // 1. Position 1 matches isCanTurn true, and position 0 matches
                                    // false. A child without that key never matches, and if no
                                    // child matches nothing opens.
                                    if (Objects.equals(map.get("isCanTurn"), position == 1)) {
                                        // toString throws if the matched map has no "devId".
                                        DeviceUtils.openPlayBack(getActivity(), map.get("devId").toString());
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        // 去看回放
                        DeviceUtils.openPlayBack(getActivity(), deviceBean.getDevId());
                    }
                    // Returning here keeps devices without the SIM code from reaching the recharge
                    // page.
                    return;
                }
                // The recharge page is opened from a background thread. Any exception is only
                // printed, so the user gets no message.
                new Thread(() -> {
                    try {
                        TeleComSdkCall.openRechargePage(DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"),  getContext(), 3, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();

            } else if (view.getId() == R.id.tvMsg) {
                //消息
                viewModel.openCameraPanel(getActivity(), deviceId, 2);
            } else if (view.getId() == R.id.tvSetting) {
                //设置
                viewModel.openCameraPanel(getActivity(), deviceId, 3);
            } else if (view.getId() == R.id.tvPic) {
                //正视图
                viewModel.openCameraPanel(getActivity(), deviceId, 4);
            } else if (view.getId() == R.id.tvShare) {
                //共享
                if ("smsxj".equals(deviceBean.getDeviceCategory())) {
                    // 双目设备不支持分享
                } else {
                    // "smsxj" devices get no share page. Other devices pass their id under
                    // "device_id".
                    ARouter.getInstance().build("/device/DeviceShareActivity").withString("device_id", deviceId).navigation();
                }
            }
        });
        // The cast needs this fragment to be hosted by MainActivity. Any other host throws
        // ClassCastException on click.
        binding.btnCreate.setOnClickListener(view -> viewModel.startDeviceActivation((MainActivity) getActivity()));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        // deviceViewModel must exist before initDisplayType, because setDisplayType may call
        // updateRoom. initListener comes last, because its observers use the adapters that
        // initView and initDisplayType create.
        deviceViewModel = createAndroidViewModel(DeviceViewModel.class);
        initView();
        initData();
        initDisplayType();
        initListener();
        // The ad shows only if the switch preference is on (it defaults to true), the fragment is
        // user-visible, a room with id 0 is selected and viewModel exists.
        if (SharedPreferenceUtil.getInstance().get(Constant.adSwitchStatusKey, true)) {
            if (getUserVisibleHint() && currentRoom != null && currentRoom.getRoomId() == 0 && viewModel != null) {
                // 展示原生广告
                AdUtils.getInstance().showNativeAd(requireActivity(), binding.nativeAdView, binding.nativeSelfrenderView.getRoot());
            }
        }
    }

    public void setCurrentRoom(BaseRoomBean currentRoom) {
        this.currentRoom = currentRoom;
        // If this runs before the view model exists, the room is only stored. The setDisplayType
        // call inside init reloads it later.
        if (viewModel != null) {
            deviceViewModel.updateRoom(currentRoom);
        }
    }

    /**
     * 处理设备点击事件
     */
    public final void onDeviceClick(BaseDeviceBean deviceBean) {
        // A null or empty SIM value skips every card check and opens the device directly.
        String sim = DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num");
        if (!TextUtils.isEmpty(sim)) {
            // SIM卡不为空 则需要验证SIM卡状态
            TelecomBean cardInfo = CardManager.getInstance().findCard(sim);
            // The loading shown here is hidden on every later path: in the package-status
            // callback, in both HeavenSecret callbacks, or in a catch block.
            LoadingUtil.showLoading(getActivity());
            if (cardInfo != null) {
                // 缓存中找到了SIM卡的信息
                if (TextUtils.equals(cardInfo.getCardType(), "telecom_card")) {
                    LgUtil.logWarn("goto4gOrControl   缓存中是电信卡，走电信卡逻辑，查电信流量");
                    new Thread(()->{
                        awaitRechargeThenOpen(deviceBean);
                    }).start();
                } else {
                    // 走天机卡的状态判断
                    LgUtil.logWarn("goto4gOrControl   缓存中是天机卡，走天机卡逻辑，查天机流量");
                    queryHeavenSecretFlow(deviceBean, sim);
                }
            } else {
                LgUtil.logWarn("goto4gOrControl   缓存中不是天机卡，也不是电信卡，可能是新加的设备或者缓存失败的设备");
                // For a card not in the cache, the thread waits one second and then queries by
                // uuid. Success sends the device down the HeavenSecret path, which queries again
                // by card number. Failure sends it down the telecom path. The returned bean is not
                // used.
                new Thread(()->{
                    try {
                        Thread.sleep(1000);
                        HeavenSecretSdkCall.queryFlowByUuid(sim, deviceBean.getUuid(), new HeavebSecretListener() {
                            @Override
                            public void onSuccess(HeavenSecretBean bean) {
                                // 查询成功 走天机卡流程
                                queryHeavenSecretFlow(deviceBean, sim);
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                // 查询失败 走电信流程
                                queryTelecomFlow(deviceBean);
                            }
                        });

                    } catch (Exception e) {
                        // If the lookup throws, the loading is hidden and the device opens without
                        // a plan check.
                        e.printStackTrace();
                        LoadingUtil.hideLoading();
                        DeviceUtils.openDevice(getActivity(), deviceBean.devId);
                    }
                }).start();

            }

        } else {
            // SIM卡为空 则直接进入设备画面
            if(deviceBean!=null){
                DeviceUtils.openDevice(getActivity(), deviceBean.devId);
            }
        }
    }

    /**
     * 通过电信接口查询SIM卡信息，回调后在新线程中等待充值结果再打开设备。
     *
     * @param deviceBean 传入的设备信息对象，包含设备的 SIM 卡信息。
     */
    public final void queryTelecomFlow(BaseDeviceBean deviceBean) {
        try {
            // Sleeps on the calling thread, which here is the thread that runs the uuid query's
            // failure callback. The callback ignores its result and always moves on to the
            // package-status check.
            Thread.sleep(1000);
            TeleComSdkCall.queryCardInfo(getActivity(), DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"), 1, s -> {
                new Thread(()->{
                    awaitRechargeThenOpen(deviceBean);
                }).start();
            });

        } catch (Exception e) {
            // A failed card query does not block the user: the device opens anyway.
            e.printStackTrace();
            LoadingUtil.hideLoading();
            DeviceUtils.openDevice(getActivity(), deviceBean.devId);
        }
    }

    /**
     * 通过天机查询SIM卡的流量信息，卡状态正常且流量充足时打开设备，否则提示流量不足；查询失败时直接打开设备。
     *
     * @param deviceBean 传入的设备信息对象，包含设备的 SIM 卡信息。
     * @param sim 设备中的 SIM 卡编号，用于通过天机接口查询该 SIM 卡的流量信息。
     */
    public final void queryHeavenSecretFlow(BaseDeviceBean deviceBean, String sim) {
        new Thread(() -> {
            try {
                // The one-second wait runs on the new thread, so the caller does not block.
                Thread.sleep(1000);
                HeavenSecretSdkCall.queryFlowByCard(sim, new HeavebSecretListener() {
                    @Override
                    public void onSuccess(HeavenSecretBean heavenSecretBean) {
                        // 成功面
                        LoadingUtil.hideLoading();
                        // 状态正常且流量充足 直接打开
                        if (TextUtils.equals(heavenSecretBean.getCard_status(), "1")
                                && (Long.parseLong(heavenSecretBean.getTotal_flow_size()) >= 102399998976L || (Long.parseLong(heavenSecretBean.getTotal_flow_size()) -
                                Long.parseLong(heavenSecretBean.getTotal_used_flow_size())) > 0)) {
                            DeviceUtils.openDevice(getActivity(), deviceBean.devId);
                        } else {
                            ToastUtil.showInfoToast(getString(com.solvivik.tuya.R.string.insufficient_traffic));
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // 天机卡的流量查询失败 也直接打开设备
                        LoadingUtil.hideLoading();
                        // A failed query leads to the same result as an exception: the device
                        // opens without a plan check.
                        DeviceUtils.openDevice(getActivity(), deviceBean.devId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LoadingUtil.hideLoading();
                DeviceUtils.openDevice(getActivity(), deviceBean.devId);
            }
        }).start();
    }

    /**
     * 查询套餐包状态，回调结果不是“取消充值”时在主线程打开设备。
     *
     * @param deviceBean 传入的设备信息对象，包含设备的 SIM 卡信息。
     */
    public final void awaitRechargeThenOpen(BaseDeviceBean deviceBean) {
        try {
            // The sleep blocks its thread, which is why both callers run this method on a new
            // Thread.
            Thread.sleep(1000);
            TeleComSdkCall.checkPackageStatus(getActivity(),
                    DeviceUtils.getValueByDPCode(deviceBean, "ipc_sim_num"),
                    s -> {
                        // Hiding the loading and opening the device are posted to the main thread
                        // through AppExecutors.
                        AppExecutors.getInstance().getMainThread().execute(() -> {
                            // 回到主线程
                                LoadingUtil.hideLoading();
                                // Any result other than this exact literal opens the device,
                                // including null. The cast throws if the callback passes a
                                // non-String.
                                if(!TextUtils.equals("取消充值",(String) s)){
                                    DeviceUtils.openDevice(getActivity(), deviceBean.devId);
                                }

                        });

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LoadingUtil.hideLoading();
            // If the status check throws, the device opens anyway.
            DeviceUtils.openDevice(getActivity(), deviceBean.devId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before init created the adapter. Only the
        // item click listener is cleared before the field is set to null.
        if (deviceListAdapter != null) {
            deviceListAdapter.setOnItemClickListener(null);
            deviceListAdapter = null;
        }
    }
}
