/*
 * Maps the device's current locale to two kinds of language code: one with script and region
 * suffixes, and one short form. Each call logs the locale. Both read the language from the
 * resource configuration and refine it by substring checks on the lowercased language tag. The
 * first method refines Chinese, Spanish and Portuguese this way; the second refines only Chinese.
 * A null context yields a Chinese default in each.
 */
package com.solvivik.smart.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

public class MultiLanguageUtils {

    /** 获取涂鸦多语言 */
    public static String getLocaleCode(Context context) {
        if (context == null) {
            return "zh_Hans";
        }
        Locale locale = context.getResources().getConfiguration().locale;
        // This holds the language code, e.g. "zh". Languages without a branch
        // are returned unchanged, e.g. "en".
        String language = locale.getLanguage();
        LgUtil.logWarn("多屏多语言" + "    locale=" + JSON.toJSONString(locale) + "   country=" + language);
        if (language.startsWith("zh")) {
            // Checks are substring matches on the whole tag. For example, "zh-Hant-TW" lowercases
            // to "zh-hant-tw", which has no "hk" but contains "tw", and so gives "zh_Hant". Any
            // other Chinese tag falls through to "zh_Hans".
            if (locale.toLanguageTag().toLowerCase().contains("hk")) {
                // 中文
                language = "zh_Hant_HK";
            } else if (locale.toLanguageTag().toLowerCase().contains("tw")) {
                // 中文
                language = "zh_Hant";
            } else {
                // 中文
                language = "zh_Hans";
            }
        } else if (language.startsWith("es")) {
            // Only a tag containing "us", such as "es-US" ("es-us"), maps to the Latin American
            // code. "es-MX" contains no "us" and gives "es".
            if (locale.toLanguageTag().toLowerCase().contains("us")) {
                // 拉美，墨西哥
                language = "es_419";
            } else {
                // 西班牙
                language = "es";
            }
        } else if (language.startsWith("in")) {
            // 印度尼西亚
            language = "id";
        } else if (language.startsWith("pt")) {
            // A tag like "pt-BR" lowercases to "pt-br", which contains "br", giving "pt_BR". Other
            // Portuguese tags give "pt".
            if (locale.toLanguageTag().toLowerCase().contains("br")) {
                // 巴西
                language = "pt_BR";
            } else {
                // 葡萄牙
                language = "pt";
            }
        }

        return language;
    }

    /** 获取短语言 */
    public static String getShortLanguageCode(Context context) {
        // Unlike getLocaleCode, the null-context fallback here is the hyphenated "zh-CN".
        if (context == null) {
            return "zh-CN";
        }

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        LgUtil.logWarn("获取语言缩写" + "    locale=" + JSON.toJSONString(locale) + "   country=" + language);
        if (language.startsWith("zh")) {
            // Hong Kong and Taiwan tags both collapse to "tw"; every other Chinese tag becomes
            // "zh-CN".
            if (locale.toLanguageTag().toLowerCase().contains("hk") || locale.toLanguageTag().toLowerCase().contains("tw")) {
                // 中国台湾
                language = "tw";
            } else {
                // 中文
                language = "zh-CN";
            }
        } else if (language.startsWith("sv")) {
            // 瑞典
            language = "sv";
        } else if (language.startsWith("nl")) {
            // 荷兰
            language = "nl";
        } else if (language.startsWith("it")) {
            // 意大利
            language = "it";
        } else if (language.startsWith("ru")) {
            // 俄语
            language = "ru";
        } else if (language.startsWith("es")) {
            // 西班牙
            language = "es";
        } else if (language.startsWith("in")) {
            // 印尼
            language = "in";
        } else if (language.startsWith("vi")) {
            // 越南
            language = "vi";
        } else if (language.startsWith("th")) {
            // 泰国
            language = "th";
        } else if (language.startsWith("pl")) {
            // 波兰
            language = "pl";
        } else if (language.startsWith("ms")) {
            // 马来西亚
            language = "ms";
        } else if (language.startsWith("ar")) {
            // 阿拉伯
            language = "ar";
        } else if (language.startsWith("pt")) {
            // 葡萄牙
            language = "pt";
        } else if (language.startsWith("fr")) {
            // 法语
            language = "fr";
        } else if (language.startsWith("de")) {
            // 德语
            language = "de";
        } else if (language.startsWith("ko")) {
            // 韩语
            language = "ko";
        } else if (language.startsWith("ja")) {
            // 日语
            language = "ja";
        } else if (language.startsWith("en")) {
            // 英语
            language = "en";
        }

        // Apart from Chinese, each branch above assigns the code it tested. For those languages
        // and any unlisted one, the result equals locale.getLanguage(). The "in" branch keeps "in"
        // rather than mapping it to "id" as getLocaleCode does.
        LgUtil.logWarn("获取语言缩写" + "    矫正后   country=" + language);
        return language;
    }
}
