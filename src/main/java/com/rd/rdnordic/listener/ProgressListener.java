package com.rd.rdnordic.listener;

public interface ProgressListener {
    void onStart();

    void onProgress(int current, int total);

    void onFinish();
}
