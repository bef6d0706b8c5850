// Stand-in for the IM SDK (not served): the result of an SDK call, handed to the callback set on it.
// The in-process stand-in finishes every call at once, so setCallback answers right away.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T result;

    private InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(200, result);
    }

    public static <T> InvocationFuture<T> failure(int code) {
        return new InvocationFuture<>(code, null);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
