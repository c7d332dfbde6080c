/*
 * Drives the user-center screen. init picks a language code, wires each listed clickable view to
 * onClick, registers with TuyaApiManager for data-change notices and loads the profile.
 * loadUserInfo asks the view model to refresh, then fills in the account, nickname and avatar once
 * the view model's update flag turns true. onDataChanged reruns loadUserInfo. onClick routes each
 * view id to one of several actions: an ARouter path, a UrlRouter page, a view-model call, an
 * account bind or a theme toggle. The language chosen in init is later formatted into the
 * voice-assistant URLs.
 */
package com.solvivik.smart.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bind.ThingSocialLoginBindManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.FragmentUserCenterBinding;
import com.solvivik.smart.home.viewmodel.UserViewModel;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.user.settings.activity.CallSwitchActivity;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;

import org.json.JSONObject;

public class UserFragment extends BaseFragment<FragmentUserCenterBinding, UserViewModel>
        implements View.OnClickListener, OnDataChangeObserver {


    /**
     * Set only by init, to "zh_CN" or "en_US", and null until init runs. getVoiceAssistantUrl
     * reads it.
     */
    public String language;

    /**
     * Nicknames may arrive as JSON. An object yields its "n" value, or "" when that key is absent.
     * Text that is not a JSON object makes the constructor throw and is returned unchanged.
     * Example: {"n":"abc"} gives abc, and plain abc also gives abc.
     */
    private String parseNickName(String nickName) {
        try {
            JSONObject jsonObject = new JSONObject(nickName);
            return jsonObject.optString("n", "");

        } catch (Exception e) {
            e.printStackTrace();
            return nickName;
        }
    }

    @Override
    public void onDataChanged() {
        loadUserInfo();
    }

    @Override
    public void init() {
        // An empty language and any language starting with zh both map to zh_CN; every other value
        // maps to en_US. For example, zh_TW gives zh_CN and fr_FR gives en_US.
        language = AppUtil.getLanguage(getActivity());
        if(TextUtils.isEmpty(language)){
            language="zh_CN";
        }else if(language.startsWith("zh")){
            language="zh_CN";
        }else{
            language="en_US";
        }

        binding.rlAlexa.setOnClickListener(this);
        binding.rlGoogleAssistant.setOnClickListener(this);
        binding.rlSmartThings.setOnClickListener(this);
        binding.rlMore.setOnClickListener(this);

        binding.tvTheme.setOnClickListener(this);
        binding.tvFamily.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvMsgcenter.setOnClickListener(this);
        binding.tvSettings.setOnClickListener(this);
        binding.llUpdate.setOnClickListener(this);
        binding.headView.setOnClickListener(this);
        binding.tvVideoDemo.setOnClickListener(this);

        binding.tvRecipe.setOnClickListener(this);
        binding.tvPackage.setOnClickListener(this);
        binding.tvCallSwitch.setOnClickListener(this);


        // Registering before the first load means later data changes call onDataChanged, which
        // reloads the profile.
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);
        loadUserInfo();
    }

    public final void loadUserInfo() {
        // The cached nickname is read before the refresh and captured by the observer as a
        // fallback display name.
        String nickName = SharedPreferenceUtil.getInstance().get(Constant.userNickNameKey, "");
        viewModel.refreshUserInfo();
        // Each call adds an observer, so earlier ones are removed first. Without this, repeated
        // calls from onDataChanged would stack observers and fill the views several times per
        // update.
        viewModel.getUpdateSuccess().removeObservers(this);
        viewModel.getUpdateSuccess().observe(this, aBoolean -> {
            if(aBoolean){
                User user=viewModel.getThingUser();
                if(user!=null){
                    // Email is preferred as the account label; the mobile number is shown only
                    // when the email is empty.
                    binding.tvAccount.setText(TextUtils.isEmpty(user.getEmail())?user.getMobile():user.getEmail());
                    // The nickname falls back in order: the parsed server nickname, then the
                    // cached one, then the email. Example: a server value of {"n":""} with a
                    // cached nickname of abc shows abc.
                    binding.tvNickName.setText(TextUtils.isEmpty(parseNickName(user.getNickName()))?TextUtils.isEmpty(nickName)?user.getEmail():nickName:parseNickName(user.getNickName()));
                    ImageLoader.getInstance().bindCircleImageUrl(user.getHeadPic(), binding.ivHeadImg, R.drawable.icon_default_user_head_mifei);

                }
            }

        });
    }

    @Override
    public FragmentUserCenterBinding inflateBinding(LayoutInflater inflater) {
        return FragmentUserCenterBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching branch below are ignored.
        int id = v.getId();
        if (id == R.id.tv_family) {
            ARouter.getInstance().build("/homeManager/HomeManagerActivity").navigation();
        } else if (id == R.id.tv_feedback) {

            // The help center opens only after the business-domain query succeeds; on error
            // nothing is shown.
            ThingHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
                @Override
                public void onSuccess(String s) {
                    UrlRouter.execute(UrlRouter.makeBuilder(getActivity(), "helpCenter"));
                }
                @Override
                public void onError(String s, String s1) {

                }
            });

        } else if (id == R.id.tv_settings) {
            ARouter.getInstance().build("/user/setting").navigation();
        }else if (id == R.id.tv_msgcenter) {
            UrlBuilder urlBuilder = new UrlBuilder(getActivity(), "messageCenter");
            UrlRouter.execute(urlBuilder);
        }else if (id == R.id.headView) {
            ARouter.getInstance().build("/user/account").navigation();
        }else if (id == R.id.llUpdate) {
           // The cast requires the host activity to be an AppCompatActivity; otherwise it throws
           // ClassCastException.
           viewModel.checkVersion((AppCompatActivity)getActivity());
        }else if (id == R.id.rl_more) {
            ARouter.getInstance().build("/home/VoiceServiceListActivity").navigation(getContext());
        }else if (id == R.id.tv_package) {
            ARouter.getInstance().build("/user/TelecomServiceActivity").navigation(getContext());
        }else if (id == R.id.rl_alexa) {//Alexa
            // The current home id is passed as a string to bind the Alexa account to that home; a
            // successful result is not acted on.
            ThingSocialLoginBindManager.Companion.getInstance().alexaBind(getActivity(), String.valueOf(TuyaApiManager.getInstance().getHomeId()), new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {


                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // A bind failure shows the error message as a toast.
                    ToastUtil.showInfoToast(errorMessage);
                }
            });
        }else if(id == R.id.rl_google_assistant){//GoogleAssistant
            // Uses the same bind flow as Alexa, but neither outcome gives the user any feedback.
            ThingSocialLoginBindManager.Companion.getInstance().googleBind(getActivity(),String.valueOf(TuyaApiManager.getInstance().getHomeId()), new IThingResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(String s, String s1) {
                }
            });


        } else if (id == R.id.rl_smart_things) {
            ToastUtil.showInfoToast("第三方语音服务smart_things");
        } else if (id == R.id.tv_theme) {
            ToastUtil.showInfoToast("主题颜色修改");
            // Toggles the stored theme by parity: 0 becomes 1, 1 becomes 0, and any even value
            // such as 2 becomes 1, so only 0 or 1 is ever written here.
            if(SharedPreferenceUtil.getInstance().get("theme",0)%2==0){
                SharedPreferenceUtil.getInstance().put("theme",1);
            }else{
                SharedPreferenceUtil.getInstance().put("theme",0);
            }

            // Runs after the new theme value is saved, and passes type 1 to the flash screen.
            ARouter.getInstance().build("/user/FlashActivity").withInt(Constant.typeKey, 1).navigation();



        } else if (id == R.id.tv_video_demo) {
            ARouter.getInstance().build("/chat/videoList").navigation();

        } else if (id == R.id.tv_recipe) {
            // no action for the recipe entry

        }else if (id == R.id.tv_call_switch) {
            startActivity(new Intent(getActivity(), CallSwitchActivity.class));
        }
        }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the destroy to the TuyaApiManager singleton that init registered this fragment
        // with.
        TuyaApiManager.getInstance().onDestroy();
    }

    /**
     * Type 1 selects the Alexa URL template and any other value selects the Google Assistant one.
     * The language field is substituted into the template with String.format.
     */
    @SuppressLint("StringFormatInvalid")
    public final String getVoiceAssistantUrl(int type) {
        if(type==1){
            return String.format(getResources().getString(R.string.voice_alexa_url),language);
        }else {
            return String.format(getResources().getString(R.string.voice_google_assistant_url),language);
        }
    }

}
