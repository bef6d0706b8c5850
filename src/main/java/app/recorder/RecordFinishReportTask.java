/*
 * Builds and sends a debug report, event 2005, about a finished recording file: size, codec label,
 * durations, dimensions, frame rate, bitrate, MIME type and a CRC-64 value, read through the
 * recorder's MediaMetadataRetriever and MediaUtil. The report goes through the reporter registered
 * under RecorderImpl's class name, and when stopAfter is set that reporter is released afterwards.
 */
package app.recorder;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import app.report.EventReporter;
import app.report.ReportManager;
import app.common.util.Crc64Utils;

import com.aliyun.common.utils.MediaUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class RecordFinishReportTask implements Runnable {
    final RecorderCore recorder;
    final String path;
    final boolean stopAfter;

    RecordFinishReportTask(RecorderCore recorderCore, String path, boolean stopAfter) {
        recorder = recorderCore;

        this.path = path;
        this.stopAfter = stopAfter;
    }

    /**
     * If no file exists at path, nothing is reported, but the reporter is still released when stopAfter is set.
     */
    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("op", path);
        File file = new File(path);
        if (file.exists()) {
            try {
                params.put("sz", String.valueOf(file.length()));
                params.put("cc", "h264");
                // If setDataSource or any later read throws, control goes to the catch, which
                // overwrites the metadata keys with placeholders.
                recorder.metadataRetriever.setDataSource(path);
                // Duration metadata is in milliseconds; appending "000" as text turns it into
                // microseconds, e.g. "5230" becomes "5230000", while a missing value yields
                // "null000".
                params.put("vdr", recorder.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
                params.put("adr", recorder.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
                params.put("wd", recorder.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                params.put("ht", recorder.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                params.put("dr", recorder.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "000");
                params.put("fps", String.valueOf(MediaUtil.getFrameRate(path)));
                params.put("br", recorder.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                params.put("fm", recorder.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
            } catch (Exception ex) {
                // Placeholders keep the same keys in the report after a failure; sz, cc and op
                // keep whatever was set before the failure.
                params.put("vdr", "0");
                params.put("adr", "0");
                params.put("wd", "0");
                params.put("ht", "0");
                params.put("dr", "0");
                params.put("fps", "0");
                params.put("br", "0");
                params.put("fm", "unknown");
                Log.e("AliYunLog", "capture finish recording log error", ex);
            } finally {
                // Runs on both the success and failure paths, so the checksum is added either way.
                params.put("crc64", Crc64Utils.compute(path));
            }
            EventReporter eventReporter = ReportManager.getReporter(RecorderImpl.class.getName());
            if (eventReporter != null) {
                eventReporter.sendLog(params, "debug", "svideo_basic", "record", 2005);
                if (stopAfter) {
                    eventReporter.release();
                }
            }
        } else if (stopAfter) {
            EventReporter eventReporter = ReportManager.getReporter(RecorderImpl.class.getName());
            if (eventReporter != null) {
                eventReporter.release();
            }
        }
    }

}
