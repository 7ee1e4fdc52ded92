package com.rd.rdutils.task;

import e.a.a.b.e_2;
import e.a.a.b.g_2;
import e.a.a.g.a;

/**
 * 异步task
 */
public class TaskRunner {
    /**
     * If onStart throws, the error is only printed and onComplete is never called.
     */
    public static <T> void runAsync(final TaskListener listener) {
        e_2.c((g_2) emitter -> {
            listener.onStart();
            emitter.onComplete();
        }).g(e.a.a.i.a.a())
                .d(e.a.a.a.b.b.b())
                .a(new a<T>() {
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
