// Stand-in for the Aliyun recorder face-detection report (number of faces found).
package com.aliyun.struct.recorder;

public class FaceDetectInfo {
    private final int faceCount;

    public FaceDetectInfo(int faceCount) {
        this.faceCount = faceCount;
    }

    public int getFaceCount() {
        return faceCount;
    }
}
