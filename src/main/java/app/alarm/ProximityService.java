/*
 * Monitors distance to one connected device: reads its tx power, polls RSSI on a worker Looper
 * thread, filters each reading and turns tx power minus RSSI into a range alert that is broadcast
 * and written to FmpClient. GattCallback fills the shared fields gatt, address and the cached
 * characteristics, while ServiceHandler runs the numbered messages that call back into this class
 * on the worker thread. In sampling mode readings are stored raw instead, and finishRssiSampling
 * reports their average path loss and spread to the result listener.
 */
package app.alarm;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.ble.event.DeviceHub;
import app.ble.event.GattOperator;
import app.ble.gatt.GattUuids;
import app.ble.gatt.NotifierHub;
import app.ble.gatt.StandardServiceUuids;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

class ProximityService {

    /**
     * Created lazily by getInstance; the first Context passed is kept for every later broadcast.
     */
    private static ProximityService instance;
    private GattCallback gattCallback = null;
    int state = BluetoothProfile.STATE_DISCONNECTED;
    String address = null;
    /**
     * Last range state broadcast; notifyRangeAlert drops repeats of it, and ServiceHandler sets 1
     * after a disconnect.
     */
    int alertState = 0;
    private Context context = null;
    private Thread thread = null;
    Handler handler = null;
    /**
     * While true, onRssi stores raw readings and GattCallback polls every 200 ms;
     * finishRssiSampling clears it.
     */
    boolean sampling = false;
    private StateListener resultListener = null;
    private ArrayList rssiSamples = new ArrayList();
    BluetoothGatt gatt = null;
    BluetoothGattCharacteristic linkLostChar = null;
    BluetoothGattCharacteristic txPowerChar = null;
    ProximityConfig config = new ProximityConfig(this);
    /**
     * Reference for path loss, set by the last successful tx power read; 0 until then.
     */
    private int txPower = 0;
    boolean txPowerRead = false;
    LevelCallback clientCallback = null;
    private RssiFilter rssiFilter = null;
    /**
     * Window length used for the spread calculation in finishRssiSampling.
     */
    private int maxRetries = 5;

    public static final ProximityService getInstance(Context paramContext) {
        if (instance == null)
            instance = new ProximityService(paramContext);
        return instance;
    }

    /**
     * Level 0 also resets any active alert in FmpClient and notifies NotifierHub of state 0.
     */
    private void applyAlert(int paramInt) {
        FmpClient.getInstance().writeAlertLevel(paramInt);
        if (0 == paramInt) {
            FmpClient.getInstance().resetAlertIfActive();
            NotifierHub.getInstance().notifyStateChanged(0);
        }
    }

    public void notifyRangeAlert(int paramInt) {
        // A steady range gives one broadcast, not one per reading.
        if (this.alertState == paramInt)
            return;
        // Broadcasting first also stores paramInt as alertState.
        broadcastStatusChange(paramInt);
        BluetoothGattService ias = null;
        if (this.gatt != null)
            ias = this.gatt.getService(StandardServiceUuids.immediateAlertServiceUuid);
        if (ias != null) {
            BluetoothGattCharacteristic alcChar = ias
                    .getCharacteristic(GattUuids.alertLevelUuid);
            if (alcChar != null) {
                byte[] value = alcChar.getValue();
                if (value != null) {
                    byte rxLevel = value[0];
                }
            } else {
                Log.w("[BLE][PXP]ProximityProfileService",
                        "rangeAlertNotifyUxAndInformRemote:alert level Char not available");
            }
        } else
            Log.w("[BLE][PXP]ProximityProfileService",
                    "rangeAlertNotifyUxAndInformRemote:IAS not available");

        // Level 0 clears the alert, 1 leaves it unchanged, and any other level (2 or 3 from
        // computeAlertLevel) writes alert level 2.
        switch (paramInt) {
            case 0:
                applyAlert(0);
                break;

            case 1:
                break;

            default:
                applyAlert(2);
        }
    }

