/*
 * Wraps the object returned by x.u() for one Android context. The constructor registers a set of
 * controllers, the state listener and a battery listener, and pushAllData passes the same objects
 * to G and J in the same order. State changes arrive through the anonymous w listener. It logs
 * them, schedules a reconnect one second later when an attempt in progress is lost, and otherwise
 * forwards them to the MtkCallback given to setListener. Connection calls and getters all go
 * through getMtkManager, so apart from the callback, the handler and the suspended flag this class
 * keeps no connection state of its own.
 */
package com.rd.rdmtk;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.mediatek.ctrl.yahooweather.e_2;
import com.mediatek.wearable.u;
import com.mediatek.wearable.w;
import com.mediatek.wearable.x;
import com.rd.rdmtk.utils.ExcdController;
import com.rd.rdmtk.utils.GattHelper;
import com.rd.rdmtk.utils.PushController;
import com.rd.rdmtk.utils.RDDefaultAlerter;
import com.rd.rdmtk.utils.ipc.IpcManager;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.PermissionUtils;

import app.ble.ctrl.command.CommandController;
import app.datasync.DataSyncController;
import app.ble.ctrl.device.DeviceController;
import app.ble.ctrl.link.session.SessionManager;
import app.ble.ctrl.sms.SmsController;
import app.sos.SosController;
import app.ble.gatt.BleManager;
import app.alert.LevelListener;

/**
 * MTK 蓝牙通信管理类
 * 负责设备连接、状态管理及控制器注册
 */
public class MtkUtils {
    // MTK 状态监听器
    private w stateListener = new w() {
        // Logs each transition by name, then routes it. NONE and LISTEN go nowhere, LOST is
        // handled below, and every other state reaches the callback unchanged if one is set.
        @Override
        public void a(int oldState, int newState) {
            LogUtils.info("oo- mtk连接 状态改变-> :  旧: " + MtkStateText.getStateName(oldState) + "    新: " + MtkStateText.getStateName(newState));
            switch (newState) {
                case 0: // NONE
                case 1: // LISTEN
                    break;
                case 5: // LOST
                    // A loss while still connecting (old state 2) is not reported. Instead
                    // reconnectTask runs one second later on the handler; it reconnects to the
                    // device w() still returns, or reports failure.
                    if (oldState == 2) { // 连接中丢失，延迟重连
                        handler.postDelayed(reconnectTask, 1000);
                    } else {
                        // Any other loss reaches the callback as state 4, which MtkStateText
                        // labels as connection failed, and then disconnect is called.
                        if (listener != null) {
                            listener.onStateChanged(oldState, 4);
                        }
                        disconnect();
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.onStateChanged(oldState, newState);
                    }
                    break;
            }
        }

        @Override
        public void b(BluetoothDevice device) {
        }

        @Override
        public void c(BluetoothDevice device) {
            // Only a null device is logged; a non-null one is ignored.
            if(device == null) {
                LogUtils.info("oo- mtk连接 onDeviceChange -> null: ");
            }
        }

        @Override
        public void d(int mode) {
            LogUtils.info("oo- mtk连接 onModeSwitch -> : " + mode);
        }
    };

    /**
     * Logs the reported level only; the charging flag is not used.
     */
    private LevelListener batteryListener = new LevelListener() {
        @Override
        public void onLevelChanged(int value, boolean charging) {
            LogUtils.info("onBatteryValueChanged() value = " + value);
        }
    };

    /**
     * Stays null until setListener is called, so every callback use checks for null first.
     */
    private MtkCallback listener;
    private Context context;
    /**
     * Handler() binds to the Looper of the thread that runs the constructor, so MtkUtils must be
     * built on a thread with a Looper, and the delayed reconnect runs on that thread.
     */
    private Handler handler;
    /**
     * Only stored by setSuspended and returned by isSuspended; nothing else in this class reads
     * it.
     */
    private boolean suspended = false;

    /**
     * 构造函数
     * @param context 上下文
     */
    public MtkUtils(Context context) {
        this.context = context;
        // Set before registerCallbacks, because the getInstance calls there take context.
        this.handler = new Handler();
        registerCallbacks();
    }

    /**
     * 获取 MTK 管理器实例
     * @return SDK 管理器实例
     */
    private x getMtkManager() {
        return x.u();
    }

    /**
     * 初始化 MTK 服务
     * @param context 上下文
     */
    public static void initialize(Context context) {
        IpcManager.getInstance().init();
        GattHelper.initGattProfiles(context);
        x.u().z(Boolean.TRUE
                , context, "we had"
                , R.xml.wearable_config);
    }

