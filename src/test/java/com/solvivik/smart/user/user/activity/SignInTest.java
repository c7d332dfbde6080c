package com.solvivik.smart.user.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.interceptor.TokenInterceptor;
import com.solvivik.smart.mifei.App;
import com.solvivik.smart.tuya.user.TuyaUserRequestApi;
import com.solvivik.smart.user.FlashActivity;
import com.solvivik.smart.user.UserCentreTests;
import com.solvivik.smart.user.user.activity.modify.ChangePasswordActivity;
import com.solvivik.smart.user.user.activity.modify.ModifyCodeInputActivity;
import com.solvivik.smart.user.user.activity.modify.ModifyInputPasswordActivity;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.wynsbin.vciv.VerificationCodeInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Sign-in, registration, password and sign-out paths, driven through the screens and the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final ThingHomeSdk.UserManager users = ThingHomeSdk.getUserInstance();

    @Before
    public void setUp() throws Exception {
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        ((App) RuntimeEnvironment.getApplication()).initApp();
        // ARouter keeps the first test's application: point it at this one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        users.removeUser();
    }

    @Test
    public void passwordLoginFromFlashGoesHome() {
        String phone = account(false);
        register(phone, "abc123");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        flash.binding.tvLogin.performClick();
        LoginActivity login = open(LoginActivity.class, appNext());
        login.binding.etCount.setText(phone);
        login.binding.etPwd.setText("abc123");
        assertTrue(login.binding.loginBtn.isEnabled());
        login.binding.loginBtn.performClick();
        assertEquals(phone, users.getUser().getUsername());
        assertEquals(MainActivity.class.getName(), appNext().getComponent().getClassName());
        assertEquals(phone, SharedPreferenceUtil.getInstance().getString("AccountName", ""));
    }

    @Test
    public void loginRulesAndWrongPassword() {
        String email = account(true);
        register(email, "abc123");
        LoginActivity login = open(LoginActivity.class, null);
        login.binding.etPwd.setText("abc12");
        login.binding.etCount.setText(email);
        assertFalse(login.binding.loginBtn.isEnabled());
        login.binding.etPwd.setText("abc1234");
        assertTrue(login.binding.loginBtn.isEnabled());
        login.binding.etCount.setText("1380000000");
        assertFalse(login.binding.loginBtn.isEnabled());
        login.binding.etCount.setText(email);
        login.binding.loginBtn.performClick();
        assertEquals("password is wrong", toast());
        assertFalse(users.isLogin());
        assertTrue(login.binding.loginBtn.isEnabled());
    }

    @Test
    public void savedAccountNameNeedsOnlyThePassword() {
        SharedPreferenceUtil.getInstance().put("AccountName", account(false));
        LoginActivity login = open(LoginActivity.class, null);
        login.binding.etPwd.setText("abc123");
        assertTrue(login.binding.loginBtn.isEnabled());
    }

    @Test
    public void registrationPasswordStepEndsLoadingOnceTheFinishPageOpens() {
        InputPasswordActivity password = open(InputPasswordActivity.class, new Intent().putExtra("AccountName", account(true))
                .putExtra("CountryCode", "86").putExtra("ACCOUNT_TYPE", 1));
        password.binding.etPwd.setText("abc123");
        password.binding.btnLogin.performClick();
        assertEquals(RegisterFinishActivity.class.getName(), next(password).getComponent().getClassName());
        assertEquals(View.GONE, password.binding.btnLogin.loadingView.getVisibility());
    }

    @Test
    public void googleSignInReachesThirdPartyLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        login.binding.thirdLogin.ivThirdSecond.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        next(login);
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        shadowOf(login).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        assertTrue(users.getUser().getUsername().startsWith("gg:"));
        assertEquals(MainActivity.class.getName(), appNext().getComponent().getClassName());

        users.removeUser();
        RegisterAndCodeLoginActivity register = open(RegisterAndCodeLoginActivity.class, new Intent().putExtra("ACCOUNT_TYPE", 1));
        register.binding.thirdLogin.ivThirdThird.performClick();
        request = shadowOf(register).getNextStartedActivityForResult();
        hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup().get();
        shadowOf(register).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        assertTrue(users.getUser().getUsername().startsWith("gg:"));
        users.removeUser();
        register.binding.thirdLogin.ivThirdThird.performClick();
        request = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Login failed", toast());
        assertFalse(users.isLogin());
    }

    @Test
    public void registerFromFlashThroughCodeAndPasswordToProfile() {
        String email = account(true);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        flash.binding.tvRegister.performClick();
        RegisterAndCodeLoginActivity register = open(RegisterAndCodeLoginActivity.class, appNext());
        register.binding.resgisterFirst.etEmail.setText(email);
        assertFalse(register.binding.btnNext.isEnabled());
        register.binding.resgisterFirst.ivAgree.performClick();
        assertTrue(register.binding.btnNext.isEnabled());
        register.binding.btnNext.performClick();
        CodeInputActivity codeInput = open(CodeInputActivity.class, next(register));
        enterCode(codeInput.binding.codeView, email);
        InputPasswordActivity password = open(InputPasswordActivity.class, next(codeInput));
        password.binding.etPwd.setText("abcdef");
        assertFalse(password.binding.btnLogin.isEnabled());
        password.binding.etPwd.setText("abc123");
        password.binding.btnLogin.performClick();
        RegisterFinishActivity finish = open(RegisterFinishActivity.class, next(password));
        finish.binding.userName.setText("Nick");
        finish.binding.rlFemale.performClick();
        finish.binding.dayPicker.performClick();
        assertTrue(Long.parseLong(finish.birthday) > 0);
        finish.binding.btnFinish.performClick();
        assertEquals(email, users.getUser().getEmail());
        assertEquals(MainActivity.class.getName(), appNext().getComponent().getClassName());
        assertEquals("Nick", SharedPreferenceUtil.getInstance().getString("user_nick_name", ""));

        users.removeUser();
        register = open(RegisterAndCodeLoginActivity.class, new Intent().putExtra("ACCOUNT_TYPE", 1));
        register.binding.resgisterFirst.etEmail.setText(email);
        register.binding.btnNext.performClick();
        assertNull(next(register));
    }

    @Test
    public void bindMobileWithSentCode() {
        String email = account(true), phone = account(false);
        register(email, "abc123");
        login(email, "abc123");
        CodeInputActivity codeInput = open(CodeInputActivity.class, new Intent().putExtra("AccountName", phone)
                .putExtra("CountryCode", "86").putExtra("ACCOUNT_TYPE", 4));
        users.sendBindVerifyCode("86", phone, new IResultCallback() {
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
            @Override public void onSuccess() { }
        });
        enterCode(codeInput.binding.codeView, phone);
        assertEquals("86-" + phone, users.getUser().getMobile());
        UserCentreTests.clickInDialog("Confirm");
        assertTrue(codeInput.isFinishing());
    }

    @Test
    public void bindPhoneScreenTakesAPhoneNumber() {
        String phone = account(false);
        RegisterAndCodeLoginActivity bind = open(RegisterAndCodeLoginActivity.class, new Intent().putExtra("ACCOUNT_TYPE", 4));
        bind.binding.resgisterFirst.etEmail.setText(phone);
        assertTrue(bind.binding.btnNext.isEnabled());
        bind.binding.btnNext.performClick();
        assertEquals(phone, next(bind).getStringExtra("AccountName"));
    }

    @Test
    public void resetPasswordFromLoginThenLogsIn() {
        String email = account(true);
        register(email, "abc123");
        LoginActivity login = open(LoginActivity.class, null);
        login.binding.tvRetPassword.performClick();
        RegisterAndCodeLoginActivity reset = open(RegisterAndCodeLoginActivity.class, next(login));
        assertEquals(View.GONE, reset.binding.thirdLogin.thirdLoginLayout.getVisibility());
        reset.binding.resgisterFirst.etEmail.setText(email);
        assertTrue(reset.binding.btnNext.isEnabled());
        reset.binding.btnNext.performClick();
        CodeInputActivity codeInput = open(CodeInputActivity.class, next(reset));
        ((EditText) codeInput.binding.codeView.getChildAt(0)).setText("000000".equals(code(email)) ? "111111" : "000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(codeInput));
        enterCode(codeInput.binding.codeView, email);
        InputPasswordActivity password = open(InputPasswordActivity.class, next(codeInput));
        assertEquals(View.VISIBLE, password.binding.etConfirmPwd.getVisibility());
        password.binding.etPwd.setText("new123");
        password.binding.etConfirmPwd.setText("new124");
        assertFalse(password.binding.btnLogin.isEnabled());
        password.binding.etConfirmPwd.setText("new123");
        assertTrue(password.binding.btnLogin.isEnabled());
        password.binding.btnLogin.performClick();
        assertEquals(email, users.getUser().getUsername());
        assertEquals(MainActivity.class.getName(), appNext().getComponent().getClassName());
    }

    /** A failed reset-code request (error, or a message other than success) ends the button's loading and is shown. */
    @Test
    public void failedResetCodeRequestEndsLoadingAndIsShown() {
        String email = account(true);
        register(email, "abc123");
        login(email, "abc123");
        CodeGetActivity page = open(CodeGetActivity.class, new Intent().putExtra("AccountName", email).putExtra("CountryCode", "86"));
        String[] code = {"NET"};
        page.viewModel.requestApi = new TuyaUserRequestApi() {
            @Override public <T> void getCode(Map<String, Object> params, RequestListener<T> listener) { listener.onError(code[0], "offline"); }
        };
        page.binding.btnLogin.performClick();
        assertEquals("offline", toast());
        assertEquals(View.GONE, page.binding.btnLogin.loadingView.getVisibility());
        code[0] = "IS_EXISTS"; // passed on as the message
        page.binding.btnLogin.performClick();
        assertEquals("IS_EXISTS", toast());
        assertEquals(View.GONE, page.binding.btnLogin.loadingView.getVisibility());
    }

    @Test
    public void countryPickerFallsBackToBundledListAndSearches() {
        LoginActivity login = open(LoginActivity.class, null);
        pickCountry(login, 14, "C", "germ");
        assertEquals("Germany+49", login.binding.tvCountry.getText().toString());
        assertEquals("49", login.countryRegion);
    }

    /** The country list the cloud serves (no session needed) is shown grouped by letter and searched. */
    @Test
    public void countryPickerShowsServedListAndSearches() {
        ThingHomeSdk.Request.servedAnswers.put("tuya.m.country.list",
                "[{\"a\":\"NO\",\"n\":\"Norway\",\"c\":\"47\"},{\"a\":\"NZ\",\"n\":\"New Zealand\",\"c\":\"64\"},{\"a\":\"FR\",\"n\":\"France\",\"c\":\"33\"}]");
        try {
            FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
            flash.binding.tvLogin.performClick();
            LoginActivity login = open(LoginActivity.class, appNext());
            pickCountry(login, 5, "F", "zeal");
            assertEquals("New Zealand+64", login.binding.tvCountry.getText().toString());
        } finally {
            ThingHomeSdk.Request.servedAnswers.remove("tuya.m.country.list");
        }
    }

    @Test
    public void changePasswordWithCodeThenLogsInWithNewPassword() {
        String email = account(true);
        register(email, "abc123");
        login(email, "abc123");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        change.binding.codeBtn.performClick();
        ModifyCodeInputActivity codeInput = open(ModifyCodeInputActivity.class, appNext());
        assertTrue(codeInput.binding.tvCodeDes.getText().toString().startsWith("Verification code sent to " + email + "  Resend"));
        enterCode(codeInput.binding.codeView, email);
        ModifyInputPasswordActivity password = open(ModifyInputPasswordActivity.class, next(codeInput));
        password.binding.etPwd.setText("new456");
        password.binding.etConfirmPwd.setText("new456");
        password.binding.btnConfirm.performClick();
        assertEquals(MainActivity.class.getName(), next(password).getComponent().getClassName());
        users.removeUser();
        login(email, "new456");
        assertTrue(users.isLogin());

        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, null);
        modify.binding.etPassword.setText("new456");
        assertFalse(modify.binding.btnDone.isEnabled());
        modify.binding.etNewPassword.setText("new789");
        assertTrue(modify.binding.btnDone.isEnabled());
    }

    @Test
    public void forcedLogoutByBackendCodeReturnsToLogin() throws Exception {
        String email = account(true);
        register(email, "abc123");
        login(email, "abc123");
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"code\":\"100002\"}"));
            server.enqueue(new MockResponse().setBody("{\"code\":\"100002\"}"));
            new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build()
                    .newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
        }
        assertFalse(users.isLogin());
        assertEquals(LoginActivity.class.getName(), appNext().getComponent().getClassName());
    }

    @Test
    public void expiredSessionLogsOutOfMainToFlash() {
        String email = account(true);
        register(email, "abc123");
        login(email, "abc123");
        Robolectric.buildActivity(MainActivity.class).setup();
        while (appNext() != null) { }
        ThingHomeSdk.expireSession();
        assertFalse(users.isLogin());
        assertEquals(FlashActivity.class.getName(), appNext().getComponent().getClassName());
    }

    private static String account(boolean email) {
        long n = System.nanoTime() % 100000000L;
        return email ? "u" + n + "@test.example" : String.format("138%08d", n);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the country picker from the login page, checks its size and first letter, searches and picks the one hit. */
    private static void pickCountry(LoginActivity login, int shown, String firstHeader, String search) {
        login.binding.rlCountry.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        SelectCountryActivity picker = open(SelectCountryActivity.class, request.intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, picker.adapter.getData().size());
        assertEquals(firstHeader, picker.adapter.getData().get(0).getHeaderStr());
        picker.binding.etSearch.setText(search);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picker.adapter.getData().size());
        picker.adapter.getOnItemClickListener().onItemClick(picker.adapter, picker.binding.recyclerView, 0);
        shadowOf(login).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent appNext() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void enterCode(VerificationCodeInputView view, String account) {
        ((EditText) view.getChildAt(0)).setText(code(account));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static String code(String account) {
        try {
            Field codes = ThingHomeSdk.class.getDeclaredField("codes");
            codes.setAccessible(true);
            return ((Map<String, String>) codes.get(null)).get(account);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void register(String name, String password) {
        IResultCallback sent = new IResultCallback() {
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
            @Override public void onSuccess() { }
        };
        users.sendVerifyCodeWithUserName(name, "", "86", 1, sent);
        IRegisterCallback done = new IRegisterCallback() {
            @Override public void onSuccess(User user) { }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        };
        if (name.contains("@")) users.registerAccountWithEmail("86", name, password, code(name), done);
        else users.registerAccountWithPhone("86", name, password, code(name), done);
        users.removeUser();
    }

    private void login(String email, String password) {
        users.loginWithEmail("86", email, password, new ILoginCallback() {
            @Override public void onSuccess(User user) { }
            @Override public void onError(String code, String error) { }
        });
    }
}
