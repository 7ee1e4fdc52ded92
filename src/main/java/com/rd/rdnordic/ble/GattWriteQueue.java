/*
 * Sends byte packets one at a time to a single GATT characteristic as write-without-response. send
 * splits data into chunks of at most mtuSize bytes, and enqueue writes a chunk at once only when
 * the queue was idle. The head packet leaves the queue on a successful onWriteComplete, on a
 * 3-second timeout (1006), or after failing its 100 ms (1002) and 300 ms (1003) retries, and the
 * next head is then written. setGatt must run after service discovery; until it does, writes
 * return false. The handler is bound to the looper of the thread that first calls getInstance.
 */
package com.rd.rdnordic.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.rdnordic.NordicUuids;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.bluetooth.BleUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class GattWriteQueue {

    private static GattWriteQueue instance;
    /**
     * The head is the packet currently being written; it stays in the list until its completion,
     * its timeout or its final failed retry removes it.
     */
    private CopyOnWriteArrayList<byte[]> queue = new CopyOnWriteArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattService service;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Payload bytes per chunk; it stays 20 until setMtuSize is called with the value
     * NordicGattCallback derives from the negotiated MTU.
     */
    private int mtuSize = 20; //一个包最多传输20个字节

    private WriteQueueHandler handler;

    private GattWriteQueue() {
        handler=new WriteQueueHandler(Looper.myLooper());
    }

    public static GattWriteQueue getInstance() {
        if (instance == null) {
            instance = new GattWriteQueue();
        }
        return instance;
    }

    /**
     * Clears any pending timeout first, then arms a fresh 3-second timeout only when the write is
     * accepted, so a missing onCharacteristicWrite still advances the queue. Returns false for
     * null data, no gatt, an unresolved service or characteristic, or any exception.
     */
    private boolean writePacket(byte[] dataBytes) {
        try {
            if (handler.hasMessages(1006)) {
                handler.removeMessages(1006);
            }
            if (dataBytes == null) {
                return false;
            }
            if (gatt == null) {
                return false;
            }
            BluetoothGattService service = this.service;
            if (service == null) {
                return false;
            }
            BluetoothGattCharacteristic characteristic = this.writeCharacteristic;
            if (characteristic == null) {
                return false;
            }
            characteristic.setValue(dataBytes);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            boolean writeRet = gatt.writeCharacteristic(characteristic);
            if (writeRet) {
                handler.sendEmptyMessageDelayed(1006, 3000L);
            }
            LogUtils.v("oo- BLE发送数据 ->NORD:" + BleUtils.bytesToHex(dataBytes) + " " + writeRet);
            return writeRet;
        } catch (Exception e) {
            return false;
        }
    }

    private void enqueue(byte[] dataBytes) {
        queue.add(dataBytes);
        // A size of 1 after the add means nothing was in flight, so this packet is written now;
        // otherwise it waits until the head finishes.
        if (queue.size() == 1) {
            boolean writePacket = writePacket(queue.get(0));
            if (!writePacket) {
                if (queue.size() > 0) {
                    Message msg = new Message();
                    msg.what = 1002;
                    msg.obj = queue.get(0);
                    handler.sendMessageDelayed(msg, 100L);
                }
            }
        } else if (!handler.hasMessages(1006)) {
            handler.sendEmptyMessageDelayed(1006, 3000L);
        }
    }

    /**
     * Only GATT_SUCCESS removes the head; on any other status the same head is written again. Then
     * the new head, if any, is written or scheduled for a 100 ms retry.
     */
    public void onWriteComplete(int status, BluetoothGattCharacteristic characteristic) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (queue.size() > 0) {
                queue.remove(0);
            }
        }
        if (queue.size() > 0) {
            boolean writePacket = writePacket(queue.get(0));
            if (!writePacket) {
                if (queue.size() > 0) {
                    Message msg = new Message();
                    msg.what = 1002;
                    msg.obj = queue.get(0);
                    handler.sendMessageDelayed(msg, 100L);
                }
            }
        }
    }

    /**
     * Cancels timers and retries and drops the gatt references, but queued packets stay and will
     * fail to write until setGatt is called again.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        gatt=null;
        service=null;
        writeCharacteristic=null;
    }

    /**
     * The gatt must not be null here, and its services must already be discovered, or the service
     * and characteristic lookups find nothing.
     */
    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        service=gatt.getService(NordicUuids.secondUuid);
        if (service!=null){
            writeCharacteristic=service.getCharacteristic(NordicUuids.thirdUuid);
        }
    }

    public void send(byte[] dataBytes) {
        if (dataBytes == null) {
            return;
        }
        final int dataSize = dataBytes.length;
        if (dataSize == 0) {
            return;
        }
        // Example with mtuSize 20 and 45 bytes: frameIndex 0 and 20 give 20-byte chunks, and at 40
        // the check 60 >= 45 cuts the last chunk to 5 bytes.
        if (dataSize <= mtuSize) {
            enqueue(dataBytes);
        } else {
            final int frameSum = dataSize;
            for (int frameIndex = 0; frameIndex < frameSum; ) {
                int packSize = mtuSize;
                if (frameIndex + mtuSize >= frameSum) {
                    packSize = frameSum - frameIndex;
                }
                byte[] nowFrameBytes = new byte[packSize];
                System.arraycopy(dataBytes, frameIndex, nowFrameBytes, 0, packSize);
                enqueue(nowFrameBytes);
                frameIndex += mtuSize;
            }
        }
    }

    /**
     * Replaces only the gatt and discards all queued packets and pending messages; the resolved
     * service and characteristic are left as they were.
     */
    public void attachGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        queue.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void setMtuSize(int mtuSize) {
        this.mtuSize = mtuSize;
    }

    /**
     * Message 1002 is the first retry of a failed write, 1003 the second, and 1006 the write
     * timeout.
     */
    private class WriteQueueHandler extends Handler {
        public WriteQueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 1002:
                    byte[] data = (byte[]) msg.obj;
                    if (data != null) {
                        boolean writePacket = writePacket(data);
                        if (!writePacket) {
                            // A second failure escalates to the last retry, 300 ms later.
                            Message send802 = new Message();
                            send802.what = 1003;
                            send802.obj = data;
                            handler.sendMessageDelayed(send802, 300L);
                        }
                    }
                    break;
                case 1003:
                    byte[] data2 = (byte[]) msg.obj;
                    if (data2 != null) {
                        boolean writePacket = writePacket(data2);
                        if (!writePacket) {
                            // List.contains compares arrays by identity, so only this exact packet
                            // instance is removed; if it has already left the queue, nothing more
                            // happens.
                            if (queue.contains(data2)) {
                                queue.remove(data2);
                                // The next write is started whenever a packet is left.
                                if (queue.size() >= 1) {
                                    boolean write803 = writePacket(queue.get(0));
                                    if (!write803) {
                                        if (queue.size() > 0) {
                                            Message msg802 = new Message();
                                            msg802.what = 1002;
                                            msg802.obj = queue.get(0);
                                            handler.sendMessageDelayed(msg802, 100L);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 1006:
                    // The timed-out head is treated as lost and dropped whether or not the device
                    // received it.
                    if (queue.size() > 0) {
                        queue.remove(0);
                    }
                    if (queue.size() >= 1) {
                        boolean write806 = writePacket(queue.get(0));
                        if (!write806) {
                            if (queue.size() > 0) {
                                Message msg806 = new Message();
                                msg806.what = 1002;
                                msg806.obj = queue.get(0);
                                handler.sendMessageDelayed(msg806, 100L);
                            }
                        }
                    }
                    break;
            }
        }
    }

}
