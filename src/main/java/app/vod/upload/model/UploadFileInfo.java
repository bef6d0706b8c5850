/*
 * Mutable record of one queued file. It holds the local path read from disk, the upload status,
 * and the endpoint, bucket and object name from which the uploader builds both the target address
 * and the signed resource path.
 */
package app.vod.upload.model;

import app.vod.upload.common.FileStatus;

/**
 * One file in the upload queue and where it goes (endpoint, bucket, object name).
 */
public class UploadFileInfo {
    private String filePath;
    private FileInfo fileInfo;
    /**
     * Null until upload marks it UPLOADING. After that the uploader sets it on success, failure or
     * cancellation, and resume sets it back to INIT.
     */
    private FileStatus status;
    /**
     * May carry an http or https scheme, which is stripped when the address is built.
     */
    private String endpoint;
    private String bucket;
    /**
     * The object name in the bucket, used unchanged in both the URL path and the signed text.
     */
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public FileStatus getStatus() {
        return status;
    }

    public void setStatus(FileStatus status) {
        this.status = status;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
