/*
 * Runs a listener's onStart on the RxJava io scheduler, then its onComplete on the Android main
 * thread.
 */
package com.rd.rdutils.task;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

/**
 * 异步task
 */
public class TaskRunner {
    public static <T> void runAsync(final TaskListener listener) {
        // The source emits no items, so onNext never runs; an exception from onStart reaches
        // onError, which only prints it. T only gives the observer its type.
        Observable.create((ObservableOnSubscribe) emitter -> {
            listener.onStart();
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<T>() {
                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(T t) {
                    }

                });
    }

}
