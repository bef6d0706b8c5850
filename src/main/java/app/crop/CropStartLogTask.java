/*
 * Gathers input-file facts and crop settings into one string map and reports it as a debug event
 * when run, doing nothing if the input file does not exist. Metadata is read through the retriever
 * held by the session, which setDataSource repoints at the input, while crop settings come from
 * session.config. A failure while reading metadata falls back to placeholder values, and the crop
 * settings are added either way.
 */
package app.crop;

import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import app.report.EventReporter;
import app.report.ReportManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class CropStartLogTask implements Runnable {
    final CropSession session;
    final String videoFormat;
    final String audioFormat;

    CropStartLogTask(CropSession session, String videoFormat, String audioFormat) {
        this.session = session;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    public void run() {
        File file = new File(session.config.getInputPath());
        if (file.exists()) {
            Map<String, String> params = new HashMap<>();
            try {
                params.put("sz", String.valueOf(file.length()));
                params.put("ip", session.config.getInputPath());
                params.put("vf", videoFormat);
                params.put("af", audioFormat);
                // Repoints the session's shared retriever at the input file; an exception here or
                // in the extractions below jumps to the catch, so every metadata key gets its
                // fallback value.
                session.retriever.setDataSource(file.getPath());
                // Appending "000" scales the millisecond duration text by 1000 as a string, e.g.
                // "4500" becomes "4500000".
                params.put("dr", session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
                params.put("wd", session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                params.put("ht", session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                params.put("sbr", session.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            } catch (Exception e) {
                // The catch also overwrites vf and af with unknown even though they were set
                // before the failure, so any metadata error reports both formats as unknown.
                params.put("dr", "0");
                params.put("wd", "0");
                params.put("ht", "0");
                params.put("sbr", "0");
                params.put("vf", "unknown");
                params.put("af", "unknown");
                Log.e("AliYunLog", "capture start crop log error", e);
            } finally {
                // Crop parameters are always reported, whether or not the metadata could be read
                params.put("cw", String.valueOf(session.config.getWidth()));
                params.put("ch", String.valueOf(session.config.getHeight()));
                // Start time and span are multiplied by 1000 in long arithmetic; e.g. start 2 and
                // end 7 give cs 2000 and cd 5000.
                params.put("cs", String.valueOf(session.config.getStartTime() * 1000L));
                params.put("cd", String.valueOf((session.config.getEndTime() - session.config.getStartTime()) * 1000L));
                // Enum ordinals are reported here and for quality below, so reordering the
                // constants of either enum changes the reported numbers.
                params.put("cm", String.valueOf(session.config.getMode().ordinal()));
                Rect roiRect = session.config.getCropRect();
                // Region keys are added only when a crop rectangle is set; width() and height()
                // are right minus left and bottom minus top.
                if (roiRect != null) {
                    params.put("rx", String.valueOf(roiRect.left));
                    params.put("ry", String.valueOf(roiRect.top));
                    params.put("rw", String.valueOf(roiRect.width()));
                    params.put("rh", String.valueOf(roiRect.height()));
                }
                params.put("qa", String.valueOf(session.config.getQuality().ordinal()));
                params.put("fps", String.valueOf(session.config.getFrameRate()));
                params.put("gop", String.valueOf(session.config.getGop()));
                params.put("obr", String.valueOf(session.config.getBitrate()));
            }
            // The reporter is looked up only at send time and may be absent, in which case the
            // gathered map is dropped.
            EventReporter reporter = ReportManager.getReporter(CropSession.class.getName());
            if (reporter != null) {
                reporter.report(params, "debug", "svideo_basic", "cut", 8001);
            }
        }
    }
}
