/*
 * Reports statistics about the finished output file when run: its size, elapsed time since the
 * given start, path, metadata read through the session's shared retriever, frame rate and a CRC-64
 * value. Nothing is reported if the output file does not exist. Metadata failures fall back to
 * zero or unknown values, while the checksum is still computed.
 */
package app.crop;

import android.media.MediaMetadataRetriever;

import app.report.EventReporter;
import app.report.ReportManager;
import app.common.util.Crc64Utils;

import com.aliyun.common.utils.MediaUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class OutputStatsTask implements Runnable {
    final CropSession session;
    /**
     * A System.nanoTime() reading taken by the caller, which run subtracts from the current
     * reading.
     */
    final long startNanos;

    OutputStatsTask(CropSession session, long startNanos) {
        this.session = session;
        this.startNanos = startNanos;
    }

    public void run() {
        File file = new File(this.session.config.getOutputPath());
        if (file.exists()) {
            Map<String, String> m = new HashMap();
            try {
                m.put("sz", String.valueOf(file.length()));
                // Elapsed nanoseconds divided by 1000 gives microseconds, e.g. 2,500,000,000 ns
                // reports 2500000.
                m.put("tc", String.valueOf((System.nanoTime() - this.startNanos) / 1000));
                m.put("op", this.session.config.getOutputPath());
                // Repoints the retriever shared with the session; an exception from here on
                // switches to the fallback values in the catch.
                this.session.retriever.setDataSource(file.getPath());
                // Appending "000" scales the millisecond duration text by 1000, e.g. "3000"
                // becomes "3000000"; adr and vdr below use the same container duration.
                m.put("dr", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
                m.put("wd", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                m.put("ht", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                m.put("cc", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
                m.put("fm", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
                m.put("br", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                m.put("fps", String.valueOf(MediaUtil.getFrameRate(this.session.config.getOutputPath())));
                m.put("adr", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
                m.put("vdr", this.session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
            } catch (Exception e) {
                // Keys put before setDataSource keep their real values, and the rest are replaced
                // with placeholders.
                m.put("dr", "0");
                m.put("wd", "0");
                m.put("ht", "0");
                m.put("cc", "unknown");
                m.put("fm", "unknown");
                m.put("br", "0");
                m.put("fps", "0");
                m.put("adr", "0");
                m.put("vdr", "0");
            } finally {
                // Because this sits in finally, the checksum is attempted whether or not the
                // metadata reads succeeded.
                m.put("crc64", Crc64Utils.compute(this.session.config.getOutputPath()));
            }
            EventReporter reporter = ReportManager.getReporter(CropSession.class.getName());
            if (reporter != null) {
                reporter.report(m, "debug", "svideo_basic", "cut", 8004);
            }
        }
    }
}
