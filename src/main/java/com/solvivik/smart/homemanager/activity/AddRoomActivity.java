/*
 * Lets the user name a new room, either by typing or by picking one of the view model's default
 * room names from a tag list, then asks the view model to add it to the home given by the
 * "home_id" extra. Every text change is pushed to the view model through afterTextChanged, so the
 * name is already stored there when the save action calls addRoom with only the home id. The
 * screen closes when the result LiveData emits.
 */
package com.solvivik.smart.homemanager.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;

import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityAddRoomBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.viewmodel.AddRoomViewModel;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.adapter.TagAdapter;

public class AddRoomActivity extends BaseActivity<ActivityAddRoomBinding, AddRoomViewModel> implements TextWatcher {


    public long  homeId;
    @Override
    public void init() {
        // Falls back to -1 when the extra is missing; addRoom receives this value unchanged.
        homeId = getIntent().getLongExtra("home_id", -1);
        setTitle(getString(R.string.save));
        setTitleBarVisible(true);
        binding.etName.addTextChangedListener(this);
        TagAdapter adapter = new TagAdapter<>(this);
        adapter.addItems(viewModel.getDefaultRooms(this));
        binding.tagLayout.setAdapter(adapter);
        binding.tagLayout.setTagCheckedMode(1);
        // An empty selection is ignored and keeps whatever was typed. Otherwise the first selected
        // index is looked up in the adapter and its text is written into etName, which fires
        // afterTextChanged and so updates the view model's name.
        binding.tagLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList.size() == 0) {
                return;
            }
            binding.etName.setText((CharSequence) adapter.getItem((Integer) selectedList.get(0)));
        });

        // finish runs on any emitted value, true or false.
        viewModel.getResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });

    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.add_room);
    }

    @Override
    public ActivityAddRoomBinding inflateBinding(LayoutInflater inflater) {
        return ActivityAddRoomBinding.inflate(inflater);
    }

    @Override
    public void onRightClick(View view) {
        // Only emptiness is checked here. The name reaches the view model through
        // afterTextChanged, not as an argument to addRoom.
        if (TextUtils.isEmpty(binding.etName.getText().toString())) {
            ToastUtil.showResToast(R.string.enter_room_name_hint);
            return;
        }
        viewModel.addRoom(homeId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        viewModel.setRoomName(s.toString());
    }
}
