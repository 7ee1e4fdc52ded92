/*
 * Callbacks held in FotaManager's listener collection for FOTA events.
 */
package app.fota;

public interface FotaListener {
	void onStateChanged(int state);

	void onMessage(String message);

	void onStatus(int status);

	void onResult(int result);

	void onTypeUnavailable(int type);

	void onFotaInfo(FotaInfo info);
}
