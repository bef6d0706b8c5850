/*
 * Mutable holder of an upload's network settings, which the uploader reads when it builds its HTTP
 * client. The defaults allow two retries and set 15000 ms for both connect and read timeouts.
 */
package app.vod.client;

/**
 * Network settings of an upload: retries and timeouts (ms).
 */
public class RequestConfig {
    /**
     * This counts retries after the first attempt, so the default of 2 gives at most three
     * attempts in UploaderImpl.
     */
    private int maxRetryCount = 2;
    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