    private void writeLinkLost(int paramInt) {
        if ((this.gatt != null) && (this.linkLostChar != null)) {
            this.linkLostChar.setValue(new byte[]{(byte) paramInt});
            GattOperator.getInstance().writeCharacteristic(this.gatt, this.linkLostChar);
        }
    }

    final void onRssi(int pRssi) {
        if (this.sampling)
            this.rssiSamples.add(Integer.valueOf(pRssi));
        else {

            // 255 is the filter's reject marker; with no filter every reading counts as rejected.
            int filteredRssi = this.rssiFilter != null ? this.rssiFilter.filter(pRssi) : 255;
            if (255 == filteredRssi) {
                Log.d("[BLE][PXP]ProximityProfileService", "rssi is invalid, ignore this rssi");
                return;
            }
            synchronized (this.config) {
                computeAlertLevel(this.txPower - filteredRssi);
            }
        }
    }

    // pathLoss is the tx power minus the filtered RSSI
    private void computeAlertLevel(int pathLoss) {
        // Mode 0 gives level 2 when path loss is at or below threshold - hysteresis; mode 1 gives
        // level 3 at or above threshold + hysteresis; otherwise, or when disabled or inactive, 0.
        // With defaults (mode 1, 65, 2) and tx power 4, RSSI -64 gives 68 >= 67, so 3; RSSI -60
        // gives 64, so 0.
        ProximityConfig config = this.config;
        int alertLevel = 0;
        if (config.enabled && config.active) {
            if (config.alertMode == 0) {
                if (pathLoss <= config.threshold - config.hysteresis)
                    alertLevel = 2;
            } else if (config.alertMode == 1) {
                if (pathLoss >= config.threshold + config.hysteresis)
                    alertLevel = 3;
            }
        }
        notifyRangeAlert(alertLevel);
    }

