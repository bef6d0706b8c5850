package app.vod.upload.model;

/**
 * What the caller says about a queued file (kept with it, not read by the client).
 */
public class FileInfo {
}
