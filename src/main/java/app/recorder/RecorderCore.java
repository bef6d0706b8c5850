/*
 * Drives one native recording session and the stitching of recorded clips into a final video.
 * start checks the license, sets state 1003 and asks the audio mixer to prepare. prepareAndStart
 * then pushes encoder parameters, opens a timestamped output file, and starts audio and the native
 * recorder. It sets state 1001 or, when a pause or cancel arrived meanwhile, applies that command
 * and sets 1002. Most setters only store values read later by prepareAndStart or stitchVideo;
 * setVideoStartTime and setDubAudio reach the native recorder at once.
 */
package app.recorder;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.codec.AudioCodec;
import app.codec.ParamKey;
import app.codec.QualityLevel;
import app.codec.VideoCodec;

import app.report.EventReporter;
import app.report.EventSink;
import app.report.ReportManager;

import app.recorder.player.ClipManager;
import app.recorder.audio.AudioMixer;
import app.recorder.audio.DubPreparer;
import app.recorder.listener.RecorderListener;
import app.recorder.listener.StatusListener;

import com.aliyun.common.license.LicenseImpl;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.MediaInfo;
import com.duanqu.qupai.audio.NativeAudio;
import com.duanqu.qupai.audio.NativeVideoDub;
import com.qu.mp4saver.NativeRecorder;
import com.qu.mp4saver.NativeVideoStitch;
import com.qu.preview.NativePreview;

import java.io.File;

class RecorderCore {

    /**
     * Static and fixed, so every instance shares this scratch file; stitchVideo writes trimmed dub
     * audio here and deletes it after each merge.
     */
    private static final String MUSIC_TEMP_PATH = Environment.getExternalStorageDirectory() + File.separator + "music_temp";
    final Handler mainHandler;
    private final ClipManager clipManager;
    private boolean dubLooping;
    private NativeRecorder.CallBack nativeCallback;
    private QualityLevel qualityLevel;
    VideoQuality quality = VideoQuality.HD;
    /**
     * Dub settings stored by setDubAudio. A non-empty path makes prepareAndStart play the dub
     * through the clip manager and makes stitchVideo merge it into the stitched video.
     */
    private String dubAudioPath;
    private long dubStartTime;
    private long dubDuration;
    /**
     * Stays 1.0 in this class; prepareAndStart passes it to NativePreview.setRate and uses it as
     * the tempo or the dub playback rate.
     */
    private float playbackRate;
    private AudioMixer audioCoordinator = new AudioMixer();
    /**
     * Cleared by ProgressNotifier once the max duration is passed, so the limit fires once; set
     * again after each successful native start.
     */
    boolean running;
    MediaMetadataRetriever metadataRetriever;
    String outputFile;
    private DubPreparer dubPreparer;
    private String outputBasePath;
    private int videoWidth;
    private int videoHeight;
    private long videoStartTime;
    int videoBitrate;
    private int videoRotation;
    int gopSize = 5 * 25;
    // Commands requested while the recorder is still preparing (state 1003); applied once it has started
    private Integer pendingPauseCommand;
    /**
     * pause stores 2001 and cancel stores 2002. prepareAndStart checks the pause value first, so
     * if both are set only the pause is applied and the cancel value stays.
     */
    private Integer pendingCancelCommand;
    private MediaInfo mediaInfo = new MediaInfo();
    long progress;
    ProjectClipManager timeline;
    /**
     * Volatile so that cancel and start, which touch it without the lock, see the latest value.
     */
    volatile int state;
    LicenseImpl license;
    /**
     * Handle from NativeRecorder.init; initNative replaces it when it reruns after a failed
     * prepare.
     */
    long recorderHandle;
    RecorderListener listener;
    NativeAudio audioSource;
    StatusListener statusListener;
    PositionListener positionListener;


    /**
     * Wires the native recorder and audio before the license check; start later refuses to run
     * unless isLicenseCompletion reports true.
     */
    public RecorderCore(Context context, ClipManager clipManager) {
        this.playbackRate = 1.0f;
        this.videoRotation = 0;
        this.running = true;
        this.dubPreparer = new DubPreparer();
        this.quality = VideoQuality.HD;
        this.qualityLevel = QualityLevel.High;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clipManager = clipManager;
        metadataRetriever = new MediaMetadataRetriever();
        timeline = new ProjectClipManager(context);
        // The relay must exist before initNative, which registers it as the native callback.
        nativeCallback = new CallbackRelay(this);
        initNative();
        license = LicenseImpl.getInstance(context.getApplicationContext());
        license.checkLicense(context.getApplicationContext());
    }

