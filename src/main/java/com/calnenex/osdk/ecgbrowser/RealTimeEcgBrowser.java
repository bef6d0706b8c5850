/*
 * Draws a single-lead scrolling ECG trace on a grid, with a calibration mark, lead tag and
 * speed/gain labels, scaled by an EcgScale built from the display density. The frame driver calls
 * updateFrame, which resizes the sample buffer to the visible width, recomputes row layout, drains
 * queued events and finally calls the onScroll hook with a time step; drawContent paints from that
 * buffer, so updateFrame must have built it first. Samples enter through pushSamples into
 * per-channel ring buffers. lock guards replacing and clearing the buffer, eventLock guards the
 * event queue, and lastActivityTime, refreshed by several setters and draw callbacks, drives power
 * saving.
 */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calnenex.osdk.ecgbrowser.grid.GridRenderer;

import java.util.LinkedList;

/**
 * This view can display a realtime ecg waveform.
 * It also provides a low-level API to push samples to its internal buffer.
 * 实时心电视图，继承了心电显示模块的基类
 * 可以实现--等比例放大缩小
 *
 */
public class RealTimeEcgBrowser extends BaseEcgView implements UserActivityListener {

    /**
     * The constructor makes panHandler its listener.
     */
    MotionTracker motionTracker = new MotionTracker();

    protected ScreenMetrics screenMetrics = new ScreenMetrics();

    /**
     * When true, updateFrame stretches the scroll step to 1000 after 3000 ms without activity.
     */
    private boolean powerSaving = true;

    /**
     * Null until the first updateFrame with a positive capacity; pushSamples drops input while it
     * is null, and drawContent reads it without a check.
     */
    SampleBuffer sampleBuffer;

    private String speedLabel;
    private String gainLabel;

    private LeadDrawer leadDrawer = new LeadDrawer();

    //背景色
    private int backgroundColor = 0xFFFFFFFF;
    //入模波容器的波形颜色
    private int ecgColor = 0xFF000000;

    //标准色在标定小方波上
    private int standLineColor = 0xFFFF0000;
    private int leadTagColor = 0xFF888888;
    private float tagStrokeWidth = 2;

    private float speedGainFontSize = 2;
    private int speedGainColor = 0xFF888888;
    private int gridMajorColor = 0xFFF9D3CA;
    private int gridMinorColor = 0xFFF7A8AB;

    //导联
    private String[] leadNames = new String[]{"ECG"};
    /**
     * Only lead 0 is drawn by drawContent's loops, whatever this count holds.
     */
    private int leadCount = 1;


    protected int verticalOffset = 0;
    private boolean gridVisible = true;
    private boolean standRectVisible = true;
    private boolean speedGainVisible = true;
    private boolean waveInverted = false;

    private boolean fpsVisible = false;
    private boolean touchEnabled = true;
    private int leftPadding = 0;

    Object lock = new Object();


    /**
     * Visible width in samples, truncated; a change makes updateFrame rebuild the buffer.
     */
    private int sampleCapacity = 800;

    private int leadRowHeight = 120;

    /**
     * 实时界面格网
     */
    GridRenderer gridRenderer = new GridRenderer();

    EcgScale ecgScale;

    private ScaleListener interactiveListener = null;

    /**
     * Time of the last push, setting change or draw callback, compared with now in updateFrame for
     * power saving.
     */
    long lastActivityTime = 0;

    private final View.OnTouchListener touchListener = new TouchHandler(this);
    private final GestureDetector.OnDoubleTapListener doubleTapListener = new DoubleTapHandler(this);
    private final GestureDetector.OnGestureListener gestureListener = new GestureHandler(this);
    GestureDetector gestureDetector;
    private final ZoomAction zoomHandler = new ZoomGestureHandler(this);
    private final ZoomAction panHandler = new PanGestureHandler(this);

    private Object eventLock = new Object();
    /**
     * Filled by enqueueEvent and swapped out whole by updateFrame, both under eventLock.
     */
    private LinkedList<EcgEvent> pendingEvents = new LinkedList<EcgEvent>();

    /**
     * 构造器
     *
     * @param context
     */
    public RealTimeEcgBrowser(Context context) {
        this(context, null);
    }

