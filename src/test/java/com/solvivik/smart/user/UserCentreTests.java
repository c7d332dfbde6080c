package com.solvivik.smart.user;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.mifei.App;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Shared steps of the user-centre tests: consent, a signed-in stand-in account, dialog clicks. */
public final class UserCentreTests {
    private UserCentreTests() {
    }

    /** Consents and registers (which signs in) a new e-mail account in the SDK stand-in. */
    @SuppressWarnings("unchecked")
    public static User signIn() throws Exception {
        SharedPreferenceUtil.getInstance().put("ConsentPrivacy", true);
        ((App) RuntimeEnvironment.getApplication()).initApp();
        // ARouter keeps the first test's application: point it at this one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        String email = "uc" + System.nanoTime() + "@test.example";
        ThingHomeSdk.UserManager users = ThingHomeSdk.getUserInstance();
        users.sendVerifyCodeWithUserName(email, "", "86", 1, new IResultCallback() {
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
            @Override public void onSuccess() { }
        });
        Field codes = ThingHomeSdk.class.getDeclaredField("codes");
        codes.setAccessible(true);
        users.registerAccountWithEmail("86", email, "secret123", ((Map<String, String>) codes.get(null)).get(email), new IRegisterCallback() {
            @Override public void onSuccess(User user) { }
            @Override public void onError(String code, String error) { throw new AssertionError(error); }
        });
        // stored by the app as its login pages do
        NavigationUtil.saveUserInfo(users.getUser());
        return users.getUser();
    }

    /** Clicks the view showing this text in the latest dialog (a popup's row or button). */
    public static void clickInDialog(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest dialog's input field and confirms it. */
    public static void inputInDialog(String value) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(com.lxj.xpopup.R.id.et_input)).setText(value);
        root.findViewById(com.lxj.xpopup.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast, also of the app's custom-view (Toasty) toasts. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        View view = toast.getView() instanceof ViewGroup ? ((ViewGroup) toast.getView()).getChildAt(((ViewGroup) toast.getView()).getChildCount() - 1) : toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
