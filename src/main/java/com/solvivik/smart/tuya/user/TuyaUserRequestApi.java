/*
 * Implements the app's account requests on top of the home SDK's user instance: logout,
 * verification codes, login, registration, password reset and phone binding. Each method reads
 * fixed keys such as "AccountName", "CountryCode", "AccountPassword" and "code" from the params
 * map, calls one SDK method, and relays its callback to the RequestListener. Success with no
 * payload is reported as the string "success" cast to T, while register and login pass the User.
 * An account name containing "@" is sent down the email path, and any other name down the phone
 * path.
 */
package com.solvivik.smart.tuya.user;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.solvivik.smart.api.RequestListener;
import com.solvivik.smart.api.UserRequestApi;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.um.PushHelper;

import java.util.Map;

public class TuyaUserRequestApi implements UserRequestApi {

    /**
     * Marker that separates email account names from phone numbers.
     */
    private final String KEY = "@";

    @Override
    public <T> void getCountryList(Map<String, Object> params, RequestListener<T> listener) {

    }

    @Override
    public <T> void logout(RequestListener<T> listener) {
        // Push is unregistered before the SDK logout starts, so it happens whether or not the
        // logout succeeds.
        PushHelper.unregisterPush(BaseApplication.getInstance());
        ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                // Unchecked cast, so callers must use a listener whose T accepts a String.
                listener.onSuccess((T) "success");
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }
        });
    }

    @Override
    public <T> void getCode(Map<String, Object> params, RequestListener<T> listener) {
        String countryCode = (String) params.get("CountryCode");
        String username = (String) params.get("AccountName");
        // Unboxing cast: "ACCOUNT_TYPE" must be present as an Integer, otherwise this line throws
        // before any request is sent.
        final int type = (int) params.get("ACCOUNT_TYPE");
        String ccode = (String) params.get("CountryRegion");

        IResultCallback callback = new IResultCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }
        };
        // "CountryRegion" and "CountryCode" are separate entries here, passed in that order after
        // the name.
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(username, ccode, countryCode, type, callback);
    }

    @Override
    public <T> void checkCode(Map<String, Object> params, RequestListener<T> listener) {
        String password = (String) params.get("code");
        String username = (String) params.get("AccountName");
        String countryCode = (String) params.get("CountryCode");
        int type = (int) params.get("ACCOUNT_TYPE");
        // Region is passed as an empty string here, unlike getCode, and the value under "code" is
        // the code being checked.
        ThingHomeSdk.getUserInstance().checkCodeWithUserName(username, "", countryCode, password, type, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Unlike most methods here, a null listener is tolerated, and the result is then
                // discarded.
                if (listener != null) {
                    listener.onSuccess((T) "success");
                }
            }

            @Override
            public void onError(String code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }
        });
    }

    @Override
    public <T> void register(Map<String, Object> params, RequestListener<T> listener) {
        // "code" holds the verification code and "AccountPassword" the new password; both SDK
        // calls take the password first, then the code.
        String password = (String) params.get("code");

        String countryCode = (String) params.get("CountryCode");
        String username = (String) params.get("AccountName");
        String pswd = (String) params.get("AccountPassword");

        IRegisterCallback callback = new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                listener.onSuccess((T) user);
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }
        };
        // A null name takes the phone path; for example, a name with "@" registers by email and a
        // plain digit string registers by phone.
        if (username != null && username.contains(KEY)) {
            ThingHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, username, pswd, password, callback);
        } else {
            ThingHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, username, pswd, password, callback);
        }
    }

    @Override
    public <T> void resetPassword(Map<String, Object> params, RequestListener<T> listener) {
        // Here the SDK takes the code before the new password, which is the reverse of register.
        String password = (String) params.get("code");
        String countryCode = (String) params.get("CountryCode");
        String username = (String) params.get("AccountName");
        String pswd = (String) params.get("AccountPassword");
        IResetPasswordCallback callback = new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");
            }

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);

            }
        };
        // There is no null check on the name here, so a missing "AccountName" throws before any
        // request.
        if (!username.contains(KEY)) {
            ThingHomeSdk.getUserInstance().resetPhonePassword(countryCode, username, password, pswd, callback);

        } else {
            ThingHomeSdk.getUserInstance().resetEmailPassword(countryCode, username, password, pswd, callback);
        }

    }

    @Override
    public <T> void login(Map<String, Object> params, RequestListener<T> listener) {
        String countryCode = (String) params.get("CountryCode");
        String pswd = (String) params.get("AccountPassword");
        String username = (String) params.get("AccountName");
        String password = (String) params.get("code");
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                if (listener != null) listener.onSuccess((T) user);
            }

            @Override
            public void onError(String code, String error) {
                if (listener != null) listener.onError(code, error);
            }
        };
        // A present "code" means a code login, which always uses the phone path even if the name
        // contains "@". Only without a code does the "@" test choose between phone-password and
        // email login.
        if (password != null) {
            ThingHomeSdk.getUserInstance().loginWithPhone(countryCode, username, password, callback);
        } else {
            if (!username.contains(KEY)) {
                ThingHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, username, pswd, callback);
            } else {
                ThingHomeSdk.getUserInstance().loginWithEmail(countryCode, username, pswd, callback);
            }
        }
    }

    @Override
    public <T> void getBindCode(Map<String, Object> params, RequestListener<T> listener) {
        String countryCode = (String) params.get("CountryCode");
        String username = (String) params.get("AccountName");
        // Requests a code for binding a phone number, and only the country code and number are
        // read from params.
        ThingHomeSdk.getUserInstance().sendBindVerifyCode(countryCode, username, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                listener.onError(code, error);
            }


            @Override
            public void onSuccess() {
                listener.onSuccess((T) "success");

            }
        });
    }

    @Override
    public <T> void bindMobile(Map<String, Object> params, RequestListener<T> listener) {
        String password = (String) params.get("code");

        String countryCode = (String) params.get("CountryCode");
        String username = (String) params.get("AccountName");
        // Submits the code from getBindCode, along with the same country code and number, to
        // complete the binding.
        ThingHomeSdk.getUserInstance().bindMobile(countryCode, username, password, new IResultCallback() {
            @Override
            public void onError(String code, String error) {

                listener.onError(code, error);
            }


            @Override
            public void onSuccess() {

                listener.onSuccess((T) "success");
            }
        });

    }


}