    /**
     * Reports the code to the event reporter registered under RecorderImpl's name and does nothing
     * when no reporter or sink exists. The listener is not told here.
     */
    final void postError(final int errorCode) {
        EventReporter reporter = ReportManager.getReporter(RecorderImpl.class.getName());
        if (reporter != null) {
            EventSink eventSink = reporter.getSink();
            if (eventSink != null) {
                eventSink.post(new EventReportTask(this, errorCode, reporter));
            }
        }
    }


    /**
     * Creates a native handle and a fresh audio source, points the recorder at the source's input
     * and hands the source to the mixer; init runs last, after all wiring. The constructor calls
     * it, and so does the failed-prepare path to rebuild.
     */
    private void initNative() {
        recorderHandle = NativeRecorder.init();
        NativeRecorder.setCallBack(recorderHandle, nativeCallback);
        audioSource = new NativeAudio();
        audioSource.setCallback(new AudioErrorForwarder(this));
        NativeRecorder.setMaxFrameDiff(recorderHandle, 0);
        NativeRecorder.aSource(recorderHandle, audioSource.getInputHandler());
        audioCoordinator.setAudio(audioSource);
        audioSource.init();
    }


    /**
     * Pending commands are read under the lock only after the native start, so a pause or cancel
     * set during state 1003 is applied then rather than lost.
     */
    final void prepareAndStart() {
        NativeRecorder.setParam(recorderHandle, ParamKey.AudioCodecIdKey.getValue(), AudioCodec.SoftAAC.getValue());
        // Codec values other than the three H264 choices leave the video codec parameter unset.
        switch (mediaInfo.getVideoCodec()) {
            case H264_HARDWARE:
                NativeRecorder.setParam(recorderHandle, ParamKey.VideoCodecIdKey.getValue(), VideoCodec.ALIVC_CODEC_H264_HARDWARE.getValue());
                break;
            case H264_SOFT_OPENH264:
                NativeRecorder.setParam(recorderHandle, ParamKey.VideoCodecIdKey.getValue(), VideoCodec.ALIVC_CODEC_H264_OPENH264.getValue());
                break;
            case H264_SOFT_FFMPEG:
                NativeRecorder.setParam(recorderHandle, ParamKey.VideoCodecIdKey.getValue(), VideoCodec.ALIVC_CODEC_H264_FFMPEG.getValue());
                break;
            default:
                break;
        }
        NativeRecorder.setParam(recorderHandle, ParamKey.VideoCrfKey.getValue(), mediaInfo.getCrf());
        NativeRecorder.setParam(recorderHandle, ParamKey.VideoGopSizeKey.getValue(), gopSize);
        NativeRecorder.setParam(recorderHandle, ParamKey.VideoBpsKey.getValue(), videoBitrate);
        NativeRecorder.setParam(recorderHandle, ParamKey.VideoQualityKey.getValue(), qualityLevel.getValue());
        NativeRecorder.setParam(recorderHandle, ParamKey.VideoRotateKey.getValue(), videoRotation);
        NativeRecorder.setParam(recorderHandle, ParamKey.VideoFpsKey.getValue(), mediaInfo.getEncoderFps());
        // Each start writes a new file: with base /sdcard/a.mp4 and time 1234 the output is
        // /sdcard/a_1234.mp4. replace strips every ".mp4", not only the suffix.
        outputFile = outputBasePath.replace(".mp4", "") + "_" + System.currentTimeMillis() + ".mp4";
        int err = NativeRecorder.prepareVideo(recorderHandle, videoWidth, videoHeight, outputFile);
        // A non-zero prepare result stops here: the native recorder is rebuilt, the code is
        // reported, and the listener gets -1.
        if (err != 0) {
            NativeRecorder.release(recorderHandle);
            audioSource.release();
            audioSource.Dispose();
            // The rebuilt audio source has no dub source added, even if dubAudioPath is still set.
            initNative();
            synchronized (this) {
                pendingPauseCommand = null;
                pendingCancelCommand = null;
                state = 1002;
            }
            postError(err);
            RecorderListener listener = this.listener;
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }
        // videoStartTime is the same value given to NativeRecorder.vSource in setVideoStartTime.
        NativePreview.setRate(videoStartTime, playbackRate);
        // With a dub path, the clip manager is restarted with the dub file, timeline duration, dub
        // window, rate and looping flag. Without one, the rate is set as tempo on the mixer's
        // source id instead.
        if (dubAudioPath != null && !dubAudioPath.isEmpty()) {
            clipManager.stop();
            clipManager.setSource(dubAudioPath, timeline.getDuration(), dubStartTime, dubDuration, playbackRate, dubLooping);
            clipManager.setCallback(new AudioPlayerErrorForwarder(this));
            clipManager.start();
        } else {
            audioSource.setTempo(audioCoordinator.getSourceId(), playbackRate);
        }
        audioCoordinator.start();
        NativeRecorder.start(recorderHandle);
        Log.e("AliyunMediaRecorder", "NativeRecorder.start");
        synchronized (this) {
            Integer pausingStatus = pendingPauseCommand;
            // A pause requested while preparing is applied now: audio pauses, dub playback stops
            // and the native recorder stops, leaving state 1002.
            if (pausingStatus != null && pausingStatus == 2001) {
                audioSource.pause();
                stopTimeline();
                NativeRecorder.stop(recorderHandle);
                Log.e("AliyunMediaRecorder", "NativeRecorder.stop");
                pendingPauseCommand = null;
                state = 1002;
            } else {
                Integer cancelCommand = pendingCancelCommand;
                // Otherwise a pending cancel does what cancel does outside state 1003: it stops
                // dub playback, cancels the native recording and stops the mixer with false.
                if (cancelCommand != null && cancelCommand == 2002) {
                    stopTimeline();
                    NativeRecorder.cancel(recorderHandle);
                    audioCoordinator.stop(false);
                    pendingCancelCommand = null;
                    state = 1002;
                } else {
                    // With no pending command, recording is live and ProgressNotifier's
                    // max-duration check is armed again.
                    state = 1001;
                    running = true;
                }
            }
        }
    }

