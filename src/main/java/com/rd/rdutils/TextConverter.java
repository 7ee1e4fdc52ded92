/*
 * Keeps one lazily created instance that turns text into pinyin through PinyinConverter. If the
 * conversion throws, the input text is returned unchanged.
 */
package com.rd.rdutils;

import android.content.Context;

import com.rd.rdhttp.convert.PinyinConverter;

/**
 * 把发往手表的文字里的汉字转成拼音（见 PinyinConverter）
 */
public class TextConverter {

    private static TextConverter instance;

    private final Context context;

    private TextConverter(Context context) {
        // The application context is kept so that the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed to
     * later calls is ignored.
     */
    public static synchronized TextConverter getInstance(Context context) {
        if (instance == null) {
            instance = new TextConverter(context);
        }
        return instance;
    }

    /**
     * 转换失败时原样返回
     */
    public String convert(String text) {
        try {
            return PinyinConverter.toPinyin(context, text);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }
}
