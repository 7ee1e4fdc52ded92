/*
 * Starts sport screens and the sport service, and passes the sport type and the user's weight and
 * height between them as intent extras. The readers fall back to Run or 0 when those extras are
 * missing. The extra key names must match between writers and readers. The recorded route points
 * and the sport settings are stored as JSON strings in one private SharedPreferences file. One
 * static service intent is created on the first start and reused afterwards, so stopSportService
 * only stops a service started through this class in the same process.
 */
package com.rd.rdmap.sport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.amap.api.maps.model.LatLng;
import com.rd.rdmap.sport.beans.LocationPointBean;
import com.rd.rdmap.sport.beans.SportSettingBean;
import com.rd.rdmap.sport.enums.SportType;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SportHelper
{
	/**
	 * Gson is used only through fromJson (JSON to object) and toJson (object to JSON); both stored keys go
	 * through it.
	 */
	private static final Gson jsonHelper = new Gson();
	/**
	 * Created lazily by startSportService and reused by stopSportService; it stays null until the
	 * first start, so a stop before any start does nothing.
	 */
	private static Intent sportServiceIntent;

	/**
	 * The type goes under the same extra key that getSportModelFromActivity reads, so the started
	 * activity can recover it.
	 */
	public static void startSportActivity(Activity activity,Class activityClass, SportType sportType)
	{
		Intent it2 = new Intent(activity, activityClass);
		it2.putExtra("KEY_VALUE_SPORT_MODEL", sportType);
		activity.startActivity(it2);
	}

	/**
	 * Returns Run both when there is no activity and when its intent has no type, so callers
	 * always get a non-null type.
	 */
	public static SportType getSportModelFromActivity(Activity activity)
	{
		if (activity == null)
			return SportType.Run;
		SportType type = (SportType) activity.getIntent().getSerializableExtra("KEY_VALUE_SPORT_MODEL");
		if (type == null)
			return SportType.Run;
		return type;
	}

	/**
	 * Reads the extra that startSportService writes, with the same Run fallback as the activity
	 * variant.
	 */
	public static SportType getSportModelFromIntent(Intent intent)
	{
		if (intent == null)
			return SportType.Run;
		SportType type = (SportType) intent.getSerializableExtra("KEY_VALUE_SPORT_MODEL");
		if (type == null)
			return SportType.Run;
		return type;
	}

	/**
	 * Returns 0 when the intent is null or the extra is absent; the key, with its mixed-case
	 * spelling, must match the one startSportService writes.
	 */
	public static int getUserWeight(Intent intent)
	{
		if (intent == null)
			return 0;
		return intent.getIntExtra("KEY_VALUE_SPORT_USER_Weight", 0);
	}

	public static  int getUserHeight(Intent  intent)
	{
		if (intent == null)
			return 0;
		return intent.getIntExtra("KEY_VALUE_SPORT_USER_Height", 0);
	}

	public static void startSportService(Context context, SportType type,int userWeight,int userHeight)
	{

		// Because the intent is reused, each call overwrites its action and its three extras, and
		// startService on a running service hands it the new intent again.
		if (sportServiceIntent == null)
			sportServiceIntent = new Intent(context, SportService.class);
		sportServiceIntent.setAction("CONNECT_SPORT_ACTION_START");
		sportServiceIntent.putExtra("KEY_VALUE_SPORT_MODEL", type);
		sportServiceIntent.putExtra("KEY_VALUE_SPORT_USER_Weight", userWeight);
		sportServiceIntent.putExtra("KEY_VALUE_SPORT_USER_Height", userHeight);
		context.startService(sportServiceIntent);
	}

	public static void stopSportService(Context context)
	{
		if (sportServiceIntent != null)
			context.stopService(sportServiceIntent);
	}

	/**
	 * The four storage methods share this private file and keep their data under two separate
	 * keys.
	 */
	private static SharedPreferences getSportPreferences(Context context)
	{
		return context.getSharedPreferences("RdSportSettingSp", Context.MODE_PRIVATE);
	}

	public static boolean clearLocationPoints(Context context)
	{
		// commit writes synchronously and returns whether the write succeeded.
		return getSportPreferences(context).edit().remove("SP_LOCATION_POINTS").commit();
	}

	public static List<LatLng> getLocationPoints(Context context)
	{
		String json = getSportPreferences(context).getString("SP_LOCATION_POINTS", "");
		if (json.equals(""))
			return new ArrayList<LatLng>();
		LocationPointBean setting = null;
		setting = jsonHelper.fromJson(json, LocationPointBean.class);
		// Gson returns null for a JSON null literal, so a fresh bean stands in and getPoints is
		// still called on an object.
		if (setting == null)
			setting = new LocationPointBean();
		return setting.getPoints();
	}

	public static boolean saveLocationPoints(Context context, List<LatLng> points)
	{
		// The list is wrapped in a bean, so the stored JSON is an object with the list inside,
		// which is the shape getLocationPoints parses back.
		LocationPointBean setting = new LocationPointBean();
		setting.setPoints(points);
		String json = jsonHelper.toJson(setting);
		SharedPreferences sp = getSportPreferences(context);
		return sp.edit().putString("SP_LOCATION_POINTS", json).commit();
	}

	public static SportSettingBean getSportSetting(Context context)
	{
		String json = getSportPreferences(context).getString("SP_SPORT_SETTING", "");
		// With nothing stored, the bean's field defaults apply: vibration, bright screen and auto
		// pause on, count 3, general map, free running and no targets.
		if (json.equals(""))
			return new SportSettingBean();
		SportSettingBean setting = null;
		setting = jsonHelper.fromJson(json,SportSettingBean.class);
		return setting;
	}

	public static boolean saveSportSetting(Context context, SportSettingBean setting)
	{
		// Replaces the whole stored settings object, not single fields.
		String json = jsonHelper.toJson(setting);
		SharedPreferences sp = getSportPreferences(context);
		return sp.edit().putString("SP_SPORT_SETTING", json).commit();
	}
}
