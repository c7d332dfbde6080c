/*
 * Static helpers that read the device locale, bundled JSON assets and stored preferences, and
 * cache home members in memory. Country lookups go through getCountryList, which reads
 * country.json through readAssetFile on every call and parses it with fastjson. Menus come from
 * menu_module.json and are parsed with Gson. User data is parsed from strings held by
 * SharedPreferenceUtil. memberMap is a public static HashMap that putMembers writes and getMembers
 * reads, with no synchronization around it.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.bean.CountryBean;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.tuya.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {
    /**
     * Returns the language code of the locale in the resources' configuration, such as "en", which
     * may differ from the system default locale.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Loads the app's own PackageInfo, takes the label's resource id and resolves it to a string.
     * Any failure is logged and returns null, including a label that is not a string resource,
     * where labelRes is 0. synchronized locks on the AppUtil class.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches the locale's country code against each entry's country code, skipping entries that
     * have no region. Falls back to "1" when nothing matches.
     */
    public static String getPhoneCode(Context context) {
        // Despite its name, this variable holds the locale's country code, for example "DE" for a
        // de_DE locale, and it is compared with each entry's country code.
        String language = context.getResources().getConfiguration().locale.getCountry();
        List<CountryBean> countryList = getCountryList(context);

        for (CountryBean countryBean : countryList) {
            if (countryBean.getRegion() != null && countryBean.getCountryCode().equals(language)) {
                return countryBean.getPhoneCode();
            }
        }

        return "1";
    }

    /**
     * Parses the whole asset as a JSON array of CountryBean. If the asset cannot be read,
     * readAssetFile hands back whatever text it collected, possibly an empty string.
     */
    public static List<CountryBean> getCountryList(Context context) {
        String countryJson = readAssetFile("country.json", context);
        return JSON.parseArray(countryJson, CountryBean.class);
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getCountryName(Context context) {
        // The CountryRegion preference holds a country code. When it is unset or empty, "US" is
        // used instead.
        String region = SharedPreferenceUtil.getInstance().get("CountryRegion", "");
        if (TextUtils.isEmpty(region)) {
            region = "US";
        }
        List<CountryBean> countryList = getCountryList(context);

        // When the list has entries but none matches, "" is returned rather than the code. Only an
        // empty or null list returns the code itself, for example "US".
        if (countryList != null && !countryList.isEmpty()) {
            for (CountryBean countryBean : countryList) {
                if (TextUtils.equals(region, countryBean.getCountryCode())) {
                    return countryBean.getCountryName();
                }
            }
            return "";
        } else {
            return region;
        }
    }

    public static String getUserCountry() {
        // Parses the registration user stored under registerUserBeanKey. When parsing yields null,
        // "US" is returned instead of the user's country.
        UserBean userBean = JSON.parseObject(
                SharedPreferenceUtil.getInstance().get(Constant.registerUserBeanKey, ""), UserBean.class);
        return userBean == null ? "US" : userBean.getCountry();
    }

    public static String getUsaLabel(Context context) {
        return context.getResources().getString(R.string.login_USA);
    }

    /**
     * Joins the lines with their line breaks dropped, which is harmless for JSON, and decodes with
     * the platform default charset. On an IOException, such as a missing asset, it returns
     * whatever was read so far.
     */
    public static String readAssetFile(String fileName, Context context) {
        StringBuilder content = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {

            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Returns the list last stored by putMembers for this home, or null if none was stored.
     */
    public static List<MemberBean> getMembers(long homeId) {
        return memberMap.get(homeId);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type List<AppMenuBean> at runtime, so
     * that Gson builds AppMenuBean elements.
     */
    public static List<AppMenuBean> getAppMenus(Context context) {
        String menuJson = readAssetFile("menu_module.json", context);
        return new Gson().fromJson(menuJson, new TypeToken<List<AppMenuBean>>() {}.getType());
    }

    public static String getCountryRegion(Context context) {
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        // "AZ" remains the result when no entry that has a region matches the locale's country.
        String region = "AZ";

        List<CountryBean> countryList = getCountryList(context);
        for (CountryBean countryBean : countryList) {
            if (countryBean.getRegion() != null && countryBean.getCountryCode().equals(countryCode)) {
                region = countryBean.getRegion();
                break;
            }
        }

        // A match whose region is empty also maps back to "AZ".
        return TextUtils.isEmpty(region) ? "AZ" : region;
    }

    /**
     * Parses the user stored under userBeanKey with fastjson. The result can be null when nothing
     * parsable is stored.
     */
    public static UserBean getUserBean() {
        return JSON.parseObject(
                SharedPreferenceUtil.getInstance().get(Constant.userBeanKey, ""), UserBean.class);
    }

    /**
     * Returns the string stored under userTokenKey, or "" when nothing is stored.
     */
    public static String getStoredString() {
        return SharedPreferenceUtil.getInstance().get(Constant.userTokenKey, "");
    }

    // Non-e-mail user names carry a prefix up to the first "-", which is stripped for display.
    public static String getDisplayUsername(User user) {
        // Example: "86-12345" becomes "12345", only the part before the first "-" is removed, and
        // "a-b@c" stays whole because it contains "@".
        String username = user.getUsername();
        return username.contains("@") || !username.contains("-") ? username :
                username.substring(username.indexOf("-") + 1);
    }

    public static void putMembers(long homeId, List<MemberBean> members) {
        if (memberMap.containsKey(homeId)) {
            memberMap.remove(homeId);
        }
        // Replaces any earlier list for the same home. The list is stored by reference, so later
        // changes the caller makes to it show through getMembers.
        memberMap.put(homeId, members);
    }

    public static void openUrl(Context context, String privacyPolicy) {
        Uri uri = null;
        if (!privacyPolicy.contains("http://") && !privacyPolicy.contains("https://")) {
            uri = Uri.parse("http://" + privacyPolicy);
        } else {
            uri = Uri.parse(privacyPolicy);
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // EXTRA_APPLICATION_ID tells the browser which app sent the link, so that the browser can
        // reuse one window or tab for links from this app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Shared cache of member lists keyed by home id. It is public and unsynchronized, so other
     * code can also read or change it directly.
     */
    public static Map<Long, List<MemberBean>> memberMap = new HashMap<>();
}
