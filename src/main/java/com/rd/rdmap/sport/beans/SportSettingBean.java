/*
 * Holds the user's sport preferences and per-type targets, which SportHelper saves and loads as
 * JSON. Field names therefore become the JSON keys, and renaming a field leaves earlier saved
 * values unread. Gson builds the bean through its no-argument constructor, so any key missing from
 * the stored JSON keeps its initializer default. getTarget fills in defaults for targets that are
 * unset or not positive.
 */
package com.rd.rdmap.sport.beans;

import com.rd.rdmap.sport.enums.MapType;
import com.rd.rdmap.sport.enums.TargetType;

import java.util.HashMap;
import java.util.Map;

public class SportSettingBean
{
    private boolean isVibrator = true;
    private boolean isScreenBright = true;
    private boolean isAutoPause = true;
    private int zeroCount = 3;
    private MapType mapSetting = MapType.GeneralMap;
    private TargetType model = TargetType.FreeRunning;
    /**
     * Only types passed to setTarget get an entry here; getTarget supplies values for the rest.
     */
    private Map<TargetType,Float> targetMap = new HashMap<>();


    /**
     * A target that is missing or not positive falls back. With no distance set, the result is
     * 0.5; after setTarget(TimeTarget, -1), it is 5. FreeRunning has no case, so it returns its
     * stored value, or 0 if none is stored.
     */
    public float getTarget(TargetType type)
    {
        Float f =  targetMap.get(type);
        if(f==null)f=0F;
        if(f<=0){
            switch (type)
            {

                case DistanceTarget:
                    f = 0.5F;
                    break;
                case TimeTarget:
                    f = 5F;
                    break;
                case CalorieTarget:
                    f = 50F;
                    break;
            }
        }
        return f;
    }
    /**
     * Accepts zero and negative values; getTarget later replaces these with the default.
     */
    public void setTarget(TargetType type , float value)
    {
        targetMap.put(type,value);
    }

    public TargetType getModel() {
        return model;
    }

    public void setModel(TargetType model) {
        this.model = model;
    }

    public MapType getMapSetting() {
        return mapSetting;
    }

    public void setMapSetting(MapType mapSetting) {
        this.mapSetting = mapSetting;
    }


    public int getZeroCount() {
        return zeroCount;
    }

    public void setZeroCount(int zeroCount) {
        this.zeroCount = zeroCount;
    }

    public boolean isVibrator() {
        return isVibrator;
    }

    public boolean isScreenBright() {
        return isScreenBright;
    }

    public boolean isAutoPause() {
        return isAutoPause;
    }

    public void setVibrator(boolean vibrator) {
        isVibrator = vibrator;
    }

    public void setScreenBright(boolean screenBright) {
        isScreenBright = screenBright;
    }

    public void setAutoPause(boolean autoPause) {
        isAutoPause = autoPause;
    }
}
