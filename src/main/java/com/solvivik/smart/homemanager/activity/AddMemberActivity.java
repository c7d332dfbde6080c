/*
 * Collects a member name and account for a home and hands them to the view model's addMember,
 * closing the screen once the result LiveData reports true. The home id arrives as the "home_id"
 * extra. The country row opens a selection screen with request code 100, and its reply sets both
 * the view model's country code and the row text.
 */
package com.solvivik.smart.homemanager.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityAddMemberBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.viewmodel.AddMemberViewModel;

public class AddMemberActivity extends BaseActivity<ActivityAddMemberBinding, AddMemberViewModel> {

    @Override
    public void init() {
        viewModel.updateDefaultCountry();
        // homeId falls back to -1 when the extra is missing and is passed as is to addMember.
        long homeId = getIntent().getLongExtra("home_id", -1);
        binding.selectCountryBinding.labelText.setText(getString(R.string.login_choose_country));
        // Request code 100 here is the one onActivityResult matches; the picker's reply is read
        // from its "CountryName" and "CountryRegion" extras.
        binding.selectCountryBinding.getRoot().setOnClickListener((v) -> ARouter.getInstance().build("/user/SelectCountryActivity").navigation(this, 100));


        binding.btnAdd.setOnClickListener(v ->  viewModel.addMember(binding.etName.getText().toString(),binding.etAccount.getText().toString(),homeId));

        // A false result leaves the screen open so the user can edit and try again.
        viewModel.getResultLiveData().observe(this,s->{
            if(s){
                finish();
            }
        });

        // Shows the default-country string plus "+" and the view model's current code;
        // onActivityResult overwrites this text after a pick.
        binding.selectCountryBinding.valueText.setText(getString(R.string.default_country)+"+"+viewModel.getCountryCode());
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.add_member);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply that carries data with request code 100 is
        // applied.
        if (null != data) {
            if (requestCode == 100) {

                String countryName = data.getStringExtra("CountryName");
                // The view model code is set so that a later addMember uses the region the user
                // picked.
                viewModel.setCountryCode(data.getStringExtra("CountryRegion"));
                binding.selectCountryBinding.valueText.setText(countryName+"+"+data.getStringExtra("CountryRegion"));
            }
        }

    }

    @Override
    public ActivityAddMemberBinding inflateBinding(LayoutInflater inflater) {
        return ActivityAddMemberBinding.inflate(inflater);
    }
}
