package com.rd.rdmap.location;

import android.content.Context;
import android.content.SharedPreferences;

import d.b.a.e_2;

/**
 * Keeps the last location as one serialized string under a single key in a private preferences
 * file.
 */
public class MapSPTool {
    private SharedPreferences preferences;
    private e_2 gson = new e_2();


    public MapSPTool(Context context) {
        preferences = context.getSharedPreferences("ManridyMapSharedPreferences", Context.MODE_PRIVATE);//创建SharedPreferences对象
    }

    /**
     * 获取定位点
     */
    public RDMapLocation getLocation(){
        String locationData = preferences.getString(KeyConstants.DATA_MapLocation,"");
        // With no stored data the string is empty. A null result falls back to a default location
        // with time 0, so this method never returns null.
        RDMapLocation location = gson.i(locationData,RDMapLocation.class);
        if(location == null){
            location = new RDMapLocation();
        }

        return location;
    }

    /**
     * 保存定位点
     * @param location 定位点
     */
    public void saveLocation(RDMapLocation location){
        String locationData = gson.r(location);
        // apply writes to disk asynchronously, but a getLocation right after sees the new value.
        preferences.edit().putString(KeyConstants.DATA_MapLocation, locationData).apply();
    }

    private interface KeyConstants {
        String DATA_MapLocation = "DATA_MapLocation";//定位点数据
    }
}
