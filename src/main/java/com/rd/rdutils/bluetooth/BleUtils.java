/*
 * Holds a Context with its BluetoothManager and BluetoothAdapter, both fetched once by init from
 * the constructor. Instance methods report Bluetooth support, adapter state and connected devices.
 * A connected-device list combines GATT connections from the manager with bonded devices that a
 * hidden isConnected method, reached by reflection, reports as connected. Static helpers format
 * byte arrays as Base64, hex, unsigned ints or text, and parse UUID lists out of raw advertisement
 * data. Most failures are caught and logged, and the caller gets an empty, partial or false
 * result.
 */
package com.rd.rdutils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class BleUtils {
    private Context context;
    /**
     * Kept after the first successful lookup; the adapter is then read from it.
     */
    private BluetoothManager bluetoothManager = null;
    /**
     * Null when the system has no Bluetooth service or adapter, which makes isEnabled and enable
     * return false.
     */
    private BluetoothAdapter bluetoothAdapter = null;

    /**
     * 构造方法
     */
    public BleUtils(Context context) {
        this.context = context;
        init(context);
    }

    /**
     * 将byte数组转成Base64字符串（不换行）
     */
    public static String encodeBytes(byte[] data) {
        if (data == null) {
            return "";
        }
        // NO_WRAP gives a single line with no line terminators.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 将byte数组转成16进制字符串
     *
     * @param data byte数组
     * @return 16进制字符串
     */
    public static String bytesToHexWithSpaces(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        // The capacity is only a starting size; the builder grows to three characters per byte.
        StringBuilder sb = new StringBuilder(data.length);
        for (byte b : data) {
            // Each byte becomes two uppercase digits and a space, so {0x0A, -1} gives "0A FF "
            // with a trailing space. A negative byte prints as its unsigned value.
            sb.append(String.format(Locale.ENGLISH, "%02X ", b));
        }
        return sb.toString();
    }

    /**
     * 将byte数组转成16进制字符串
     *
     * @param data byte数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length);
        for (byte b : data) {
            // Same as above without separators: {0x0A, -1} gives "0AFF".
            sb.append(String.format(Locale.ENGLISH, "%02X", b));
        }
        return sb.toString();
    }

    /**
     * 将byte数组转成int数组
     */
    public static int[] bytesToInts(byte[] data) {
        int[] ints = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns signed bytes into 0..255, so -1 becomes 255.
            ints[i] = data[i] & 0xFF;
        }
        return ints;
    }

    /**
     * 将原始数据转成UUID列表
     */
    public static List<UUID> parseUuids(byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<>();
        try {
            // Advertisement data is a run of structures, each a length byte followed by a type
            // byte and data. The length counts the type byte, and multi-byte values are
            // little-endian.
            ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
            // Stops once fewer than 3 bytes remain, the smallest structure that can carry any
            // data.
            while (buffer.remaining() > 2) {
                byte length = buffer.get();
                // A zero length marks the end of the meaningful data.
                if (length == 0) break;
                byte type = buffer.get(); // AD type
                switch (type) {
                    case 0x02: // Partial list of 16-bit UUIDs
                    case 0x03: // Complete list of 16-bit UUIDs
                        // length still counts the type byte, so length 5 yields two UUIDs (5, then
                        // 3) and stops at 1.
                        while (length >= 2) {
                            // Puts the 16-bit value into the Bluetooth base UUID. Bytes 0F 18 read
                            // as 0x180F and give "0000180f-0000-1000-8000-00805f9b34fb", and a
                            // negative short is formatted unsigned.
                            uuids.add(UUID.fromString(String.format(Locale.ENGLISH, "%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                            length -= 2;
                        }
                        break;
                    case 0x06: // Partial list of 128-bit UUIDs
                    case 0x07: // Complete list of 128-bit UUIDs
                        while (length >= 16) {
                            // The 128-bit value is stored least-significant half first, so lsb is
                            // read before msb.
                            long lsb = buffer.getLong();
                            long msb = buffer.getLong();
                            uuids.add(new UUID(msb, lsb));
                            length -= 16;
                        }
                        break;
                    default:
                        ((Buffer) buffer).position(buffer.position() + length - 1);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuids;
    }


    /**
     * bytes 转字符串
     */
    public static String bytesToString(byte[] data, Charset charset) {
        try {
            // Null data or charset throws here and yields an empty string.
            return new String(data, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取蓝牙适配器
     */
    public BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothManager != null) {
            // Asked again on each call rather than reusing the cached adapter field.
            return bluetoothManager.getAdapter();
        } else {
            return null;
        }
    }

    /**
     * 获取已经建立连接的设备
     */
    public List<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        try {
            // A null manager throws here, which the catch turns into an empty list.
            List<BluetoothDevice> gattDevices = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
            devices.addAll(gattDevices);

            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", null);
            method.setAccessible(true);

            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                // isConnected is looked up by reflection and its result unboxed. If the lookup or
                // call fails, the loop stops and only the devices added so far are returned.
                Method isConnect = BluetoothDevice.class.getDeclaredMethod("isConnected", null);
                isConnect.setAccessible(true);
                Object invoke = isConnect.invoke(device, null);
                if ((boolean) invoke) {
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * 获取已经连接的设备
     */
    public List<DeviceInfo> getConnectedDeviceInfos() {
        List<DeviceInfo> deviceList = new ArrayList<>();
        try {
            List<BluetoothDevice> gattDevices = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
            for (BluetoothDevice device : gattDevices) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setAddress(device.getAddress());
                deviceInfo.setName(device.getName());
                // Devices from the GATT query are tagged GATT.
                deviceInfo.setType(ProfileType.GATT);
                deviceList.add(deviceInfo);
            }

            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", null);
            method.setAccessible(true);

            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                Method isConnect = BluetoothDevice.class.getDeclaredMethod("isConnected", null);
                isConnect.setAccessible(true);
                Object invoke = isConnect.invoke(device, null);
                if ((boolean) invoke) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setAddress(device.getAddress());
                    deviceInfo.setName(device.getName());
                    // Bonded devices reported connected are tagged A2DP.
                    deviceInfo.setType(ProfileType.A2DP);
                    deviceList.add(deviceInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceList;
    }

    /**
     * 设备是否支持低功耗蓝牙
     */
    public boolean isBleSupported() {
        // Reports only whether the hardware feature exists, independent of whether the adapter is
        // present or on.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 初始化蓝牙
     */
    public boolean init(Context context) {
        // The manager is fetched only once, while the adapter is refreshed on every call. Returns
        // true only when an adapter is available.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        bluetoothAdapter = getBluetoothAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * 是否可用
     */
    public boolean isEnabled() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 系统打开蓝牙设备
     */
    public boolean enable() {
        if (bluetoothAdapter == null) {
            return false;
        }
        try {
            // Any exception, such as a SecurityException when permission is missing, is reported
            // as false.
            return bluetoothAdapter.enable();
        } catch (Exception e) {
            return false;
        }
    }
}
