package com.solrolin.doctor.ui.ecgremote.util;

import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;

import java.util.ArrayList;
import java.util.List;

/**
 * One ECG record read by EcgFileReader: start time, sample rate and one row per sample. It is the
 * waveform view's data source; one seek step (page) is one second of samples.
 */
public class EcgData implements DataSourceEcgBrowser.DataSourceReader {
    private final long startTime;
    private final int sampleRate;
    private List<int[]> data = new ArrayList<>();
    private int length;
    private int currentPage;

    public EcgData(long startTime, int sampleRate) {
        this.startTime = startTime;
        this.sampleRate = sampleRate;
    }

    public void setData(List<int[]> data) {
        this.data = data;
    }

    /** Counts the seconds the samples cover, a started second counting whole. */
    public void prepare() {
        length = (data.size() + sampleRate - 1) / sampleRate;
    }

    /** Length in seconds (seek steps), as counted by prepare(). */
    public int getLength() {
        return length;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public long getStartTime() {
        return startTime;
    }

    /** The files carry no host number. */
    public String getHostNumber() {
        return "";
    }

    /** The samples of the minute that starts at the given second (fewer at the end of the data). */
    public int[] getSegment(int startSecond) {
        int from = Math.min(startSecond * sampleRate, data.size());
        int to = Math.min(from + 60 * sampleRate, data.size());
        int[] segment = new int[to - from];
        for (int i = from; i < to; i++) {
            segment[i - from] = data.get(i)[0];
        }
        return segment;
    }

    @Override
    public int getSampleInterval() {
        return sampleRate;
    }

    @Override
    public ArrayList<int[]> readSamples(long offset, int count) {
        int from = (int) Math.max(0, Math.min(offset, data.size()));
        int to = Math.min(from + Math.max(count, 0), data.size());
        return new ArrayList<>(data.subList(from, to));
    }

    @Override
    public void setCurrentPage(int index) {
        currentPage = index;
    }

    @Override
    public long getSampleCount() {
        return data.size();
    }

    @Override
    public String toString() {
        return "EcgData{startTime=" + startTime + ", sampleRate=" + sampleRate + ", samples="
                + data.size() + ", page=" + currentPage + "}";
    }
}
