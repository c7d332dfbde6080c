/*
 * Manages the list of voiceprints, with an on/off switch and an add action. init wires the switch
 * and the add button, fills the list, then calls initView. initView runs once and chooses between
 * two layouts based on the list size at that moment. With entries it shows the list and a
 * title-bar "add voiceprint" action. When empty it hides the list and title bar and shows the add
 * button with its descriptions instead. Both the add button and the title-bar action open
 * AddVoicePrintActivity.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.VoicePrintAdapter;
import com.solvivik.smart.device.databinding.ActivityVoicePrintManageBinding;
import com.solvivik.smart.device.viewmodel.VoicePrintManageModel;

import java.util.ArrayList;
import java.util.List;

public class VoicePrintManageActivity extends BaseActivity<ActivityVoicePrintManageBinding, VoicePrintManageModel> {

    public VoicePrintAdapter adapter = new VoicePrintAdapter();

    public List<String> voicePrints = new ArrayList<>();

    @Override
    public String getToolbarTitle() {
        return getString(R.string.voiceprint_management);
    }

    @Override
    public void init() {
        // Tapping anywhere on the switch row flips the switch, so the whole row acts as the
        // toggle.
        binding.switchLayout.setOnClickListener(v -> binding.switchController.setChecked(!binding.switchController.isChecked()));
        binding.switchController.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });
        binding.addButton.setOnClickListener(v -> {
            startActivity(new Intent(this, AddVoicePrintActivity.class));
        });
        initList();
        initView();
    }

    /**
     * Fills voicePrints with five fixed strings before the adapter and layout manager are
     * attached. initView must run after this, because it decides visibility from
     * voicePrints.size().
     */
    private void initList() {
        voicePrints.add("测是");
        voicePrints.add("测是2");
        voicePrints.add("测是5");
        voicePrints.add("测是1");
        voicePrints.add("测是3");
        adapter.setList(voicePrints);
        // A vertical LinearLayoutManager is set here in code rather than relying on the layout
        // file.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A tap on the delete icon removes the entry at that position and animates only
                // that row out with notifyItemRemoved, not a full refresh.
                if (view.getId() == R.id.ivDelete) {
                    voicePrints.remove(position);
                    VoicePrintManageActivity.this.adapter.getData().remove(position);
                    VoicePrintManageActivity.this.adapter.notifyItemRemoved(position);
                } else {
                    view.getId();
                }
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(this, AddVoicePrintActivity.class));
    }

    /**
     * The choice is made from voicePrints.size() at the time of the call. Five entries, for
     * example, give the list layout with the title-bar add action.
     */
    private void initView() {
        if (voicePrints.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.listDescText.setVisibility(View.VISIBLE);
            binding.addButton.setVisibility(View.GONE);
            binding.closeDescText.setVisibility(View.GONE);
            binding.addDescText.setVisibility(View.GONE);
            titleBar.setRightText(getString(R.string.add_voiceprint));
            setTitleBarVisible(true);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.listDescText.setVisibility(View.GONE);
            binding.addButton.setVisibility(View.VISIBLE);
            binding.closeDescText.setVisibility(View.VISIBLE);
            binding.addDescText.setVisibility(View.VISIBLE);
            // In the empty state the title bar, and with it the right-hand add action, is hidden,
            // so addButton is the only way to add.
            setTitleBarVisible(false);
        }
    }

    @Override
    public ActivityVoicePrintManageBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityVoicePrintManageBinding.inflate(layoutInflater);
    }
}
