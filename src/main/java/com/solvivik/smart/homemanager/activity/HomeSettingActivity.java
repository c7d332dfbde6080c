/*
 * Shows one home's settings: name, location, room count and a sorted member list, loaded by the
 * view model's loadHome for the "home_id" extra. The members observer drives most of the screen.
 * It puts the first role-2 member on top, fills the adapter, adds the add-member footer for
 * managers, relabels the remove button for non-owners and refreshes the info rows from getHome.
 * Editing the name, location or rooms is allowed only when isManager is true; other users get the
 * cannot-operate dialog. The location picker (request 400) and the room manager (request 100)
 * report back through onActivityResult, which updates or reloads the home.
 */
package com.solvivik.smart.homemanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityHomeSettingBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.homemanager.adapter.MemberAdapter;
import com.solvivik.smart.homemanager.viewmodel.HomeSettingViewModel;
import com.solvivik.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeSettingActivity extends BaseActivity<ActivityHomeSettingBinding, HomeSettingViewModel> {

    public final MemberAdapter memberAdapter = new MemberAdapter();
    public long homeId;

    @Override
    public void init() {
        // A missing extra counts as 1, so the remove button stays hidden unless the caller passes
        // a larger count.
        int type = getIntent().getIntExtra(Constant.typeKey,1);
        if (type == 1) {
            binding.btnRemove.setVisibility(View.GONE);
        } else {
            binding.btnRemove.setVisibility(View.VISIBLE);
        }
        homeId = getIntent().getLongExtra("home_id",-1);
        viewModel.loadHome(homeId);
        binding.homeNameView.labelText.setText(R.string.home_name);
        binding.homeLocationView.labelText.setText(R.string.family_location);
        binding.roomView.labelText.setText(R.string.room_manage);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(memberAdapter);
        initListener();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.home_setting);
    }

    private void initListener() {
        // Runs on every new members value, so each step here must tolerate repeating; the footer
        // check is what keeps the add-member entry single.
        viewModel.getMembers().observe(this, members -> {
            List<MemberBean> memberBeans = sortMembersOwnerFirst(members);
            memberAdapter.setList(memberBeans);
            memberAdapter.setMembers(memberBeans);
            // The add-member entry is added only for managers and only while getFooterLayoutCount() returns 0.
            if (viewModel.isManager() && memberAdapter.getFooterLayoutCount() == 0) {
                addAddMemberEntry();
            }
            // Owners keep the button's layout text and any other role sees the leave-home label,
            // while the click still goes to confirmDelete.
            if (!viewModel.isOwner()) {
                binding.btnRemove.setText(R.string.leave_home);
            }
            updateHomeInfo(viewModel.getHome());
        });
        viewModel.getName().observe(this, s -> {

            // An empty or null name is ignored, which leaves the text set by updateHomeInfo in
            // place.
            if (!TextUtils.isEmpty(s)) {
                binding.homeNameView.valueText.setText(s);
            }
        });



        viewModel.getDeleted().observe(this, deleted -> {
            if (deleted) { finish(); }
        });
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemberBean memberBean = memberAdapter.getItem(position);
            // Both the clicked member's role and the current account's role from the view model
            // are passed, and the nickname goes through parseNickName first.
            startActivity(new Intent(HomeSettingActivity.this,MemberEditActivity.class)
                    .putExtra(Constant.roleKey, memberBean.getRole())
                    .putExtra(Constant.accountRoleKey, viewModel.getRole())
                    .putExtra(Constant.memberIdKey, memberBean.getMemberId())
                    .putExtra(Constant.memberAccountKey, memberBean.getAccount())
                    .putExtra(Constant.memberUidKey, memberBean.getUid())
                    .putExtra(Constant.memberHeadKey, memberBean.getHeadPic())
                    .putExtra(Constant.memberNameKey, parseNickName(memberBean.getNickName())));
        });
        binding.homeNameView.getRoot().setOnClickListener(v -> {
            if (viewModel.isManager()) {
                // The dialog is prefilled with the current name, or with empty text when no home
                // is loaded yet, and the entered text goes to updateHomeName.
                DialogUtil.showInputDialogWithDefaults(this,
                        getString(R.string.home_name),
                        viewModel.getHome() == null ? "" : viewModel.getHome().getName(),
                        getString(R.string.please_input_home_name),
                        viewModel.getHome() != null ? viewModel.getHome().getName() : "",
                        input-> viewModel.updateHomeName(input));
            } else {
                viewModel.showCannotOperateDialog(this);
            }
        });
        binding.homeLocationView.getRoot().setOnClickListener(v -> {
            if (viewModel.isManager()) {
                // With no home loaded there are no coordinates to seed the map, so the tap does
                // nothing.
                if (viewModel.getHome() == null) return;
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", viewModel.getHome().getLat());
                bundle.putDouble("lng", viewModel.getHome().getLon());
                UrlRouter.execute(UrlRouter.makeBuilder(this, "map_location_setting",bundle,400));
            } else {
                viewModel.showCannotOperateDialog(this);
            }
        });
        binding.roomView.getRoot().setOnClickListener(v -> {
            if (viewModel.isManager()) {
                // Request code 100 makes onActivityResult reload the home on return, which
                // refreshes the room count.
                startActivityForResult(new Intent(HomeSettingActivity.this,RoomManageActivity.class).putExtra("home_id",homeId),100);
            } else {
                viewModel.showCannotOperateDialog(this);
            }
        });
        binding.btnRemove.setOnClickListener(v -> viewModel.confirmDelete(this));
    }

    /**
     * Returns a new list with the first member of role 2 in front and the others in their original
     * order. source itself is left unchanged. Null or empty input gives an empty list.
     * Example: roles [1, 2, 2] become [2, 1, 2], where the leading 2 is the former second element.
     */
    public final List<MemberBean> sortMembersOwnerFirst(List<MemberBean> source) {
        List<MemberBean> sorted = new ArrayList<>();
        if (source == null || source.isEmpty()) return sorted;
        // A copy: source is the members LiveData's value, which is delivered again later.
        source = new ArrayList<>(source);
        // 找到第一个owner
        MemberBean first = null;
        for (MemberBean mb : source) {
            if (mb.getRole() == 2) {
                first = mb;
                break;
            }
        }
        if (first != null) {
            sorted.add(first);
            // 移除一个同对象后再添加其余
            source.remove(first);
        }
        sorted.addAll(source);
        return sorted;
    }

    @SuppressLint("SetTextI18n")
    public final void updateRoomCount(HomeBean home) {
        // A null home or a null room list counts as 0 rooms. With three rooms the row reads "3"
        // followed by the a_unit and rooms strings.
        int count = (home == null || home.getRooms() == null) ? 0 : home.getRooms().size();
        binding.roomView.valueText.setText(count + getString(R.string.a_unit) + getString(R.string.rooms));
    }

    @Override
    public ActivityHomeSettingBinding inflateBinding(LayoutInflater inflater) {
        return ActivityHomeSettingBinding.inflate(inflater);
    }

    public final void updateHomeInfo(HomeBean home) {
        // Nothing is shown until getHome returns a home; an empty geo name shows the unsetting
        // string.
        if (home == null) return;
        binding.homeNameView.valueText.setText(home.getName());
        binding.homeLocationView.valueText.setText(TextUtils.isEmpty(home.getGeoName()) ? getString(R.string.unsetting) : home.getGeoName());
        updateRoomCount(home);
    }

    @SuppressLint("InflateParams")
    public final void addAddMemberEntry() {
        // Each tap on the footer opens the add-member screen with this screen's homeId.
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_member, null);
        memberAdapter.addFooterView(view);
        view.setOnClickListener(v-> startActivity(new Intent(HomeSettingActivity.this,AddMemberActivity.class).putExtra("home_id",homeId)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 10001 reply to the location request updates the home. For request 100 the home is
        // reloaded whatever the result code is, even without data.
        if (requestCode == 400 && resultCode == 10001) {
            //修改位置
            if (data != null) {
                viewModel.updateHome(data.getStringExtra("address"), data.getDoubleExtra("lng", 0), data.getDoubleExtra("lat", 0));
            }

        } else if (requestCode == 100) {
            viewModel.loadHome(homeId);
        }

    }

    /**
     * Reads the nickname as a JSON object and returns its "n" field, or "" if that field is
     * absent. When parsing throws, the original string is returned, so {"n":"abc"} gives abc and
     * plain abc also gives abc.
     */
    public final String parseNickName(String nickName) {
        try {
            JSONObject jsonObject = new JSONObject(nickName);
            return jsonObject.optString("n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nickName;
    }
}
