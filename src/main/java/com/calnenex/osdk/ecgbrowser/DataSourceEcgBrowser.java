/*
 * Shows a window of stored ECG samples, read from a DataSourceReader, in the scrolling view it
 * extends. An atomic sample position is moved by seekToPosition, seekToIndex or scrollBy, and each
 * inherited frame scroll also advances it. updateFrame compares it with lastPosition and, only on
 * a change, places a visible-width window around it, reports the page to the reader and index
 * listener, and pushes the read frames into the inherited buffer. Clearing or resetting drops
 * lastPosition to -1, so the next frame reloads.
 */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This view can display an ECG waveform from any datasource
 * which implements the DataSourceEcgBrowser.DataSourceReader interface
 * It also provides a low-level API for precisely scrolling from point to point
 * <p/>
 * 静态心电显示模块--接收方，用于显示数据源数据
 * 提供 滚动控制显示 定位控制显示 坐标说明显示
 *
 */
public class DataSourceEcgBrowser extends RealTimeEcgBrowser {

    private WaveformLayer waveform = new WaveformLayer();
    private SpeedGainLayer speedGain = new SpeedGainLayer();
    private DataSourceReader reader;
    private boolean timeVisible = true;
    private IndexListener indexListener;

    /**
     * Requested sample index, kept by seekToPosition within -1 to count-1; lastPosition holds the
     * index last loaded, and -1 there forces the next updateFrame to reload.
     */
    AtomicLong position = new AtomicLong(-1);
    AtomicLong lastPosition = new AtomicLong(-1);
    /**
     * Shift handed to the speed/gain layer: 0 when the data is padded, otherwise minus the window
     * start in pixels, e.g. 2 pixels per sample and start 9200 give -18400.
     */
    private float offsetX = 0;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public DataSourceEcgBrowser(Context context) {
        this(context, null);
    }

