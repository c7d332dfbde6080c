/*
 * Shows the scenes without conditions from SceneViewModel in a RecyclerView, either as a list or
 * as a two-column grid depending on the display mode. init builds the adapter, observes the
 * no-condition list to filter it and toggle the empty layout, and rebuilds the adapter when the
 * display mode changes. It also reloads scenes after a successful delete. Tapping an item edits
 * the scene and the create button opens the creation guide, and both require admin rights. Tapping
 * a child view runs or edits the scene through the view model.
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
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.scene.R;
import com.solvivik.smart.scene.adapter.TapRunAdapter;
import com.solvivik.smart.scene.databinding.FragmentTapRunBinding;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.view.SpacesItemDecoration;

public class FragmentTapRun extends BaseFragment<FragmentTapRunBinding, SceneViewModel>{
    public TapRunAdapter adapter;
    /**
     * The lambda parameter named adapter hides the field, so this.adapter is needed to reach the
     * fragment's adapter. A click on any child view is handled the same way, with no admin check.
     */
    public final OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        viewModel.executeOrEditScene(getActivity(), (NormalScene) this.adapter.getItem(position));
    };
    /**
     * The first parameter is named BaseQuickAdapter, so adapter in the body is the fragment's
     * field, which holds the adapter from the latest setupAdapter call. Admins open the scene for
     * editing with the current home id and the fixed request code 1111.
     */
    public final OnItemClickListener itemClickListener = (BaseQuickAdapter, view, position) -> {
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
                TuyaApiManager.getInstance().getHomeId(), (NormalScene) adapter.getData().get(position), 1111);
    };
    public final OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        // A long press asks to confirm deleting the scene at that position. The list reloads
        // afterwards through the delete result observer in init.
        @Override
        public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            ((SceneViewModel) getViewModel(FragmentTapRun.this)).confirmDeleteScene((AppCompatActivity) getActivity(),getAdapter(FragmentTapRun.this).getItem(position).getId());
            return true;
        }
    };

    public FragmentTapRun() {}

    /**
     * These static accessors give the anonymous long-click listener the current adapter and view
     * model at the moment it runs.
     */
    public static TapRunAdapter getAdapter(FragmentTapRun fragmentTapRun) {
        return fragmentTapRun.adapter;
    }
    public static BaseViewModel getViewModel(FragmentTapRun fragmentTapRun) {
        return fragmentTapRun.viewModel;
    }
    @Override
    public FragmentTapRunBinding inflateBinding(LayoutInflater inflater) {
        return FragmentTapRunBinding.inflate(inflater);
    }

    private void setupAdapter(int displayMode) {
        // Each call creates a fresh adapter from the view model's current no-condition list and
        // registers the three listener fields on it.
        adapter = new TapRunAdapter(displayMode);
        adapter.setList(viewModel.getNoConditionScenes().getValue());
        adapter.setOnItemChildClickListener(itemChildClickListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        // Mode 0 shows a plain list, any other mode a two-column grid.
        if(displayMode != 0){
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            // The count check keeps repeated grid rebuilds from adding a second spacing
            // decoration.
            if(binding.recyclerView.getItemDecorationCount()==0){
                binding.recyclerView.addItemDecoration(new SpacesItemDecoration(14,14));
            }
        }else{
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Switching to list mode removes the decoration at index 0, which is the spacing
            // decoration added by the grid branch.
            if(binding.recyclerView.getItemDecorationCount()>0){
                binding.recyclerView.removeItemDecorationAt(0);
            }
        }
        binding.recyclerView.setAdapter(adapter);
    }
    @Override
    public void init() {
        // The adapter is built before the list observer is registered, because the observer writes
        // into it.
        setupAdapter(viewModel.readDisplayMode());
        viewModel.getNoConditionScenes().observe(getViewLifecycleOwner(), list -> {
            try {
                // The spinner is stopped first, so it ends even if a later step in this update
                // throws.
                binding.refreshLayout.setRefreshing(false);
                // The backward walk removes entries without skipping any. With 3 entries and only
                // index 0 lacking actions, i=2 and i=1 stay and i=0 is removed, leaving 2.
                for(int i = list.size()-1;i>=0;i--){
                    if(list.get(i).getActions()==null)list.remove(i);
                }
                if(list.size()==0){
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    // With no scenes left, the adapter's current data is cleared and redrawn
                    // instead of being replaced by the empty list.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }else{
                    adapter.setList(list);
                    binding.emptyLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        binding.refreshLayout.setOnRefreshListener(() -> viewModel.loadScenes());
        binding.btnCreate.setOnClickListener(v -> {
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
        // Every display mode emission rebuilds the adapter and switches the layout manager to
        // match.
        viewModel.getDisplayMode().observe(getViewLifecycleOwner(), this::setupAdapter);
        // A true delete result triggers a reload.
        viewModel.getDeleteSceneResult().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                viewModel.loadScenes();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the reload while viewModel is not yet set, because this hint can
        // arrive before the fragment is set up.
        if (isVisibleToUser && viewModel != null) {
            viewModel.loadScenes();
        }
    }
}
