/*
 * Lists the shares this user has received from others and lets each one be deleted or opened for
 * detail. The view model supplies a LiveData list that is observed once in init and reloaded in
 * every onResume. Changes made on the detail screen or through deletion therefore show up when
 * this screen is visible again. Tapping a row's delete child hands the item to the view model's
 * confirmation flow. Tapping any other child opens the detail screen with the row's member id.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.MyReceiveShareAdapter;
import com.solvivik.smart.device.databinding.ActivityMyReceiveShareBinding;
import com.solvivik.smart.device.viewmodel.MyReceiveShareViewModel;

public class MyReceiveShareActivity extends BaseActivity<ActivityMyReceiveShareBinding, MyReceiveShareViewModel> {

    /**
     * Held as a field so the click callback, whose own adapter parameter shadows the name, can
     * reach the typed adapter through MyReceiveShareActivity.this.
     */
    public MyReceiveShareAdapter adapter = new MyReceiveShareAdapter();

    @Override
    public String getToolbarTitle() {
        return getString(R.string.share_i_received);
    }

    @Override
    public void init() {
        binding.recyclerView.setAdapter(adapter);
        // Each emitted list replaces the adapter's contents wholesale.
        viewModel.getReceivedUsers().observe(this, users -> adapter.setList(users));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Deletion is not performed here; the view model receives the activity and the row
                // item and asks for confirmation first.
                if (view.getId() == R.id.tvDelete) {
                    viewModel.confirmRemoveReceivedUser(MyReceiveShareActivity.this, MyReceiveShareActivity.this.adapter.getItem(position));
                } else {
                    // Passes the member id under Constant.memberIdKey, which
                    // MyReceiveShareEditActivity reads as a long.
                    MyReceiveShareActivity.this.startActivity(new Intent(MyReceiveShareActivity.this, MyReceiveShareEditActivity.class)
                            .putExtra(Constant.memberIdKey, MyReceiveShareActivity.this.adapter.getItem(position).getMemeberId()));
                }

            }
        });
    }

    @Override
    public ActivityMyReceiveShareBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityMyReceiveShareBinding.inflate(layoutInflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first start, because onResume runs after init.
        viewModel.loadReceivedUsers();
    }
}
