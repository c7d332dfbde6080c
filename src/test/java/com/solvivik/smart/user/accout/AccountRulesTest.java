package com.solvivik.smart.user.accout;

import static org.junit.Assert.assertEquals;

import com.solvivik.smart.apibean.AppUserinfoUpdateVo;
import com.solvivik.smart.user.accout.viewmodel.AccountViewModel;
import com.solvivik.smart.user.utils.NumberPickerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the profile pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void profileJsonRoundTripsAndPlainNickNamesStayNames() {
        AccountViewModel model = new AccountViewModel(RuntimeEnvironment.getApplication());
        AppUserinfoUpdateVo vo = model.parseUserInfoJson(model.buildUserInfoJson(new AppUserinfoUpdateVo("Ann", 946684800000L, 1)));
        assertEquals("Ann", vo.getAvatar());
        assertEquals(946684800000L, vo.getBirthday());
        assertEquals(1, vo.getGender());
        AppUserinfoUpdateVo plain = model.parseUserInfoJson("Bob");
        assertEquals("Bob", plain.getAvatar());
        assertEquals(-1, plain.getGender());
    }

    @Test
    public void signedOutUnitChangeReportsFailure() {
        AccountViewModel model = new AccountViewModel(RuntimeEnvironment.getApplication());
        com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().removeUser();
        model.setTempUnit(1);
        assertEquals(Integer.valueOf(-1), model.getTempUnit().getValue());
    }

    @Test
    public void dayPickerOffersEachDayOfTheMonthOnce() {
        String feb = NumberPickerUtils.getMonthNames(RuntimeEnvironment.getApplication())[1];
        String[] days = NumberPickerUtils.getDayItems("2024", feb, RuntimeEnvironment.getApplication());
        assertEquals(29, days.length);
        assertEquals("29", days[28]);
        assertEquals(31, NumberPickerUtils.getDayItems("2023", NumberPickerUtils.getMonthNames(RuntimeEnvironment.getApplication())[0], RuntimeEnvironment.getApplication()).length);
    }
}
