/*
 * Persists a single RDMapLocation as JSON under one key in private SharedPreferences; reads never
 * return null.
 */
package com.rd.rdmap.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class MapSPTool {
    private SharedPreferences preferences;
    private Gson gson = new Gson();


    public MapSPTool(Context context) {
        preferences = context.getSharedPreferences("ManridyMapSharedPreferences", Context.MODE_PRIVATE);//创建SharedPreferences对象
    }

    /**
     * 获取定位点
     */
    public RDMapLocation getLocation(){
        // Missing data reads as an empty string, which Gson turns into null, so a default instance
        // with time 0 comes back to mean nothing was saved.
        String locationData = preferences.getString(KeyConstants.DATA_MapLocation,"");
        RDMapLocation location = gson.fromJson(locationData,RDMapLocation.class);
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
        String locationData = gson.toJson(location);
        // apply writes to disk asynchronously, but a following getLocation already reads the new
        // value from memory.
        preferences.edit().putString(KeyConstants.DATA_MapLocation, locationData).apply();
    }

    private interface KeyConstants {
        String DATA_MapLocation = "DATA_MapLocation";//定位点数据
    }
}
