package app.vod.upload.common;

/** States of one file in the upload queue. */
public enum FileStatus {
    INIT, UPLOADING, CANCELED, SUCCESS, FAIlURE
}