    /**
     * Stops the clip manager, which is the dub player started in prepareAndStart.
     */
    final void stopTimeline() {
        clipManager.stop();
    }

    public void setGopSize(int gopSize) {
        this.gopSize = gopSize;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * Gathers clip paths in timeline order and stitches them into outputBasePath itself, not a
     * timestamped name. An empty timeline gets stitchVideo's empty-input code.
     */
    public int stitchClips() {
        String[] inputs = new String[timeline.getClips().size()];
        for (int i = 0; i < timeline.getClips().size(); i++) {
            inputs[i] = timeline.getClips().get(i).getPath();
        }
        return stitchVideo(inputs, outputBasePath);
    }

    /**
     * In state 1003 it only records 2002 for prepareAndStart to apply; in any other state it stops
     * dub playback, cancels the native recording and stops the mixer at once.
     */
    public void cancel() {
        if (state == 1003) {
            pendingCancelCommand = 2002;
        } else {
            pendingCancelCommand = null;
            stopTimeline();
            NativeRecorder.cancel(this.recorderHandle);
            audioCoordinator.stop(false);
        }
    }

    public ProjectClipManager getTimeline() {
        return timeline;
    }

    /**
     * The lock matches prepareAndStart's locked block, so a request made during state 1003 is seen
     * there. Outside 1003 any earlier pending pause is cleared. The mixer is stopped with true in
     * every state, even while preparing.
     */
    public void pause() {
        synchronized (this) {
            if (state == 1003) {
                pendingPauseCommand = 2001;
            } else {
                pendingPauseCommand = null;
            }
        }
        audioCoordinator.stop(true);
    }

    /**
     * Frees the native recorder, the audio source, dub playback, the dub preparer and the metadata
     * retriever; nothing here recreates them.
     */
    public void release() {
        try {
            nativeCallback = null;
            NativeRecorder.release(recorderHandle);
            audioSource.release();
            audioSource.Dispose();
            clipManager.stop();
            dubPreparer.release();
            if (metadataRetriever != null) {
                try {
                    metadataRetriever.release();
                } catch (java.io.IOException ignored) {
                    // newer platforms declare it; nothing is left to free
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }


    public void setOutputPath(String outputBasePath) {
        this.outputBasePath = outputBasePath;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * Swaps in a new audio source wired to the native recorder. A null or empty path attaches the
     * source to the mixer. Otherwise the dub file is added to the source and the mixer gets null.
     * If addSource returns a negative value, the method calls itself with a null path. That call
     * releases the failed source, clears the dub fields so stitchVideo skips dubbing, and attaches
     * a plain source.
     */
    public void setDubAudio(String path, long startTime, long duration, boolean isLooping) {
        if (audioSource != null) {
            audioSource.release();
            audioSource.Dispose();
            audioSource = null;
        }
        audioSource = new NativeAudio();
        audioSource.setCallback(new AudioErrorForwarder(this));
        this.dubAudioPath = path;
        this.dubStartTime = startTime;
        this.dubDuration = duration;
        this.dubLooping = isLooping;
        NativeRecorder.setMaxFrameDiff(recorderHandle, 0);
        NativeRecorder.aSource(recorderHandle, audioSource.getInputHandler());
        if (dubAudioPath == null || dubAudioPath.isEmpty()) {
            audioCoordinator.setAudio(audioSource);
        } else {
            int ret = audioSource.addSource(dubAudioPath, 0, startTime, duration, isLooping);
            if (ret < 0) {
                setDubAudio(null, 0L, 0L, false);
                return;
            } else {
                audioCoordinator.setAudio(null);
            }
        }
        audioSource.init();
    }

    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    /**
     * Maps each VideoQuality to the QualityLevel sent by prepareAndStart; for example SD gives
     * Meidan. Any other value changes quality but keeps the previous level.
     */
    public void setQuality(VideoQuality videoQuality) {
        this.quality = videoQuality;
        switch (videoQuality) {
            case SSD:
                this.qualityLevel = QualityLevel.Super;
                return;
            case HD:
                this.qualityLevel = QualityLevel.High;
                return;
            case SD:
                this.qualityLevel = QualityLevel.Meidan;
                return;
            case LD:
                this.qualityLevel = QualityLevel.Low;
                return;
            case PD:
                this.qualityLevel = QualityLevel.Poor;
                return;
            case EPD:
                this.qualityLevel = QualityLevel.ExtraPoor;
                return;
            default:
                return;
        }
    }

    /**
     * A null argument keeps the current info, which starts as a default MediaInfo.
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo != null) {
            this.mediaInfo = mediaInfo;
        }
    }

    public void setListener(RecorderListener recoderListener) {
        this.listener = recoderListener;
    }


    /**
     * Reaches the native recorder at once, unlike the size and bitrate setters; prepareAndStart
     * reuses the value for the preview rate call.
     */
    public void setVideoStartTime(long videoStartTime) {
        this.videoStartTime = videoStartTime;
        NativeRecorder.vSource(recorderHandle, videoStartTime);
    }

    /**
     * Returns right after asking the mixer to prepare; state 1003 makes pause and cancel defer
     * until prepareAndStart runs. A failed license check reports -600002 and leaves state
     * unchanged.
     */
    public void start() {
        if (!license.isLicenseCompletion()) {
            postError(-600002);
            this.listener.onError(-600002);
            return;
        }
        state = 1003;
        audioCoordinator.prepare(new RecorderStateListener(this));
    }

    /**
     * Null or empty input returns a fixed code without reporting or calling the listener. With a
     * dub path, clips are stitched to outputFile plus "_temp", merged with the dub into
     * outputFile, and both scratch files are deleted. A stitch failure there is reported and
     * returned before any output report. Every later outcome calls postOutput, and onOutputReady
     * is called only when the result is 0.
     */
    public int stitchVideo(String[] inputVideoFiles, String outputFile) {
        int result;
        if (inputVideoFiles == null || inputVideoFiles.length == 0) {
            return 1073754177;
        }
        if (dubAudioPath != null && !dubAudioPath.isEmpty()) {
            result = NativeVideoStitch.stitchVideo(inputVideoFiles, outputFile + "_temp");
            if (result != 0) {
                postError(result);
                RecorderListener recoderListener = this.listener;
                if (recoderListener != null) {
                    recoderListener.onError(result);
                }
                return result;
            }
            NativeVideoDub dub = new NativeVideoDub();
            dub.setVideoSource(outputFile + "_temp");
            // trim receives the start and duration, so a trimmed copy is read from offset 0; if
            // trimming fails, the original is read from dubStartTime.
            if (dubPreparer.trim(dubAudioPath, MUSIC_TEMP_PATH, dubStartTime, dubDuration)) {
                dub.setDubSource(MUSIC_TEMP_PATH, 0, dubDuration, dubLooping);
            } else {
                dub.setDubSource(dubAudioPath, dubStartTime, dubDuration, dubLooping);
            }
            result = dub.start(outputFile);
            dub.Dispose();
            File f = new File(outputFile + "_temp");
            if (f.exists()) {
                f.delete();
            }
            File musicTemp = new File(MUSIC_TEMP_PATH);
            if (musicTemp.exists()) {
                musicTemp.delete();
            }
        } else {
            result = NativeVideoStitch.stitchVideo(inputVideoFiles, outputFile);
        }
        postOutput(outputFile, true);
        if (result == 0) {
            RecorderListener recoderListener = this.listener;
            if (recoderListener != null) {
                recoderListener.onOutputReady(outputFile);
            }
        }
        return result;
    }

    /**
     * Same reporter lookup as postError, posting a finish report with the output path and the
     * stopAfter flag.
     */
    private void postOutput(String outfile, boolean stopAfter) {
        EventReporter eventReporter = ReportManager.getReporter(RecorderImpl.class.getName());
        if (eventReporter != null) {
            EventSink eventSink = eventReporter.getSink();
            if (eventSink != null) {
                eventSink.post(new RecordFinishReportTask(this, outfile, stopAfter));
            }
        }
    }


    /**
     * Position callback; setPositionListener only stores it, and this class never calls it.
     */
    public interface PositionListener {
        void onPosition(long position);
    }
}
