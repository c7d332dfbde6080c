package com.solvivik.smart.user.accout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.user.accout.activity.AccountSecurityActivity;
import com.solvivik.smart.user.accout.activity.AccountTipActivity;
import com.solvivik.smart.user.accout.activity.ChangeAccountGetCodeActivity;
import com.solvivik.smart.user.accout.activity.DeleteAccountActivity;
import com.solvivik.smart.user.accout.activity.InputNewAccountActivity;
import com.solvivik.smart.user.accout.activity.TimeZoneActivity;
import com.solvivik.smart.bean.TimeZoneBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** Account security (change of mobile number), account deletion and the time zone list. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    private User user;

    @Before
    public void setUp() throws Exception {
        user = UserCentreTests.signIn();
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static String issuedCode(String name) throws Exception {
        Field codes = ThingHomeSdk.class.getDeclaredField("codes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(null)).get(name);
    }

    @Test
    public void mobileNumberIsChangedAfterPasswordAndCode() throws Exception {
        AccountSecurityActivity security = open(AccountSecurityActivity.class, new Intent());
        assertEquals(user.getEmail(), security.binding.tvProfilePhone.getText().toString());
        security.binding.rlProfilePhone.performClick();
        AccountTipActivity tip = open(AccountTipActivity.class, next(security, AccountTipActivity.class));
        tip.binding.btnChange.performClick();
        ChangeAccountGetCodeActivity password = open(ChangeAccountGetCodeActivity.class, next(tip, ChangeAccountGetCodeActivity.class));
        password.binding.etPassword.setText("wrong1");
        password.binding.btnNext.performClick();
        assertNull(shadowOf(password).getNextStartedActivity());
        password.binding.etPassword.setText("secret123");
        password.binding.btnNext.performClick();
        InputNewAccountActivity input = open(InputNewAccountActivity.class, next(password, InputNewAccountActivity.class));
        assertTrue(password.isFinishing());
        input.binding.etNewPhone.setText("13800001111");
        input.binding.tvGetCode.performClick();
        input.binding.etCode.setText("000000".equals(issuedCode("13800001111")) ? "111111" : "000000");
        input.binding.btnDone.performClick();
        assertEquals(null, user.getMobile());
        input.binding.etCode.setText(issuedCode("13800001111"));
        input.binding.btnDone.performClick();
        assertEquals("86-13800001111", user.getMobile());
        assertTrue(input.isFinishing());
    }

    @Test
    public void phoneRowShowsTheMobileNumberOfAUserWithBoth() {
        user.setMobile("86-13800002222");
        AccountSecurityActivity security = open(AccountSecurityActivity.class, new Intent());
        assertEquals("86-13800002222", security.binding.tvProfilePhone.getText().toString());
        assertEquals(user.getEmail(), security.binding.tvEmail.getText().toString());
    }

    @Test
    public void deletingTheAccountRemovesItFromTheSdk() {
        AccountSecurityActivity security = open(AccountSecurityActivity.class, new Intent());
        security.binding.rlDeleteAccount.performClick();
        DeleteAccountActivity delete = open(DeleteAccountActivity.class, next(security, DeleteAccountActivity.class));
        delete.binding.deleteAccountBtn.performClick();
        assertNull(ThingHomeSdk.getUserInstance().getUser());
        assertTrue(delete.isFinishing());
    }

    @Test
    public void timeZoneListIsSearchedAndTheChoiceSaved() {
        TimeZoneActivity zones = open(TimeZoneActivity.class, new Intent());
        assertTrue(zones.adapter.getData().size() > 100);
        zones.binding.timeZoneTop.etSearch.setText("tokyo");
        assertEquals(1, zones.adapter.getData().size());
        TimeZoneBean tokyo = zones.adapter.getData().get(0);
        assertEquals("Asia/Tokyo", tokyo.getTimezoneId());
        zones.adapter.getOnItemClickListener().onItemClick(zones.adapter, null, 0);
        assertEquals("Asia/Tokyo", user.getTimezoneId());
        assertTrue(zones.isFinishing());
    }
}
