/*
 * onNext hands each item to onSuccess; on error onSuccess is never called and the caller sees only
 * the log line.
 */
package com.evtevia.shopassistant.api;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer for one API reply: subclasses take the bean in onSuccess; an error is logged.
 */
public abstract class SimpleNetObserver<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleNetObserver", "request failed: " + e.getMessage(), e);
    }

    @Override
    public void onComplete() {
    }
}
