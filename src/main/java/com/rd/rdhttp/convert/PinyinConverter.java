/*
 * Converts strings holding Chinese characters into toneless lowercase pinyin. pinyin4j supplies
 * each character's readings, and a word dictionary read from a raw resource picks among several
 * readings. toPinyin fills the shared static map on first use, then walks the string one character
 * at a time. For a polyphonic character it checks the two-character words around it before the
 * character alone.
 */
package com.rd.rdhttp.convert;

import android.content.Context;

import com.rd.rdhttp.R;
import com.rd.rdutils.NumberUtils;

import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拼音转换
 */
public class PinyinConverter {

    /**
     * Shared by all callers: each dictionary word maps to the pinyin written before '#' on its
     * resource line. loadDictionary fills it and toPinyin reads it.
     */
    public static Map<String,String> pinyinMap = new HashMap<>();

    /**
     * Set once in the static block to give no tone marks and lowercase letters, with ü written as
     * v. Every pinyin4j lookup in this class uses it.
     */
    private static net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultHanyuPinyinOutputFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
    static {
        defaultHanyuPinyinOutputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        defaultHanyuPinyinOutputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        defaultHanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String[] toPinyinArray(char c) throws BadHanyuPinyinOutputFormatCombination {
        // Characters at or below 0x80, such as ASCII letters and digits, come back as themselves
        // in a one-element array and are not looked up.
        if ((int) c <= 0X0080)
            return new String[]{String.valueOf(c)};
        return net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, defaultHanyuPinyinOutputFormat);
    }

    /**
     * Returns null for empty input, and the input unchanged when no character falls in the CJK
     * range. Otherwise it joins the per-character readings and lowercases the result.
     */
    public static String toPinyin(Context context, String srcStr) throws BadHanyuPinyinOutputFormatCombination {
        if (NumberUtils.isEmpty(srcStr))
            return null;
        if (!containsChinese(srcStr))
            return srcStr;

        char[] srcChar;
        String[] pys;

        srcChar = srcStr.toCharArray();
        StringBuilder builder = new StringBuilder();
        // The dictionary loads lazily; if loading leaves the map empty, each later call reads the
        // file again.
        if (pinyinMap.isEmpty())
            loadDictionary(context);
        for (int i = 0; i < srcChar.length; i++) {
            pys = toPinyinArray(srcChar[i]);
            if (pys == null) {
                builder.append("");
            } else {
                if (pys.length == 1) {
                    builder.append(pys[0]);
                } else if (pys[0].equals(pys[1])) {
                    builder.append(pys[0]);
                } else {
                    // key is the character alone. key2 adds the next character and is absent at
                    // the last position. key3 adds the previous character and is absent at the
                    // first.
                    String key = srcStr.substring(i,i + 1);
                    String key2 = null;
                    String key3 = null;
                    String py = null;
                    if (i <= srcStr.length() -2)
                        key2 = srcStr.substring(i,i + 2);
                    if (i >= 1 && (i+1) <= srcStr.length())
                        key3 = srcStr.substring(i - 1,i + 1);
                    // A reading that matches either two-character word wins at once. A match on
                    // the single character is only remembered, and a later reading can replace it.
                    // With a line 'chong#重庆', the 重 in '重庆' gets 'chong'.
                    for (String pinyin : pys){
                        if (NumberUtils.isEmpty(pinyin))
                            continue;
                        if ((key3 != null && pinyin.equals(pinyinMap.get(key3))) ||
                                (key2 != null && pinyin.equals(pinyinMap.get(key2)))){
                            py = pinyin;
                            break;
                        } else if (pinyin.equals(pinyinMap.get(key))){
                            py = pinyin;
                        }
                    }
                    // A polyphonic character with no dictionary match takes its first reading.
                    if (py == null)
                        py = pys[0];
                    builder.append(py.toUpperCase().charAt(0) + py.substring(1));
                }
            }
        }
        // Lowercasing also covers passed-through characters, so '北京A' becomes 'beijinga'.
        return builder.toString().toLowerCase();
    }

    /**
     * Every call rereads the whole resource into the shared map before it returns.
     */
    public static void loadDictionary(Context context){
        // run() is called directly rather than on a new thread, so the file is read on the
        // caller's thread.
        new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(context.getResources()
                            .openRawResource(R.raw.duoyinzi_pinyin), "UTF-8"));
                    String str;
                    while ((str = reader.readLine()) != null) {
                        // Lines take the form pinyin#words, with the words separated by spaces.
                        // Each word becomes a key for that pinyin, and a word seen again
                        // overwrites its earlier pinyin.
                        String[] line = str.split("#");
                        if (NumberUtils.isEmpty(line[1]))
                            continue;
                        String[] keys = line[1].split(" ");
                        for (String key :keys){
                            if (NumberUtils.isEmpty(key))
                                continue;
                            pinyinMap.put(key,line[0]);
                        }
                    }
                } catch (Exception e) {
                    // a malformed or unreadable dictionary stops loading silently
                } finally {
                    try {
                        if (reader != null)
                            reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.run();
    }

    public static boolean containsChinese(String str) {
        // The range is U+4E00 to U+9FA5; one character inside it is enough for find() to succeed.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
