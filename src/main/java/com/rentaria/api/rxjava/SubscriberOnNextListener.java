package com.rentaria.api.rxjava;

/**
 * Receives the parsed response of a request made through BaseSubscriber.
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
