// Stand-in for the QuPai SDK HTTP set-up (the stand-in SDK makes no HTTP calls).
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();
    private boolean initialized;

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
