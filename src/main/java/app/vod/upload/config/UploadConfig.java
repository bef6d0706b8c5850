package app.vod.upload.config;

/**
 * What the client is told about its uploads: retries and timeouts (ms).
 */
public class UploadConfig {
    private int maxRetryCount = 2;
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
