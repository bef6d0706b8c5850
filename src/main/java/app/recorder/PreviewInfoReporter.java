/*
 * Runnable that reports the current preview width and height and the flash type's ordinal as one
 * debug event through the given reporter.
 */
package app.recorder;

import app.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

class PreviewInfoReporter implements Runnable {
    final RecorderImpl owner;
    final EventReporter reporter;

    PreviewInfoReporter(RecorderImpl recorderImpl, EventReporter eventReporter) {
        super();
        this.owner = recorderImpl;
        this.reporter = eventReporter;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // Keys whose source object is null are left out, so the event may carry only some of wd,
        // ht and qa, or none.
        if (this.owner.cameraPreview != null) {
            params.put("wd", String.valueOf(this.owner.cameraPreview.getPreviewWidth()));
            params.put("ht", String.valueOf(this.owner.cameraPreview.getPreviewHeight()));
        }
        if (this.owner.flashType != null) {
            params.put("qa", String.valueOf(this.owner.flashType.ordinal()));
        }
        this.reporter.report(params, "debug", "svideo_basic", "record", 2002);
    }
}
