package com.rentaria.fileuploaddownload.download;

import e.d_2;
import e.m.n;
import e.m.o;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Retries only ConnectException, SocketTimeoutException and TimeoutException; any other error is
 * passed through immediately.
 */
public class RetryWhenNetworkException implements n<d_2<? extends Throwable>, d_2<?>> {
    private int count = 3;//重试次数
    private long delay = 3 * 1000;//延迟
    private long increaseDelay = 3 * 1000;//叠加延迟

    public RetryWhenNetworkException() {
    }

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
    public d_2<?> call(d_2<? extends Throwable> throwableObservable) {
        // Each failure is paired with an integer index used to compute its delay and to cap the
        // number of retries.
        return throwableObservable.a(d_2.b(1, count + 1), new o<Throwable, Integer, Wrapper>() {
            @Override
            public Wrapper call(Throwable throwable, Integer integer) {
                return new Wrapper(throwable, integer);
            }
        }).c(new n<Wrapper, d_2<?>>() {
            @Override
            public d_2<?> call(Wrapper wrapper) {
                // Once index reaches count+1 the error is re-emitted instead of retried, so the
                // stream fails rather than completing silently.
                if ((wrapper.throwable instanceof ConnectException
                        || wrapper.throwable instanceof SocketTimeoutException
                        || wrapper.throwable instanceof TimeoutException)
                        && wrapper.index < count + 1) { //如果超出重试次数也抛出错误，否则默认是会进入onCompleted
                    // Linear backoff: with the defaults, indexes 1, 2 and 3 wait 3000, 6000 and
                    // 9000 ms.
                    return d_2.b(delay + (wrapper.index - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                }
                return d_2.a(wrapper.throwable);
            }
        });
    }

    private class Wrapper {
        private int index;
        private Throwable throwable;

        public Wrapper(Throwable throwable, int index) {
            this.index = index;
            this.throwable = throwable;
        }
    }
}
