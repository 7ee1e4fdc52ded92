/*
 * Gathers the phone-side settings for synchronisation: unit system, language code, language file
 * index, screen-on time and display format. The language index comes from LanguageIndex when the
 * object is created, and the language code comes from LanguageUtils in the constructor. Both
 * therefore reflect the phone's state at construction and change afterwards only through their
 * setters.
 */
package com.rd.rdnordic.bean.other;

import com.rd.rdnordic.utils.LanguageIndex;
import com.rd.rdutils.LanguageUtils;

/*****************************************
 * 功    能：手机设置参数同步。
 ****************************************/
public class NordicPhoneSettingBean {

    /***
     * 手机单位系统。
     */
    private int phoneSystem = 0;

    /***
     * 语言代码。
     */
    private String languageCode = "";

    /***
     * 语言文件索引。{@link LanguageIndex}
     */
    private int language = LanguageIndex.getLanguageIndex();

    /***
     * 亮屏时间。
     * */
    private int brightTime = 0;

    /***
     * 显示格式。
     * */
    private int timeUnit = 0;

    /**
     * * 构造函数。
     *
     * @param timeUnit  显示格式。
     * @param brightTime 亮屏时间。
     */
    public NordicPhoneSettingBean(int timeUnit, int brightTime) {
        // Field initializers run before this body, so language is already filled from
        // LanguageIndex by the time the code is read here.
        this.languageCode = LanguageUtils.getLanguageCode();
        this.brightTime = brightTime;
        this.timeUnit = timeUnit;
    }

    public int getBrightTime() {
        return brightTime;
    }

    public int getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public int getPhoneSystem() {
        return phoneSystem;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setBrightTime(int brightTime) {
        this.brightTime = brightTime;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * phoneSystem is not set by the constructor and stays 0 until this is called.
     */
    public void setPhoneSystem(int phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }
}
