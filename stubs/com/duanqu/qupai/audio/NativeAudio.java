// Stand-in for the QuPai native audio source (native code in the vendor SDK). Plain Java: keeps the sources
// and tempo it is given; no audio is read or mixed.
package com.duanqu.qupai.audio;

import java.util.ArrayList;
import java.util.List;

public class NativeAudio {
    public interface AudioCallback {
        void onError(int code);

        void onFinish();
    }

    private static long nextHandle = 1;

    private final long handle;
    private final List<String> sources = new ArrayList<>();
    private AudioCallback callback;
    private float tempo = 1f;
    private boolean released;

    public NativeAudio() {
        synchronized (NativeAudio.class) {
            handle = nextHandle++;
        }
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    public long getInputHandler() {
        return handle;
    }

    public void init() {
        released = false;
    }

    /** Returns the source id, or -1 when the path is empty. */
    public int addSource(String path, long offset, long startTime, long duration, boolean looping) {
        if (path == null || path.isEmpty()) {
            return -1;
        }
        sources.add(path);
        return sources.size() - 1;
    }

    public void setTempo(int sourceId, float tempo) {
        this.tempo = tempo;
    }

    public void pause() {
    }

    public void release() {
        released = true;
    }

    public void Dispose() {
        sources.clear();
        callback = null;
    }
}
