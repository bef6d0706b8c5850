package com.rentaria.api.rxjava;

/**
 * Receives what made a request fail: the server's envelope when it answered with an error code, or
 * the Throwable when the call itself failed.
 */
public interface SubscriberOnErrorListener {
    void onError(Object o);
}
