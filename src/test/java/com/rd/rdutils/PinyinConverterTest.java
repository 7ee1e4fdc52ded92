package com.rd.rdutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.rd.rdhttp.convert.PinyinConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinConverterTest {

    private Locale savedLocale;

    @Before
    public void setUp() {
        // The result is lower-cased with the default locale.
        savedLocale = Locale.getDefault();
        // Restored in tearDown, so other tests keep their locale.
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    @Test
    public void turnsAChineseNameIntoLowerCasePinyin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("zhangsan", PinyinConverter.toPinyin(context, "张三"));
        // ü is written as v; letters already in the text stay, lower-cased.
        assertEquals("lvxiaoming", PinyinConverter.toPinyin(context, "吕小明"));
        assertEquals("tomli", PinyinConverter.toPinyin(context, "Tom李"));
        // Text without Chinese is sent as it is, and nothing stays nothing.
        assertEquals("Tom Smith", PinyinConverter.toPinyin(context, "Tom Smith"));
        // An empty name gives null, not an empty string.
        assertNull(PinyinConverter.toPinyin(context, ""));
    }

    @Test
    public void readsAPolyphonicCharacterByTheWordItIsIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As at the app's start: pinyin4j ready, the dictionary (raw/duoyinzi_pinyin) not loaded
        // yet. The first call still reads a polyphonic character by it (广 by its own entry).
        PinyinConverter.toPinyinArray('广');
        PinyinConverter.pinyinMap.clear();
        assertEquals("guangzhou", PinyinConverter.toPinyin(context, "广州"));

        // The word with the next character decides...
        assertEquals("chongqing", PinyinConverter.toPinyin(context, "重庆"));
        assertEquals("zhongyao", PinyinConverter.toPinyin(context, "重要"));
        assertEquals("xingzou", PinyinConverter.toPinyin(context, "行走"));
        // ...and so does the word with the previous one.
        assertEquals("yinhang", PinyinConverter.toPinyin(context, "银行"));
        assertEquals("kuaile", PinyinConverter.toPinyin(context, "快乐"));
        // 单 and 都 are read by the word they end.
        assertEquals("shanxian", PinyinConverter.toPinyin(context, "单县"));
        assertEquals("shoudu", PinyinConverter.toPinyin(context, "首都"));
    }
}
