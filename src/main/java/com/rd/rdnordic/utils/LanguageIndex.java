/*
 * Turns the system language tag from LanguageUtils into a fixed numeric index. Known tags get
 * indices 0 to 22, and anything else gets 23.
 */
package com.rd.rdnordic.utils;

import com.rd.rdutils.LanguageUtils;

/**
 * 获取当前系统语言对应的索引
 */
public class LanguageIndex {


    public static int getLanguageIndex() {

        String currentLanguage = LanguageUtils.getLanguage();
        int index = 0;
        // The first checks need an exact tag match: "zh-CN" gives 0, "en" gives 1 and "zh-TW"
        // gives 14, so a tag like "en-US" misses them and falls through to the later checks.
        if (currentLanguage.equals("zh-CN")) {
            index = 0;
        } else if (currentLanguage.equals("zh-TW")) {
            index = 14;
        } else if (currentLanguage.equals("en")) {
            index = 1;
        } else if (currentLanguage.equals("ru")) {
            index = 2;
        } else if (currentLanguage.equals("es")) {
            index = 3;
        } else if (currentLanguage.equals("de")) {
            index = 4;
        } else if (currentLanguage.equals("it")) {
            index = 5;
        } else if (currentLanguage.equals("fr")) {
            index = 6;
        } else if (currentLanguage.equals("pt")) {
            index = 7;
        } else if (currentLanguage.equals("pl")) {
            index = 8;
        } else if (currentLanguage.equals("nl")) {
            index = 9;
        } else if (currentLanguage.equals("el")) {
            index = 10;
        } else if (currentLanguage.equals("tr")) {
            index = 11;
        } else if (currentLanguage.equals("ro")) {
            index = 12;
        } else if (currentLanguage.equals("ja")) {
            index = 13;
        } else if (currentLanguage.contains("iw")) {
            index = 15;
        } else if (currentLanguage.contains("da")) {
            index = 16;
        } else if (currentLanguage.contains("sr")) {
            index = 17;
        } else if (currentLanguage.contains("sv")) {
            index = 18;
        } else if (currentLanguage.contains("cs")) {
            index = 19;
        } else if (currentLanguage.contains("sk")) {
            index = 20;
        } else if (currentLanguage.contains("hu")) {
            index = 21;
        } else if (currentLanguage.contains("ar")) {
            index = 22;
        } else {
            // Any tag that matches none of the checks above gets 23.
            index = 23;//或者是其他
        }

        return index;

    }


}
