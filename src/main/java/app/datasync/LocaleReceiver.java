/*
 * Forwards locale-change broadcasts to the DataSyncController it was built with, which then sends
 * its language again; other actions are only logged.
 */
package app.datasync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LocaleReceiver extends BroadcastReceiver {
	final DataSyncController controller;

	LocaleReceiver(DataSyncController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("AppManager/DataSync/Controller", "onReceive, intent = " + intent);
		if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
			controller.sendLanguage();
		}
	}
}
