// Stand-in for the IM SDK (not served): a listener registered through the *ServiceObserve services.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
