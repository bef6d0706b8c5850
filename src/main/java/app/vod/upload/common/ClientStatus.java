package app.vod.upload.common;

/** States of the upload client. */
public enum ClientStatus {
    INIT, STARTED, PAUSED, STOPED, FINISHED, FAIlURE
}
