// Stand-in for the Aliyun recorder camera choice.
package com.aliyun.struct.recorder;

public enum CameraType {
    BACK, FRONT
}
