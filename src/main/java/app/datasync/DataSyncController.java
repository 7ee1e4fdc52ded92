/*
 * Reports the device's locale and next alarm as space-separated text commands passed to i, and
 * answers incoming commands parsed in h. getInstance creates one instance and keeps the first
 * Context in a static field, which is used for settings reads and receiver registration. f
 * registers a LocaleReceiver and sends the language when x.u().A() is true, and unregisters it
 * when dialogState is 5. While the receiver is registered, each locale change calls sendLanguage
 * again. Incoming mtk_language requests of type 1 also call sendLanguage, and bnsrv_alarm requests
 * call sendAlarmTime2.
 */
package app.datasync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.Log;

import com.mediatek.wearable.d_2;
import com.mediatek.wearable.x;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class DataSyncController extends d_2 {
	
	// Singleton instance.
	private static DataSyncController instance;
	
	// Context used for settings access and receiver registration.
	private static Context appContext;

	private BroadcastReceiver localeReceiver = new LocaleReceiver(this);
	
	private DataSyncController(Context c) {
		super("DataSyncController", 9);
		HashSet hashset = new HashSet();
		hashset.add("mtk_language");
		hashset.add("mtk_bnapk");
		// Hands the two target names to l; h ignores any message whose second token is not in d().
		super.l(hashset);
		appContext = c;
	}

	/**
	 * Only the first call's Context is kept; later calls return the existing instance and ignore
	 * c.
	 */
	public static DataSyncController getInstance(Context c) {
		if (instance != null) {
			return instance;
		} else {
			instance = new DataSyncController(c);
			return instance;
		}
	}
	
	// ****************************** Sent ******************************
	
	/**
	 * Sends the current locale as a language command to the remote device.
	 * */
	final void sendLanguage() {
		// Get current language
		String lan = currentLocale();
		Log.i("AppManager/DataSync/Controller", "sendLanguageCmd(), lan = " + lan);
		// make a command for language
		SyncCommand cmd = new SyncCommand();
		cmd.setCommand("language");
		cmd.setTarget("mtk_language");
		cmd.setCode(1);
		cmd.setOption(0);
		// For a locale of en_US the header reads "language mtk_language 1 0 5 " and the payload is
		// the five bytes of en_US.
		cmd.setLength(lan.length());
		// send language command.
		i(cmd.toString(), lan.getBytes(), false, false, 0);
	}
	
	private String currentLocale() {
		Locale locale = Locale.getDefault(); 
		String currCountry = locale.toString();
		return currCountry;
	}
	
	/**
	 * Tries five patterns in turn on the NEXT_ALARM_FORMATTED setting and returns the first
	 * successful parse. An empty string returns null directly, and null is returned once every
	 * pattern fails; a null setting also ends in null, because isEmpty and each parse then throw.
	 */
	private static Date readNextAlarm() {  
		String nextAlarmStr = Settings.System.getString(appContext.getContentResolver(),  
	        Settings.System.NEXT_ALARM_FORMATTED);  
    
		SimpleDateFormat format;
		format = new SimpleDateFormat("EEE hh:mm aaa", Locale.getDefault());
		try {
			if(nextAlarmStr.isEmpty()) {
				return null;
			}
			return format.parse(nextAlarmStr);
		} catch(Exception e) {
		try {
			format.applyLocalizedPattern("EEE aaahh:mm");
			return format.parse(nextAlarmStr);
		} catch(Exception e2) {
		try {
			format.applyLocalizedPattern("EEE HH:mm");
			return format.parse(nextAlarmStr);
		} catch(Exception e3) {
		try {
			format.applyLocalizedPattern("EEEHH:mm");
			return format.parse(nextAlarmStr);
		} catch(Exception e4) {
		try {
			format.applyLocalizedPattern("EE HH:mm");
			return format.parse(nextAlarmStr);
		} catch(Exception e5) {
			return null;
		}
		}
		}
		}
		}
	}
	
	private void sendAlarmTime2() {
		Log.i("AppManager/DataSync/Controller", "sendAlarmTime()");
		String header = null;
		String value = null;
		
		Date nextAlarm = readNextAlarm();
		if(nextAlarm != null) { 
			header = "bnsrv_alarm mtk_bnapk 0 0 ";
			// value is a leading 0, then getDay (0 for Sunday to 6), hours and minutes. A Date
			// reporting day 2 at 7:30 gives "0 2 7 30", which has length 8, so the header ends "0
			// 0 8 ".
			value = "0 " + Integer.toString(nextAlarm.getDay()) + " " + 
					Integer.toString(nextAlarm.getHours()) + " " + 
					Integer.toString(nextAlarm.getMinutes());
			header += Integer.toString(value.length()) + " ";
		} else {
			// With no alarm the status field becomes -1 and the two-byte payload "-1" gives
			// "bnsrv_alarm mtk_bnapk -1 0 2 ".
			value = "-1";
			header = "bnsrv_alarm mtk_bnapk -1 0 " + 
					Integer.toString(value.length()) + " ";
		}
		
		// send alarm data
		i(header, value.getBytes(), false, false, 2);
	}
	
	// ****************************** Recieved ******************************

	@Override
	protected void f(int dialogState) {
		super.f(dialogState);
		if(x.u().A()) {
			IntentFilter i = new IntentFilter();
			i.addAction(Intent.ACTION_LOCALE_CHANGED);
			appContext.registerReceiver(localeReceiver, i);
			sendLanguage();
		} else if(dialogState == 0x05){
			try{
				// Unregistering a receiver that is not registered throws IllegalArgumentException,
				// so a state 5 without an earlier registration only logs.
				appContext.unregisterReceiver(localeReceiver);
			} catch (Exception e){
				Log.i("AppManager/DataSync/Controller", "unregisterReceiver failed, e = " + e);
			}
		}
	}


	@Override
	protected void h(byte[] datas) {
		super.h(datas);
		
		String str = new String(datas);
		// A message that has fewer than two tokens, or whose tmp[1] is not in d(), is ignored.
		String[] tmp = str.split(" ");
		// checked command style
		if(tmp.length < 2 || !d().contains(tmp[1])) {
			return;
		}
		
		Log.i("AppManager/DataSync/Controller", "onReceive, command = " + str);
		
		// received language setting step
		if (tmp[1].equals("mtk_language")) {
			if (tmp.length < 5) {
				return;
			}
			int type;
			try {
				// The fifth token picks the request type, and a short or non-numeric message is
				// dropped. Only type 1 gets a reply: for example, "language mtk_language 0 0 1"
				// calls sendLanguage.
				type = Integer.valueOf(tmp[4]);
			} catch (NumberFormatException e) {
				return;
			}
			// received language setting command.
			if (type == 1) {
				sendLanguage();
			}
		// received next alarm setting request step
		} else if (tmp[1].equals("mtk_bnapk") && tmp[0].equals("bnsrv_alarm")) {
			sendAlarmTime2();
		}
	}

	/**
	 * Every exception from super.i is caught and printed, so callers such as sendLanguage never
	 * see a send failure.
	 */
	@Override
	public void i(String msg, byte[] datas, boolean beAck, boolean isBoxing, int priority) {
		try {
			super.i(msg, datas, beAck, isBoxing, priority);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/** send preview data to bn
	 * @param previewData
	 */
	public void sendPreviewData2(byte[] previewData) {
		Log.i("AppManager/DataSync/Controller", "sendPreviewData()");
		SyncCommand cmd = new SyncCommand();
		cmd.setCommand("remotecapture");
		cmd.setTarget("smartwatch");
		cmd.setCode(4);
		cmd.setOption(0);
		// A 1000-byte preview gives the header "remotecapture smartwatch 4 0 1000 ", followed by
		// the raw bytes.
		cmd.setLength(previewData.length);
		// send preview command.
		i(cmd.toString(), previewData, false, false, 2);
	}
}
