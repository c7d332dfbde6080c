package com.solvivik.smart.user.accout;

import static com.solvivik.smart.user.UserCentreTests.clickInDialog;
import static com.solvivik.smart.user.UserCentreTests.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.view.TimePickerView;
import com.calverex.smart.android.user.bean.User;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvivik.module.user.R;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.user.accout.activity.AccountActivity;
import com.solvivik.smart.user.accout.activity.TimeZoneActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/** The profile page ("/user/account"): nickname, gender, birthday, temperature unit and avatar. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private User user;
    private AccountActivity activity;

    @Before
    public void setUp() throws Exception {
        user = UserCentreTests.signIn();
        ARouter.getInstance().build("/user/account").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileFieldsArePackedIntoTheNickName() throws Exception {
        assertEquals(user.getUsername(), activity.binding.tvAccount.getText().toString());
        activity.binding.rlNickname.performClick();
        UserCentreTests.inputInDialog("Ann");
        assertEquals("Ann", activity.binding.tvNickname.getText().toString());
        activity.binding.rlSex.performClick();
        clickInDialog(string(R.string.register_woman));
        activity.binding.rlBirthday.performClick();
        Calendar day = Calendar.getInstance();
        day.set(2000, Calendar.MARCH, 4);
        TimePickerView.getShown().setDate(day);
        TimePickerView.getShown().returnData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-03-04", activity.binding.tvBirthday.getText().toString());
        JSONObject stored = new JSONObject(user.getNickName());
        assertEquals("Ann", stored.getString("n"));
        assertEquals(2, stored.getInt("g"));
        assertEquals(string(R.string.register_woman), activity.binding.tvSex.getText().toString());
    }

    @Test
    public void nickNameOverFifteenBytesIsRefused() {
        String before = user.getNickName();
        activity.binding.rlNickname.performClick();
        UserCentreTests.inputInDialog("名字太长了不行的");
        assertEquals(string(R.string.thing_scene_name_length_exceed_limit), UserCentreTests.lastToast());
        assertEquals(before, user.getNickName());
    }

    @Test
    public void temperatureUnitAndTimeZoneRows() {
        activity.binding.rlTemperatureUnit.performClick();
        clickInDialog("℉");
        assertEquals(2, user.getTempUnit());
        assertEquals("℉", activity.binding.tvTemperatureUnit.getText().toString());
        activity.binding.rlTimeZone.performClick();
        assertEquals(TimeZoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        File picture = File.createTempFile("avatar", ".jpg");
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        activity.onResult(new ArrayList<>(Collections.singletonList(media)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picture.toURI().toString(), user.getHeadPic());
        assertEquals(picture.toURI().toString(), activity.headPicUrl);
    }
}