    /**
     * 重连任务
     */
    private final Runnable reconnectTask = () -> reconnect();
    /**
     * Asks for the device twice. If one is present, connectDevice runs again. Otherwise disconnect
     * is called and the callback receives 0 to 4, reported as a failure.
     */
    private void reconnect() {
        if (getConnectedDevice() != null) {
            connectDevice(getConnectedDevice());
        } else {
            disconnect();
            if (listener != null) {
                listener.onStateChanged(0, 4);
            }
        }
    }

    /**
     * 注册各种回调
     */
    private void registerCallbacks() {
        // Each object passed to f here is passed to G in pushAllData in the same order, so a new
        // controller needs a line in both methods.
        getMtkManager().f(e_2.q(context));
        getMtkManager().f(com.mediatek.camera.service.b.n());
        getMtkManager().f(CommandController.getInstance(context));
        getMtkManager().f(u.q());
        getMtkManager().f(DataSyncController.getInstance(context));
        getMtkManager().f(DeviceController.getInstance(context));
        getMtkManager().f(PushController.getInstance(context));
        getMtkManager().f(ExcdController.getInstance(context));
        getMtkManager().f(SosController.getInstance());
        // SmsController is passed to f only when both SMS permissions are granted; otherwise
        // syncSms passes it to G.
        syncSmsIfPermitted(context);
        getMtkManager().F(stateListener);
        GattHelper.registerCallback(batteryListener);
        SessionManager.getInstance(context);
        BleManager.getInstance().setCustomizedAlerter(new RDDefaultAlerter(context));
    }

    /**
     * 移除短信控制器
     */
    private void syncSms() {
        // An Exception from getInstance or G is printed and swallowed, so it does not stop
        // registerCallbacks or pushAllData.
        try {
            getMtkManager().G(SmsController.getInstance(context));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 连接到指定设备
     * @param device 蓝牙设备
     */
    public void connectDevice(BluetoothDevice device) {
        // A null device returns at once without any call on the manager.
        if (device == null) {
            return;
        }
        if (getMtkManager().y() == 0) {
            getMtkManager().I();
        }
        getMtkManager().H(device);
        getMtkManager().m();
    }

    /**
     * 获取已连接设备的地址
     * @return 设备地址
     */
    public String getConnectedAddress() {
        BluetoothDevice device = getConnectedDevice();
        if (device == null) {
            // When there is no device, this returns an empty string rather than null.
            return "";
        }
        return device.getAddress();
    }

    /**
     * 获取当前连接状态
     * @return 连接状态码
     */
    public int getConnectionState() {
        return getMtkManager().s();
    }

    /**
     * 获取已连接的设备
     * @return 蓝牙设备
     */
    public BluetoothDevice getConnectedDevice() {
        return getMtkManager().w();
    }

    /**
     * 有短信权限时注册短信控制器，否则移除
     * @param context 上下文
     */

    public void syncSmsIfPermitted(Context context) {
        // Both READ_SMS and SEND_SMS must be granted; if either is missing, the controller goes to
        // syncSms instead.
        if (PermissionUtils.hasPermission(context, Manifest.permission.READ_SMS)
                && PermissionUtils.hasPermission(context, Manifest.permission.SEND_SMS)) {
            try {
                getMtkManager().f(SmsController.getInstance(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            syncSms();
        }
    }

    /**
     * 获取服务挂起状态
     * @return 挂起状态
     */
    public boolean isSuspended() {
        return suspended;
    }
    /**
     * 注销所有控制器与监听并释放资源
     */
    public void pushAllData() {
        getMtkManager().G(e_2.q(context));
        getMtkManager().G(com.mediatek.camera.service.b.n());
        getMtkManager().G(CommandController.getInstance(context));
        getMtkManager().G(u.q());
        getMtkManager().G(DataSyncController.getInstance(context));
        getMtkManager().G(DeviceController.getInstance(context));
        getMtkManager().G(PushController.getInstance(context));
        getMtkManager().G(ExcdController.getInstance(context));
        getMtkManager().G(SosController.getInstance());
        syncSms();
        // The state listener is passed to J after the controllers, matching the F call in
        // registerCallbacks.
        getMtkManager().J(stateListener);
        getMtkManager().q();
        GattHelper.release();
        SessionManager.getInstance(context).release();
    }

    /**
     * 设置回调监听器
     * @param listener 监听器
     */
    public void setListener(MtkCallback listener) {
        this.listener = listener;
        // The same callback is also handed to ExcdController, so it reports to this listener too.
        ExcdController.getInstance(context).setListener(listener);
    }

    /**
     * 设置服务挂起状态
     * @param suspended 是否挂起
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Called from the LOST branch of the state listener, and from reconnect when no device is
        // left.
        getMtkManager().r();
        getMtkManager().H(null);
    }
}
