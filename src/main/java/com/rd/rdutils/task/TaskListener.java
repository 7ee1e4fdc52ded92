package com.rd.rdutils.task;

/**
 * 异步任务的回调。
 * */
public interface TaskListener {
    /**
     * Runs on the background scheduler before completion.
     */
    void onStart();

    /**
     * Called on the scheduler set by observeOn(), after onStart returns without throwing.
     */
    void onComplete();
}
