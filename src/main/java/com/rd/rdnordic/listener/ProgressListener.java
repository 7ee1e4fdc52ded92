/*
 * Callbacks for completion, progress as current of total, and finish.
 */
package com.rd.rdnordic.listener;

public interface ProgressListener {
    void onComplete();

    void onProgress(int current, int total);

    void onFinish();
}
