// Stand-in for the Aliyun recorder flash modes.
package com.aliyun.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO, TORCH
}
