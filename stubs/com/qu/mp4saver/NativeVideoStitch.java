// Stand-in for the QuPai native clip stitcher. Plain Java: a single clip is copied to the output; joining
// several clips needs the native muxer and is reported as an error.
package com.qu.mp4saver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class NativeVideoStitch {
    public static final int ERROR_UNSUPPORTED = -2;
    public static final int ERROR_IO = -3;

    public static int stitchVideo(String[] inputs, String output) {
        if (inputs == null || inputs.length != 1) {
            return ERROR_UNSUPPORTED;
        }
        try {
            Files.copy(new File(inputs[0]).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return ERROR_IO;
        }
    }
}
