// Stand-in for the IM UI kit (not served): kinds of files the app writes.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_LOG, TYPE_TEMP, TYPE_FILE, TYPE_AUDIO, TYPE_IMAGE, TYPE_VIDEO, TYPE_THUMB_IMAGE, TYPE_THUMB_VIDEO
}
