package com.rd.rdmtk.utils.ipc;

/**
 * MTK 进程间通信管理. The app runs the SDK in its own process, so init has nothing to connect.
 */
public class IpcManager {

    private static IpcManager instance;

    public static synchronized IpcManager getInstance() {
        if (instance == null) {
            instance = new IpcManager();
        }
        return instance;
    }

    /**
     * Does nothing, so calling it any number of times has no effect.
     */
    public void init() {
    }
}