    public RealTimeEcgBrowser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    final void notifyScaleChanged() {
        if (this.interactiveListener != null) {
            // Reports tenths with a truncating cast: gain 25 and speed 10 arrive as 250 and 100.
            int gainTenths = (int) (ecgScale.getGain() * 10);
            int speedTenths = (int) (ecgScale.getSpeed() * 10);
            this.interactiveListener.onScaleChanged(gainTenths, speedTenths);
        }
    }

    final void updateRowHeight() {
        // Two millivolt heights, capped at half the view height; an unchanged result returns early
        // and keeps the current verticalOffset.
        int rowHeight = (int) (ecgScale.getMvHeight() * 2.0);

        if (rowHeight > getHeight() / 2)
            rowHeight = getHeight() / 2;

        if (rowHeight == leadRowHeight)
            return;

        leadRowHeight = rowHeight;
        verticalOffset = 0;
        Rect rect = getRect();
        // then make sure that any visible headroom is divided evenly between the top and bottom
        int spare = rect.bottom - leadRowHeight - ((leadCount - 1) * leadRowHeight + leadRowHeight + rect.top);
        if (spare > 0) {
            verticalOffset += spare / 2;
        }
    }

    final void updateUnitLabels() {
        // Built from float values, so gain 25 reads "25.0 mm/mV".
        speedLabel = ecgScale.getSpeed() + " mm/s";
        gainLabel = ecgScale.getGain() + " mm/mV";
    }

    /**
     * 根据尺寸和分辨率计算Dpi
     *
     * @param sizeOfScreenDpi 屏幕大小
     * @param width           分辨率宽
     * @param height          分辨率高
     * @return dpi
     */
    public float computeScreenDpi(float sizeOfScreenDpi, int width, int height) {
        // Diagonal pixels over diagonal inches: 1080 by 1920 on 5.0 gives about 2202.9 / 5 =
        // 440.6.
        float diagonalAxis = (float) Math.sqrt(width * width + height * height);
        return diagonalAxis / sizeOfScreenDpi;
    }

    /**
     * 构造器。通过 XML 来拉仨可以使用此构造器
     *
     * @param context  上下文
     * @param attrs    属性设置
     * @param defStyle 基础style。
     */
    @SuppressWarnings("deprecation")
    public RealTimeEcgBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Vertical density seeds the metrics; the EcgScale built next needs it, and
        // setGainAndSpeed and updateRowHeight need that scale, so this order must hold.
        screenMetrics.setDpi(metrics.ydpi);

        ecgScale = new EcgScale(screenMetrics.getPixelsPerMm());

        setGainAndSpeed(25f, 10f);

        lastActivityTime = System.currentTimeMillis();

        updateRowHeight();