    public DataSourceEcgBrowser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataSourceEcgBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWaveformRange(-1, 1157562368);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        // draw the waveform above everything
        waveform.draw(canvas);
        if (timeVisible)
            speedGain.draw(canvas, getRect(), offsetX);
    }


    /**
     * 设置波形层的两种颜色
     */
    public void setWaveformRange(int darkStart, int darkEnd) {
        // Forwards both ints unchanged to the waveform layer's setColors; the constructor calls it
        // once with fixed values.
        waveform.setColors(darkStart, darkEnd);
    }

    @Override
    protected final void onScroll(float seconds) {
        super.onScroll(seconds);
        // The inherited frame scroll also moves the window: position 100 plus 40 at 0.5 samples
        // per pixel seeks to 120.
        scrollBy(seconds);
    }

    /**
     * Source of stored samples: a total count, frames read by offset and count, an interval that
     * groups samples into pages, and a callback told the current page.
     */
    public interface DataSourceReader {

        int getSampleInterval();

        ArrayList<int[]> readSamples(long offset, int count);

        void setCurrentPage(int index);

        long getSampleCount();
    }

    public interface IndexListener {
        void onIndexChanged(int index, int start, int end);
    }

    /**
     * 通过点滑动定位到绘制启点
     *
     * @param position 任意点
     * @return 是否成功执行操作
     */
    public boolean seekToIndex(int position) {
        // -1 passes through to mean the last sample; any other index is scaled by the reader's
        // interval, e.g. index 3 with interval 500 seeks to 1500.
        return reader != null && (
                position == -1 ?
                        seekToPosition(-1)
                        :
                        seekToPosition(position * reader.getSampleInterval()));
    }


    /**
     * 通过点定位到绘制启点
     *
     * @param pos 任意点
     * @return 是否成功执行操作
     */
    public boolean seekToPosition(long pos) {
        if (null == reader)
            return false;
        long dataAmount = reader.getSampleCount();
        // Out-of-range input returns false and leaves position unchanged; with zero samples only
        // -1 passes and is stored as -1, which updateFrame then skips.
        if (pos < -1 || pos >= dataAmount)
            return false;
        if (pos == -1)
            pos = dataAmount - 1;
        position.set(pos);
        return true;
    }

    /**
     * 通过增量相对移动定位到绘制启点
     *
     * @param seconds 滚动量
     * @return 是否成功执行操作
     */
    public boolean scrollBy(float seconds) {
        // The cast truncates toward zero; an exact -1 becomes 0 so it is not taken as the
        // last-sample request, e.g. 0 plus -2 at 0.5 samples per pixel.
        long inc = (long) (position.get() + seconds * getEcgScale().getSamplesPerPixel());

        if (inc == -1)
            inc = 0;

        return seekToPosition(inc);
    }

    @Override
    protected final void onEcgCleared() {
        long mark = position.get();

        // Forgets the loaded index so the next frame refills the rebuilt buffer, then re-seeks the
        // kept index against the current sample count.
        lastPosition.set(-1);
        seekToPosition(mark);
    }

    @Override
    protected final void onResetState() {
        super.onResetState();
        onEcgCleared();
    }

    @Override
    public void updateFrame() {
        super.updateFrame();

        if (!(getVisibleWidth() <= 0.0)) {
            long newPosition = position.get();

            if (newPosition != lastPosition.get()) {
                lastPosition.set(newPosition);

                if (null != reader) {
                    long length = reader.getSampleCount();
                    if (newPosition >= 0 && newPosition <= length - 1) {

                        // can't go left of zero or right of the end of the data
                        float maxVisible = getVisibleWidth();

                        // gray zone corrections
                        long darkStartIndex = (long) (Math.min((long) (length - maxVisible / 2), newPosition) - maxVisible / 2);
                        // Centres the window on the position but pulls it back near either end:
                        // with 10000 samples and width 800, position 9900 gives 9200 to 10000, and
                        // position 100 gives -300, clamped to 0, so 0 to 800.
                        if (darkStartIndex < 0)
                            darkStartIndex = 0;

                        long center = (long) (darkStartIndex + maxVisible / 2);
                        long darkEndIndex = Math.min((long) (darkStartIndex + maxVisible), length);

                        // Page, start and end are window points divided by the reader's interval
                        // with integer division; with interval 500, window 9200 to 10000 centred
                        // at 9600 gives page 19, start 18, end 20.
                        int page = (int) (center / reader.getSampleInterval());
                        int start = (int) (darkStartIndex / reader.getSampleInterval());
                        int end = (int) (darkEndIndex / reader.getSampleInterval());

                        reader.setCurrentPage(page);
                        waveform.setRange((int) darkStartIndex, (int) darkEndIndex);

                        if (indexListener != null)
                            indexListener.onIndexChanged(page, start, end);

                        // load now
                        ArrayList<int[]> values = reader.readSamples(darkStartIndex, (int) (darkEndIndex - darkStartIndex));

                        // Each int[] from the reader is pushed as one frame, one value per
                        // channel, in reading order.
                        for (int[] value : values) {
                            pushSamples(value);
                        }

                        // When all the data is shorter than the window, the rest is padded with
                        // zero frames, e.g. width 800 and 500 samples add 300.
                        int extra = (int) (maxVisible - length);
                        if (extra > 0) {
                            int[] blanks = new int[1];
                            blanks[0] = 0;
                            for (int i = 0; i < extra; i++)
                                pushSamples(blanks);
                            offsetX = 0;
                        } else {
                            offsetX = getEcgScale().getPixelsPerSample() * -darkStartIndex;
                        }
                    }
                }
            }
        }
        //the gray zones and edge lines in ECG
        float width = screenMetrics.mmToPx(0.15f);
        float margin = screenMetrics.mmToPx(0.5f);


        if (null != reader) {
            long length = reader.getSampleCount();
            Rect r = getRect();
            // Refreshed every frame, with or without a reload: a strip 0.5 mm tall from the view
            // top, plus the sample count and a 0.15 mm line width.
            waveform.setBounds(new Rect(r.left, r.top, r.right, (int) (r.top + margin)), (int) length, (int) width);
        }

        //标定信息
        float textSize = screenMetrics.mmToPx((float) getSpeedGainFontSize());
        speedGain.setTextSize(textSize);
        speedGain.setLineColor(getStandLineColor());
        speedGain.setTagColor(getLeadTagColor());
        float gainValue = getEcgScale().getGainValue();
        speedGain.setGain(gainValue);
        float dydX1 = screenMetrics.mmToPx((float) 0.15);
        speedGain.setVerticalOffset(dydX1);
        float dx1 = screenMetrics.mmToPx((float) 2.5);
        speedGain.setOffsetX(dx1);
        float horizontalStart = screenMetrics.mmToPx((float) 0.5);
        speedGain.setHorizontalStart(horizontalStart);
    }

    public void setDataSourceReader(DataSourceReader reader) {
        // Resetting lastPosition and seeking to 0 makes the next frame load from the start; with
        // an empty reader the seek fails and the old position stays.
        this.reader = reader;
        lastPosition.set(-1);
        seekToPosition(0);
    }


    public void setShowTimeString(boolean showTimeString) {
        this.timeVisible = showTimeString;
    }

    public void setDataSourceIndex(IndexListener listener) {

        this.indexListener = listener;

    }
}
