/*
 * Callbacks from SosController for dialog state, finished reads, unparsable messages and index
 * updates.
 */
package app.sos;

public interface SosListener {

	public void onStateChanged(int dialogState);

	public void onReadFinished();
		
	public void onUnknownResponse(byte[] data);

	public void onIndexUpdated(int key, int value);

}