    /**
     * A failed read only logs, leaving txPowerRead false; success stores the value and sends
     * message 3 to start RSSI polling.
     */
    final void onTxPowerRead(int status, int txPower) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.d("[BLE][PXP]ProximityProfileService", "mProximityClientCallback:onTxPowerRead fail, read again");

        } else {
            if (this.clientCallback != null)
                this.clientCallback.onTxPower(txPower);
            this.txPower = txPower;
            this.txPowerRead = true;
            Message lMsg = Message.obtain(this.handler, 3);
            this.handler.sendMessage(lMsg);
        }
    }

    private void startWorkerThread() {
        this.thread = new LooperThread(this);
        this.thread.start();
    }

    /**
     * The worker thread starts first; its run method, not this constructor, assigns handler.
     */
    private ProximityService(Context context) {
        this.context = context;
        startWorkerThread();
        this.gattCallback = new GattCallback(this);
        TreeSet callbackUuids = new TreeSet();
        callbackUuids.add(GattUuids.txPowerLevelUuid);
        callbackUuids.add(GattUuids.alertLevelUuid);
        this.gattCallback.addUuids(callbackUuids);
        this.gattCallback.setAllowed(true);
        DeviceHub.getInstance().registerCallback(this.gattCallback, null);
        this.clientCallback = new RssiCallback(this);
        // Short window of 5, long window of 20, and a jump ratio above 0.25 rejects a reading.
        this.rssiFilter = new RssiFilter(5, 20, 0.25D);

    }

    final void broadcastStatusChange(int paramInt) {
        Log.d("[BLE][PXP]ProximityProfileService", "broadcastStatusChange: " + paramInt);
        this.alertState = paramInt;
        Intent intent = new Intent("com.mediatek.pxpfmp.action.UPDATE_PXP_STATE");
        intent.putExtra("address", this.address);
        intent.putExtra("state", paramInt);
        this.context.sendBroadcast(intent);
    }

    /**
     * Run for message 1 after discovery: the link-loss level is written first, then tx power is
     * read only when both the immediate alert and tx power services exist.
     */
    final void initLinkLostAndTxPower() {
        updateLinkLost();
        if ((this.gatt != null)
                && (this.gatt.getService(StandardServiceUuids.immediateAlertServiceUuid) != null)
                && (this.gatt.getService(StandardServiceUuids.txPowerServiceUuid) != null)) {
            Log.d("[BLE][PXP]ProximityProfileService",
                    "processInitLinkLostAndTxPower: Tx Powersupported, read Tx Power");
            readTxPower();
        } else
            Log.d("[BLE][PXP]ProximityProfileService",
                    "processInitLinkLostAndTxPower: Tx Power or IAS not supported");
    }


    /**
     * Level 2 only when both enabled and notifyEnabled are set, else 0.
     */
    final void updateLinkLost() {
        int linkLostAlertLevel = 0;
        synchronized (this.config) {
            if ((this.config.enabled) && (this.config.notifyEnabled)) {
                linkLostAlertLevel = 2;
            }
        }

        writeLinkLost(linkLostAlertLevel);
    }

    private void readTxPower() {
        if ((this.gatt != null) && (this.txPowerChar != null))
            GattOperator.getInstance().readCharacteristic(this.gatt, this.txPowerChar);
        else
            Log.d("[BLE][PXP]ProximityProfileService",
                    "cannot read Tx power, mGatt = " + this.gatt + ", mTxPowerChar = " + this.txPowerChar);
    }

    /**
     * The result arrives in GattCallback.onReadRemoteRssi, which schedules the next call.
     */
    final void readRssi() {
        if (this.gatt != null)
            this.gatt.readRemoteRssi();
    }

    /**
     * With no tx power, the listener is told of failure and no average is computed.
     */
    final void finishRssiSampling() {
        if (!(this.txPowerRead)) {
            StateListener localStateListener = this.resultListener;
            if (localStateListener != null)
                localStateListener.onStateChanged(false, 0, 0);
            this.sampling = false;
            synchronized (this.rssiSamples) {
                this.rssiSamples.clear();
            }
            return;
        }
        int count = 0;
        long sum = 0L;
        Iterator i = this.rssiSamples.iterator();
        while (i.hasNext()) {
            int rssi = ((Integer) i.next()).intValue();
            ++count;
            sum += rssi;
        }
        StateListener localStateListener = this.resultListener;
        if (count == 0) {
            if (localStateListener != null)
                localStateListener.onStateChanged(false, 0, 0);
        } else {
            // Rounded as (sum + count/2) / count with truncation toward zero: -60 and -61 give
            // (-121 + 1) / 2 = -60.
            int averageRssi = (int) ((sum + (count >> 1)) / count);
            int rssis = 0;
            synchronized (this.rssiSamples) {
                int sizeoOfSample = this.rssiSamples.size();
                int[] diffs = new int[sizeoOfSample];
                for (int j = 0; j < sizeoOfSample; ++j)
                    diffs[j] = Math.abs(((Integer) this.rssiSamples.get(j)).intValue() - averageRssi);
                // largest of the minimum deviations found in consecutive windows
                int k;
                // Each window covers diffs[m..m+4]; its minimum at offset k (the later one on
                // ties) moves the next window to just past it. Diffs 3,1,4,1,5 put the minimum at
                // offset 3, so the next window starts at 4. With 5 or fewer samples no window runs
                // and the spread stays 0.
                for (int m = 0; m < sizeoOfSample - this.maxRetries; m += (k + 1)) {
                    int min = diffs[m];
                    k = 0;
                    for (int n = 1; n < this.maxRetries; ++n) {
                        if (min < diffs[(m + n)]) {
                            continue;
                        }
                        k = n;
                        min = diffs[(m + n)];
                    }
                    rssis = Math.max(min, rssis);
                }
            }
            localStateListener = this.resultListener;
            if (localStateListener != null) {
                boolean valid = true;
                // Arguments are success, average path loss (tx power minus average RSSI) and the
                // spread.
                localStateListener.onStateChanged(valid, this.txPower - averageRssi, rssis);
            }
        }
        this.sampling = false;
        synchronized (this.rssiSamples) {
            this.rssiSamples.clear();
        }
    }
}
