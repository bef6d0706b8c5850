// Stand-in for the QuPai native dubbing (muxes a music track into a video; native in the vendor SDK). Plain
// Java: without the muxer, start() copies the video unchanged when there is no dub track and otherwise reports
// an error.
package com.duanqu.qupai.audio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class NativeVideoDub {
    public static final int ERROR_UNSUPPORTED = -2;
    public static final int ERROR_IO = -3;

    private String videoSource;
    private String dubSource;

    public void setVideoSource(String path) {
        videoSource = path;
    }

    public void setDubSource(String path, long startTime, long duration, boolean looping) {
        dubSource = path;
    }

    public int start(String output) {
        if (videoSource == null) {
            return ERROR_IO;
        }
        if (dubSource != null) {
            return ERROR_UNSUPPORTED;
        }
        try {
            Files.copy(new File(videoSource).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return ERROR_IO;
        }
    }

    public void Dispose() {
        videoSource = null;
        dubSource = null;
    }
}
