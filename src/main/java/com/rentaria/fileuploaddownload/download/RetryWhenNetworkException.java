/*
 * Retry policy for RxJava retryWhen. Each error is paired with a 1-based attempt index, then
 * either resubscribes after a delay or is passed on. Only ConnectException, SocketTimeoutException
 * and TimeoutException are retried, at most count times, with a delay that grows linearly. Any
 * other error, or one past the limit, ends the stream at once as onError.
 */
package com.rentaria.fileuploaddownload.download;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private int count = 3;//重试次数
    private long delay = 3 * 1000;//延迟
    private long increaseDelay = 3 * 1000;//叠加延迟

    public RetryWhenNetworkException() {
    }

    /**
     * Keeps the default 3000 ms increase.
     */
    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> throwableObservable) {
        // range(1, count + 1) emits 1 through count + 1. The error with index count + 1 fails the
        // check below and is re-emitted as an error, so the stream does not complete silently.
        return throwableObservable.zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper call(Throwable throwable, Integer integer) {
                return new Wrapper(throwable, integer);
            }
        }).flatMap(new Func1<Wrapper, Observable<?>>() {
            @Override
            public Observable<?> call(Wrapper wrapper) {
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException)
                        && wrapper.index < count + 1) { //如果超出重试次数也抛出错误，否则默认是会进入onCompleted
                    // Delay is delay + (index - 1) * increaseDelay. With the defaults, retries
                    // wait 3000, 6000 and 9000 ms, and the fourth error is passed on.
                    return Observable.timer(delay + (wrapper.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                }
                return Observable.error(wrapper.throwable);
            }
        });
    }

    /**
     * Pairs an error with its attempt number for the flatMap decision.
     */
    private class Wrapper {
        private int index;
        private Throwable throwable;

        public Wrapper(Throwable throwable, int index) {
            this.index = index;
            this.throwable = throwable;
        }
    }
}
