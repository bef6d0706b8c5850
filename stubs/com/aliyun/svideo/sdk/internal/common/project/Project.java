// Stand-in for an Aliyun short-video project: canvas and encoding settings plus the primary track of clips,
// stored as project.json in the project's folder.
package com.aliyun.svideo.sdk.internal.common.project;

import com.aliyun.struct.common.VideoQuality;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Project {
    public static final String PROJECT_FILENAME = "project.json";

    private int canvasWidth;
    private int canvasHeight;
    private int gop;
    private int bps;
    private VideoQuality videoQuality;
    private String requestID;
    private final Track primaryTrack = new Track();

    public static File getProjectFile(File projectDir) {
        return new File(projectDir, PROJECT_FILENAME);
    }

    public void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public String getRequestID() {
        return requestID;
    }

    public Track getPrimaryTrack() {
        return primaryTrack;
    }

    public static class Track {
        private final List<Clip> clipList = new ArrayList<>();

        public List<Clip> getClipList() {
            return clipList;
        }

        public void addClip(Clip clip) {
            clipList.add(clip);
        }

        public void removeLastClip() {
            if (!clipList.isEmpty()) {
                clipList.remove(clipList.size() - 1);
            }
        }
    }
}
