/*
 * interval disposes of whatever the shared disposable holds before it subscribes again, and cancel
 * ends it. Because the field is static, one caller's interval or cancel stops any other caller's
 * timer.
 */
package com.obtarix.lh.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One repeating timer at a time, ticking on the main thread; a new interval replaces the old one.
 */
public class RxTimerUtil {
    private static Disposable disposable;

    public static void interval(long milliseconds, final IRxNext next) {
        cancel();
        // The first tick comes one period after subscribing and is numbered 0, then 1, 2 and so
        // on: with 1000 ms, tick 0 arrives at one second.
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        next.doNext(number);
                    }
                });
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
