package com.solvivik.smart.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

/**
 * Maps the device locale to the language codes expected by the Thing/Tuya SDK and by the app.
 */
public class MultiLanguageUtils {

    /** 获取涂鸦多语言 */
    public static String getLocaleCode(Context context) {
        // A null context yields the Simplified Chinese code.
        if (context == null) {
            return "zh_Hans";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        // Despite its name, this holds the language code, e.g. "zh". Languages without a branch
        // are returned unchanged, e.g. "en".
        String country = locale.getLanguage();
        LgUtil.logWarn("多屏多语言" + "    locale=" + JSON.toJSONString(locale) + "   country=" + country);
        if (country.startsWith("zh")) {
            // Substring test on the lowercased tag. "zh-Hant-HK" gives zh_Hant_HK and "zh-TW"
            // gives zh_Hant. Any other Chinese tag, e.g. "zh-CN", gives zh_Hans. The HK test runs
            // first.
            if (locale.toLanguageTag().toLowerCase().contains("hk")) {
                // 中文
                country = "zh_Hant_HK";
            } else if (locale.toLanguageTag().toLowerCase().contains("tw")) {
                // 中文
                country = "zh_Hant";
            } else {
                // 中文
                country = "zh_Hans";
            }
        } else if (country.startsWith("es")) {
            // Only tags containing "us", e.g. "es-US", give es_419. Others, such as "es-ES" or
            // "es-MX", give "es".
            if (locale.toLanguageTag().toLowerCase().contains("us")) {
                // 拉美，墨西哥
                country = "es_419";
            } else {
                // 西班牙
                country = "es";
            }
        } else if (country.startsWith("in")) {
            // 印度尼西亚
            country = "id";
        } else if (country.startsWith("pt")) {
            // "pt-BR" gives pt_BR. Every other Portuguese tag gives "pt".
            if (locale.toLanguageTag().toLowerCase().contains("br")) {
                // 巴西
                country = "pt_BR";
            } else {
                // 葡萄牙
                country = "pt";
            }
        }

        return country;
    }

    /** 获取短语言 */
    public static String getShortLanguageCode(Context context) {
        // The fallback here is the hyphenated "zh-CN", unlike getLocaleCode.
        if (context == null) {
            return "zh-CN";
        }

        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getLanguage();
        LgUtil.logWarn("获取语言缩写" + "    locale=" + JSON.toJSONString(locale) + "   country=" + country);
        // Hong Kong and Taiwan both become "tw". Indonesian stays "in" here, whereas getLocaleCode
        // turns it into "id". Unlisted languages pass through unchanged.
        if (country.startsWith("zh")) {
            if (locale.toLanguageTag().toLowerCase().contains("hk") || locale.toLanguageTag().toLowerCase().contains("tw")) {
                // 中国台湾
                country = "tw";
            } else {
                // 中文
                country = "zh-CN";
            }
        } else if (country.startsWith("sv")) {
            // 瑞典
            country = "sv";
        } else if (country.startsWith("nl")) {
            // 荷兰
            country = "nl";
        } else if (country.startsWith("it")) {
            // 意大利
            country = "it";
        } else if (country.startsWith("ru")) {
            // 俄语
            country = "ru";
        } else if (country.startsWith("es")) {
            // 西班牙
            country = "es";
        } else if (country.startsWith("in")) {
            // 印尼
            country = "in";
        } else if (country.startsWith("vi")) {
            // 越南
            country = "vi";
        } else if (country.startsWith("th")) {
            // 泰国
            country = "th";
        } else if (country.startsWith("pl")) {
            // 波兰
            country = "pl";
        } else if (country.startsWith("ms")) {
            // 马来西亚
            country = "ms";
        } else if (country.startsWith("ar")) {
            // 阿拉伯
            country = "ar";
        } else if (country.startsWith("pt")) {
            // 葡萄牙
            country = "pt";
        } else if (country.startsWith("fr")) {
            // 法语
            country = "fr";
        } else if (country.startsWith("de")) {
            // 德语
            country = "de";
        } else if (country.startsWith("ko")) {
            // 韩语
            country = "ko";
        } else if (country.startsWith("ja")) {
            // 日语
            country = "ja";
        } else if (country.startsWith("en")) {
            // 英语
            country = "en";
        }

        LgUtil.logWarn("获取语言缩写" + "    矫正后   country=" + country);
        return country;
    }
}