        motionTracker.listener = panHandler;

        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(gestureListener);
            gestureDetector.setOnDoubleTapListener(doubleTapListener);
        }

        lastActivityTime = System.currentTimeMillis();
    }

    public void resetBuffers() {
        // Clears under lock so a concurrent rebuild in updateFrame cannot swap the buffer
        // mid-clear.
        synchronized (lock) {
            if (sampleBuffer != null)
                sampleBuffer.clear();
        }

        updateRowHeight();
        lastActivityTime = System.currentTimeMillis();
    }


    public float getDisplayDPI() {
        Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.ydpi;
    }

    public int getLeadTagColor() {
        return leadTagColor;
    }

    public Rect getRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    public float getSpeedGainFontSize() {
        return speedGainFontSize;
    }

    public int getStandLineColor() {
        return standLineColor;
    }

    protected final EcgScale getEcgScale() {
        return ecgScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With touch off the event is reported unhandled and no gesture code runs; otherwise the
        // listener's result is returned.
        if (!touchEnabled)
            return false;

        super.onTouchEvent(e);
        return touchListener.onTouch(this, e);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only stores the colour for drawContent's drawColor; the inherited View background is not
        // changed.
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置缩放监听
     *
     * @param listener 监听器，null取消
     */
    public void setEcgBrowserInteractive(ScaleListener listener) {
        this.interactiveListener = listener;
        // Sends the current scale straight to the new listener.
        this.notifyScaleChanged();
    }

    public void setEcgColor(int ecgColor) {
        this.ecgColor = ecgColor;
    }

    public void setGridVisible(boolean mGridVisible) {
        this.gridVisible = mGridVisible;
    }

    public void setOpenTouch(boolean mOpenTouch) {
        this.touchEnabled = mOpenTouch;
    }

    public void setSample(int msec) {
        ecgScale.setSampleMs(msec);
        lastActivityTime = System.currentTimeMillis();
    }

    public void setSavePower(boolean super_save) {
        this.powerSaving = super_save;
    }

    public void setScreenDPI(float dpi) {
        // Metrics are updated before pixels per millimetre is copied into the scale, so both use
        // the new density.
        screenMetrics.setDpi(dpi);
        ecgScale.setPixelsPerMm(screenMetrics.getPixelsPerMm());

        lastActivityTime = System.currentTimeMillis();
    }

    public void setSpeedGainFontSize(float size) {
        this.speedGainFontSize = size;
    }

    public void setSpeedGainVisible(boolean mSpeedGainVisible) {
        this.speedGainVisible = mSpeedGainVisible;
    }

    public void setStandLineColor(int mStandLineColor) {
        this.standLineColor = mStandLineColor;
    }

    public void setStandRectVisible(boolean mStandRectVisible) {
        this.standRectVisible = mStandRectVisible;
    }

    public void setTagColor(int tagColor) {
        this.leadTagColor = tagColor;
    }

    /**
     * 根据屏幕尺寸和分辨率设置DPI
     *
     * @param sizeOfScreenDpi 屏幕大小
     */
    public void applyScreenSize(float sizeOfScreenDpi, int width, int height) {
        float newDpi = computeScreenDpi(sizeOfScreenDpi, width, height);
        setScreenDPI(newDpi);
    }

    @Override
    public void updateFrame() {

        //波型随时宽修改大小
        int newCapacity = (int) getVisibleWidth();
        // Visible width in samples is truncated, so 799.9 becomes capacity 799.
        boolean bufferDirty = sampleCapacity != newCapacity;
        if (bufferDirty) {
            sampleCapacity = (int) getVisibleWidth();
        }

        int newLeadCount = leadCount;
        int newSampleCapa = sampleCapacity;

        synchronized (lock) {
            // Rebuilds when there is no buffer, the lead count differs or the capacity differs,
            // and only for positive capacity. Old samples are lost, each channel takes
            // waveInverted, and the queued ECG_CLEARED is dispatched later in this same frame so
            // subclasses can refill.
            if ((sampleBuffer == null || sampleBuffer.channels.length != newLeadCount || sampleBuffer.capacity != newSampleCapa) && newSampleCapa > 0) {
                sampleBuffer = new SampleBuffer(newLeadCount, newSampleCapa);
                boolean inverted = waveInverted;
                // Java monitors are reentrant, so taking lock again here does not block.
                synchronized (lock) {
                    if (sampleBuffer != null) {
                        SampleBuffer buffer = sampleBuffer;
                        for (int j = 0; j < buffer.channels.length; j++) {
                            buffer.channels[j].inverted = inverted;
                        }
                    }
                }
                enqueueEvent(EcgEvent.EVENT_ID_ECG_CLEARED);
            }
        }

        //这个方法需要必要的定时更新
        updateRowHeight();

        // process events
        LinkedList<EcgEvent> list = null;
        // Swapping in a fresh list lets events be dispatched without holding eventLock; events
        // added meanwhile wait for the next frame.
        synchronized (eventLock) {
            if (!pendingEvents.isEmpty()) {
                list = pendingEvents;
                pendingEvents = new LinkedList<EcgEvent>();
            }
        }
        if (list != null && !list.isEmpty()) {
            dispatchEvents(list);
        }

        // Calculate the time to move the waves
        long now = System.currentTimeMillis();
        long powerSaveTime = 3000;//状态转换的时延

        long scrollMs;
        // Step is 1000 / frame rate, e.g. 25 fps gives 40, and with power saving on it becomes
        // 1000 once 3000 ms pass without activity.
        if (powerSaving)
            scrollMs = (now - lastActivityTime < powerSaveTime) ? (1000 / getmFramePerSec()) : 1000;
        else
            scrollMs = 1000 / getmFramePerSec();
        onScroll(scrollMs);
    }

    @Override
    public void onDrawRefresh() {
        lastActivityTime = System.currentTimeMillis();
    }

    protected final float getVisibleWidth() {
        // Drawable width in samples: 1000 px with no padding at 0.8 samples per pixel gives 800.
        return (getRect().width() - leftPadding) * ecgScale.getSamplesPerPixel();
    }


    public void setFpsVisible(boolean visible) {
        this.fpsVisible = visible;
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Returns before super.drawOverlay, so the inherited overlay is skipped too when fps is
        // hidden.
        if (!fpsVisible)
            return;

        super.drawOverlay(canvas);

        textSize = (int) screenMetrics.mmToPx(2);
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(0xFF888888);
        canvas.drawText("fps:" + getFPS(), getLeft() + getWidth() / 2, textSize, paint);
    }

    public void setGainAndSpeed(float gain, float sweep) {
        // EcgScale takes speed first, then gain.
        ecgScale.setScale(sweep, gain);
        updateUnitLabels();

        // tell the client
        notifyScaleChanged();

        lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Treats lead as a vertical pixel shift: a negative shift is in view while the first row's
     * lower edge, offset minus shift plus row height, stays within the bottom; a positive one
     * while the last row's top stays at or below the view top; zero always returns true.
     */
    protected final boolean isRowInView(float lead) {

        Rect r = getRect();

        final int line = this.leadCount;
        final int height = this.leadRowHeight;
        final int vertOffset = this.verticalOffset;

        float downY = height;

        if (lead < 0) {
            int low = vertOffset;
            int ydown = (int) (low - lead + downY + r.top);

            return ydown <= r.bottom;
        } else if (lead > 0) {
            int topY = (int) ((line - 1) * height + vertOffset - lead + downY + r.top);

            return topY >= r.top;
        }

        return true;
    }

    @Override
    public void onDrawStart() {
        lastActivityTime = System.currentTimeMillis();
    }

    @Override
    public void onDrawResume() {
        lastActivityTime = System.currentTimeMillis();
    }

    protected void onScroll(float seconds) {
    }

    /**
     * Runs on the updateFrame caller after the queue swap: zoom events go to zoomHandler, and
     * ECG_CLEARED calls the onEcgCleared hook.
     */
    private void dispatchEvents(LinkedList<EcgEvent> list) {
        for (EcgEvent e : list) {
            switch (e) {

                case EVENT_ID_ZOOM_IN_X:
                    this.zoomHandler.zoomInX();
                    break;
                case EVENT_ID_ZOOM_IN_XY:
                    this.zoomHandler.zoomInXY();
                    break;
                case EVENT_ID_ZOOM_IN_Y:
                    this.zoomHandler.zoomInY();
                    break;
                case EVENT_ID_ZOOM_OUT_X:
                    this.zoomHandler.zoomOutX();
                    break;
                case EVENT_ID_ZOOM_OUT_XY:
                    this.zoomHandler.zoomOutXY();
                    break;
                case EVENT_ID_ZOOM_OUT_Y:
                    this.zoomHandler.zoomOutY();
                    break;
                case EVENT_ID_ECG_CLEARED:
                    onEcgCleared();
                    break;

            }
        }
    }

    /**
     * Writes one frame, reading samples[j] for each channel, so the array needs at least as many
     * entries as channels; the local copy keeps the loop on one buffer even if updateFrame swaps
     * it.
     */
    public void pushSamples(int[] samples) {
        SampleBuffer buffer = sampleBuffer;
        if (buffer == null) {
            return;
        }
        for (int j = 0; j < buffer.channels.length; j++) {

            ChannelBuffer b = buffer.channels[j];
            int v = samples[j];
            if (b.writeIndex < b.samples.length) {
                b.samples[b.writeIndex++] = v;

                // Marks the channel full one slot before the wrap: with 800 slots, writing index
                // 798 sets full, and writing 799 wraps writeIndex to 0.
                if (b.writeIndex >= b.samples.length - 1)
                    b.full = true;
                b.writeIndex %= b.samples.length;
            }
        }

        lastActivityTime = System.currentTimeMillis();
    }

    private void enqueueEvent(EcgEvent id) {
        synchronized (eventLock) {
            this.pendingEvents.add(id);
        }
    }

    /**
     * Hook run when a rebuilt buffer is announced; DataSourceEcgBrowser reloads from its position
     * here.
     */
    protected void onEcgCleared() {
    }

    protected void onResetState() {
    }

    @Override
    public void drawContent(Canvas canvas) {
        Rect r = getRect();

        canvas.drawColor(backgroundColor);

        LeadDrawer drawer = leadDrawer;
        drawer.setDrawStep((float) ecgScale.getDrawStep());
        drawer.setPixelsPerSample(ecgScale.getPixelsPerSample());

        // No null check, so updateFrame must have built the buffer first.
        ChannelBuffer[] buffers = sampleBuffer.channels;

        //心电数据
        int x = r.left;

        int size = leadRowHeight;
        int top = r.top;
        // Baseline of lead 0: one row height below the view top, plus the centring offset.
        final int firstLine = top + size + this.verticalOffset;

        int clipHigher = r.top + verticalOffset;
        int clipLower = verticalOffset + r.bottom;

        int clipTop = clipHigher + 10;

        if (gridVisible) {
            gridRenderer.setColors(gridMajorColor, gridMinorColor);
            gridRenderer.setMetrics(screenMetrics.getDpi(), screenMetrics.getPixelsPerMm());
            gridRenderer.setBounds(r.width(), r.height(), r.top, r.bottom);
            gridRenderer.draw(canvas);
        }

        this.paint.setColor(ecgColor);
        this.paint.setStyle(Paint.Style.STROKE);

        //单导
        for (int j = 0; j <= 0; ++j) {

            // The loop covers lead 0 only, and a row beyond the clip band by more than one
            // millivolt height is skipped.
            int offset = j * size + firstLine;

            //跳过不可见的行
            if (offset + ecgScale.getMvHeight() < 0 || offset - ecgScale.getMvHeight() > clipLower - clipTop) {
                continue;
            }

            drawer.drawLead(canvas, buffers[j], x, offset, this.paint);//单行画法
        }

        //正方形标定线位置
        this.paint.setColor(getStandLineColor());
        this.paint.setStyle(Paint.Style.STROKE);

        // Calibration square starts 0.5 mm from the left edge, and the lead tag another 0.5 mm
        // further right.
        int squareOne = (int) (screenMetrics.mmToPx(0.5f) + x);
        int squareTwo = (int) (screenMetrics.mmToPx(0.5f) + squareOne);

        float strokeWidth = screenMetrics.mmToPx(tagStrokeWidth);

        //单波的标记
        for (int j = 0; j <= 0; ++j) {

            int offset = j * size + firstLine;
            //跳过不可见的行
            if (offset + ecgScale.getMvHeight() < 0 || offset - ecgScale.getMvHeight() > clipLower - clipTop) {
                continue;
            }
            if (standRectVisible) {
                // Both marks are drawn only when the stand rectangle is enabled, in the stand line
                // colour and the tag colour.
                LeadDrawer.drawCalibration(canvas, this.paint, squareOne, offset, ecgScale.getMvHeight());
                LeadDrawer.drawLeadTag(canvas, this.paint, squareTwo, offset, leadNames[j], ecgScale.getMvHeight(), getLeadTagColor(), strokeWidth);
            }
        }

        //单波的记录信息
        if (speedGainVisible) {

            paint.setColor(speedGainColor);
            paint.setStyle(Paint.Style.FILL);

            // Speed is drawn at the left edge and gain at the right, both with the baseline one
            // text height below the top.
            final float mTextHeight = screenMetrics.mmToPx(getSpeedGainFontSize());
            paint.setTextSize(mTextHeight);
            paint.setTextAlign(Paint.Align.LEFT);
            //增速信息
            canvas.drawText("" + speedLabel, 0L, mTextHeight, paint);
            //增益信息
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("" + gainLabel, getWidth(), mTextHeight, paint);
        }
    }

    /**
     * Queued by enqueueEvent and consumed by dispatchEvents; in this class only updateFrame's
     * buffer rebuild queues one, ECG_CLEARED.
     */
    enum EcgEvent {
        EVENT_ID_ZOOM_IN_X,
        EVENT_ID_ZOOM_IN_Y,
        EVENT_ID_ZOOM_IN_XY,
        EVENT_ID_ZOOM_OUT_X,
        EVENT_ID_ZOOM_OUT_Y,
        EVENT_ID_ZOOM_OUT_XY,
        EVENT_ID_ECG_CLEARED,
    }

    @Override
    public void onDrawStop() {

    }
}
