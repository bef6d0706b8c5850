// Stand-in for the QuPai preview readiness callback.
package com.qu.preview.callback;

public interface OnNativeReady {
    void onNativeReady();

    void onNativeDestroy();

    void onDrawReady();
}
