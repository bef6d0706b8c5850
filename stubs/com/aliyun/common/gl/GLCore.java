// Stand-in for the Aliyun short-video GL helper: only the lock that native release also takes.
package com.aliyun.common.gl;

public class GLCore {
    public static final Object sReleaseLocker = new Object();
}
