package com.meltavio.sdk.v3.library.network.observer;

import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one response: onSuccess with the parsed envelope, or onFailure with the error. A
 * ServerException is passed on as it is; any other error always carries a message.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ExceptionHandle.ServerException || e.getMessage() != null) {
            onFailure(e);
        } else {
            onFailure(new RuntimeException(e.getClass().getSimpleName(), e));
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
