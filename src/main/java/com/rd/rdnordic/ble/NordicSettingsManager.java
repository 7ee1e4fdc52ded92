/*
 * Holds a context and a phone setting bean in a singleton. configure stores both and sends one
 * command; apply later sends the setting, a time sync, a music stop and two more commands in this
 * order. apply returns false and sends nothing until configure has supplied a non-null context and
 * setting.
 */
package com.rd.rdnordic.ble;

import android.content.Context;

import com.rd.rdnordic.NordicCommands;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;

public class NordicSettingsManager {

    private static NordicSettingsManager instance;
    private NordicPhoneSettingBean setting;
    private Context context;

    private NordicSettingsManager() {
    }

    public static NordicSettingsManager getInstance() {
        if (instance == null) {
            instance = new NordicSettingsManager();
        }
        return instance;
    }

    public void configure(Context appContext, NordicPhoneSettingBean settings) {
        context = appContext;
        setting = settings;
        NordicCommands.sendCodeThreeOne();
    }

    public boolean apply() {
        if (context == null || setting == null) {
            return false;
        }
        NordicCommands.sendPhoneSetting(setting);
        NordicCommands.sendTimeSync(context);
        NordicCommands.sendMusicStop();
        NordicCommands.sendCodeTwoOne();
        NordicCommands.sendCodeFifteen();
        return true;
    }

}
