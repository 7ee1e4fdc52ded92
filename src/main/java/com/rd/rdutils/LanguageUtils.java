/*
 * Builds language strings from the JVM default locale.
 */
package com.rd.rdutils;

import java.util.Locale;

/**
 * 系统语言工具类
 */
public class LanguageUtils {

    /**
     * 系统语言："zh-CN"、"zh-TW"（繁体），其他语言只返回语言代码，如 "en"
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            // Traditional Chinese is recognised by script Hant or by region TW, HK or MO. For
            // example, zh_HK gives "zh-TW" while zh_SG gives "zh-CN".
            if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh-TW";
            }
            return "zh-CN";
        }
        return language;
    }

    /**
     * 系统语言和地区，如 "zh_CN"、"en_US"
     */
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        // Without a region only the language is returned, e.g. "en" rather than "en_".
        if (locale.getCountry().isEmpty()) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
