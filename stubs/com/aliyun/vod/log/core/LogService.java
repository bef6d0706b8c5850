// Stand-in for the Aliyun VOD log service: runs log tasks one after another on its own thread.
package com.aliyun.vod.log.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogService {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void quit() {
        executor.shutdown();
    }
}
