// Stand-in for the IM UI kit (not served): the answer of a cache lookup.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
