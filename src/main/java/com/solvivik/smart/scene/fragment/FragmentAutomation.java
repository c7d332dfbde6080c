/*
 * Shows the condition-based scenes from SceneViewModel in a RecyclerView, either as a two-column
 * grid or as a list depending on the display mode. init builds the adapter for the current mode
 * and observes the scene list, which it filters and uses to toggle the empty view. It also
 * rebuilds the adapter whenever the display mode LiveData emits. The item listeners are fields, so
 * each rebuilt adapter gets the same ones, and they reach the current adapter and view model
 * through the static accessors. Editing and creating scenes require admin rights; other users see
 * an information dialog instead. Pull-to-refresh and becoming visible reload the scenes.
 */
package com.solvivik.smart.scene.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.business.api.IThingSceneBusinessService;
import com.calverex.smart.scene.business.util.RelationUtil;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.base.BaseCallBack;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.AutomationAdapter;
import com.solvivik.smart.scene.databinding.FragmentAutomationBinding;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.view.SpacesItemDecoration;

public class FragmentAutomation extends BaseFragment<FragmentAutomationBinding, SceneViewModel>{
    public AutomationAdapter adapter;
    /**
     * For admins, tapping an item opens the scene for editing. It goes through the scene business
     * service found via MicroContext and passes the current home id, the scene at the tapped
     * position and the fixed request code 1111.
     */
    public final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // If the user does not have the permission of master or administrator.
            if (!RelationUtil.INSTANCE.isAdmin()) {
                DialogUtil.showConfirmDialogWithFlag(
                        (AppCompatActivity) requireActivity(),
                        getString(R.string.thing_member_not_operate),
                        getString(R.string.thing_contact_manager),
                        "",
                        getString(R.string.got_it),
                        true,
                        null
                );
                return;
            }
            ((IThingSceneBusinessService) MicroContext.findServiceByInterface(IThingSceneBusinessService.class.getName())).editSceneBean(requireActivity(),
                    TuyaApiManager.getInstance().getHomeId(), (NormalScene) getAdapter(FragmentAutomation.this).getData().get(position), 1111);
        }
    };
    public final OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            int viewId = view.getId();
            // Only the switch icon is handled; clicks on other child views do nothing.
            if (viewId == R.id.ivSwitch) {
                // The loading indicator is shown before the asynchronous toggle and hidden in both
                // callbacks, so either outcome closes it.
                LoadingUtil.showLoading(getActivity());
                NormalScene normalScene = (NormalScene) getAdapter(FragmentAutomation.this).getData().get(position);
                ((SceneViewModel) getViewModelForChildClick(FragmentAutomation.this)).toggleAutomation(normalScene, new BaseCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        LoadingUtil.hideLoading();
                        SceneViewModel viewModel = (SceneViewModel) getViewModelForCallback(FragmentAutomation.this);
                        // A successful toggle reloads the scenes, and the fresh list reaches the
                        // adapter through the condition-scene observer in init.
                        viewModel.loadScenes();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // On failure nothing is reloaded, so the list keeps showing the state from
                        // before the tap.
                        LoadingUtil.hideLoading();
                    }
                });
            }
        }
    };
    public final OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        // A long press asks the view model to confirm deleting the scene at that position,
        // identified by its id. Returning true marks the press as handled.
        @Override
        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            ((SceneViewModel) getViewModelForLongClick(FragmentAutomation.this)).confirmDeleteScene((AppCompatActivity) getActivity(),getAdapter(FragmentAutomation.this).getItem(position).getId());
            return true;
        }
    };
    public FragmentAutomation() {}

    /**
     * These accessors read the fields at call time, so listeners created once still reach the
     * adapter that setupAdapter most recently built.
     */
    public static AutomationAdapter getAdapter(FragmentAutomation fragmentAutomation) {
        return fragmentAutomation.adapter;
    }
    public static BaseViewModel getViewModelForLongClick(FragmentAutomation fragmentAutomation) {
        return fragmentAutomation.viewModel;
    }
    public static BaseViewModel getViewModelForChildClick(FragmentAutomation fragmentAutomation) {
        return fragmentAutomation.viewModel;
    }
    public static BaseViewModel getViewModelForCallback(FragmentAutomation fragmentAutomation) {
        return fragmentAutomation.viewModel;
    }
    @Override
    public FragmentAutomationBinding inflateBinding(LayoutInflater inflater) {
        return FragmentAutomationBinding.inflate(inflater);
    }

    public final void setupAdapter(int displayMode) {
        if (adapter != null) {
            adapter = null;
        }
        // 创建新的适配器实例并设置监听器
        adapter = new AutomationAdapter(displayMode);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        // The new adapter starts from the list the view model currently holds, so a mode change
        // keeps the scenes already on screen.
        adapter.setList(viewModel.getConditionScenes().getValue());

        // Mode 0 shows a two-column grid, any other mode a plain list.
        if(displayMode == 0){
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            // The count check stops repeated rebuilds in grid mode from stacking a second spacing
            // decoration.
            if(binding.recyclerView.getItemDecorationCount()==0){
                binding.recyclerView.addItemDecoration(new SpacesItemDecoration(14,14));
            }
        }else{
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Switching to list mode removes the decoration at index 0, which is the spacing
            // decoration the grid branch adds when none is present.
            if(binding.recyclerView.getItemDecorationCount()>0){
                binding.recyclerView.removeItemDecorationAt(0);
            }
        }
        binding.recyclerView.setAdapter(adapter);
    }
    @Override
    public void init() {
        // The adapter must exist before the observer and initListener below, because both use it.
        setupAdapter(viewModel.readDisplayMode());
        // This observer is tied to the fragment's view lifecycle. It stops receiving updates
        // when the view is destroyed.
        viewModel.getConditionScenes().observe(getViewLifecycleOwner(), list -> {
            try {
                // The loop walks backwards so that removals do not skip entries. For a list of 3
                // where index 1 has no actions: i=2 stays, i=1 is removed, i=0 stays, leaving 2.
                // The removal edits the list object held by the LiveData.
                for(int i = list.size()-1;i>=0;i--){
                    if(list.get(i).getActions()==null)list.remove(i);
                }
                if(list.size()==0){
                    binding.llEmpty.setVisibility(View.VISIBLE);
                }else {
                    binding.llEmpty.setVisibility(View.GONE);
                }
                adapter.setList(list);
                binding.refreshLayout.setRefreshing(false);
            }catch (Exception e){
                // An exception is only printed, and the steps after the failing one in this update
                // do not run.
                e.printStackTrace();
            }
        });
        initListener();

        // Each display mode emission rebuilds the adapter and layout manager. LiveData also
        // delivers a value it already holds when observation starts, so setupAdapter can run again
        // right after the call above.
        viewModel.getDisplayMode().observe(getViewLifecycleOwner(), this::setupAdapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        // Pull-to-refresh only starts the reload; the spinner is stopped later by the scene list
        // observer when the new list arrives.
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadScenes());
        binding.btnCreate.setOnClickListener(v->{
            // If the user does not have the permission of master or administrator.
            if (!RelationUtil.INSTANCE.isAdmin()) {
                DialogUtil.showConfirmDialogWithFlag(
                        (AppCompatActivity) requireActivity(),
                        getString(R.string.thing_member_not_operate),
                        getString(R.string.thing_contact_manager),
                        "",
                        getString(R.string.got_it),
                        true,
                        null
                );
                return;
            }
            // Admins start the scene creation guide, with null as its second argument.
            ConstructGuideActivity.Companion.launchConstructGuide(requireContext(), null);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the reload while viewModel is not yet set, since this hint can
        // arrive before the fragment has been set up.
        if (isVisibleToUser && viewModel != null) {
            viewModel.loadScenes();
        }
    }
}
