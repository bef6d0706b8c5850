/*
 * Turns an array of samples into a report bitmap and can write that bitmap to disk. Callers fill
 * the six public header fields, call render with the samples, then pass the returned bitmap to
 * saveBitmap. Every size is worked out in millimetres and scaled by pxPerMm, so the one dpi value
 * fixes the whole page. The library's GridRenderer draws the paper grid before the trace is drawn
 * over it.
 */
package com.solrolin.doctor.ui.ecgremote.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.calnenex.osdk.ecgbrowser.grid.GridRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws one minute of ECG samples as a report page: the patient header, then six rows of ten
 * seconds each on ECG paper (25 mm/s, 10 mm/mV), and saves it as a PNG.
 */
public class EcgReportRenderer {
    /** Samples per second assumed for the segment (EcgFileReader's default rate). */
    private static final int SAMPLE_RATE = 200;
    /** Sample units per millivolt. */
    private static final float UNITS_PER_MV = 1000f;
    /**
     * Six rows of ten seconds cover the 60 seconds that EcgData.getSegment returns; samples past
     * ROWS × SECONDS_PER_ROW × SAMPLE_RATE, 12000 here, are not drawn.
     */
    private static final int ROWS = 6;
    private static final int SECONDS_PER_ROW = 10;

    public String startTime;
    public String hostNumber;
    public String patientName;
    public String heartRate;
    public String sex;
    public String age;

    /**
     * Pixels per millimetre; for example 254 dpi gives 10.
     */
    private final float pxPerMm;

    /** @param dpi dots per inch of the page */
    public EcgReportRenderer(int dpi) {
        this.pxPerMm = dpi / 25.4f;
    }

    public Bitmap render(int[] data) {
        // At 10 px/mm a row is 10 s × 25 mm/s = 2500 px wide and 300 px tall, under a 200 px
        // header, so the page comes to 2600 × 2050 px.
        float rowWidth = SECONDS_PER_ROW * 25 * pxPerMm;
        float rowHeight = 30 * pxPerMm;
        float header = 20 * pxPerMm;
        float margin = 5 * pxPerMm;
        int width = (int) (rowWidth + 2 * margin);
        int height = (int) (header + ROWS * rowHeight + margin);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.BLACK);
        text.setTextSize(4 * pxPerMm);
        canvas.drawText(patientName + "  " + sex + "  " + age + "  " + heartRate + " bpm", margin, 7 * pxPerMm, text);
        canvas.drawText(startTime + "  " + hostNumber + "  25 mm/s  10 mm/mV", margin, 14 * pxPerMm, text);

        GridRenderer grid = new GridRenderer();
        grid.setColors(0xFFF7A8AB, 0xFFF9D3CA);
        // The first argument is pxPerMm × 25.4, which gives back the dpi; the second is pixels per
        // millimetre.
        grid.setMetrics(pxPerMm * 25.4f, pxPerMm);
        grid.setBounds(width, height, (int) header, height);
        grid.draw(canvas);

        Paint wave = new Paint(Paint.ANTI_ALIAS_FLAG);
        wave.setColor(Color.BLACK);
        wave.setStyle(Paint.Style.STROKE);
        wave.setStrokeWidth(Math.max(1f, pxPerMm / 4));
        int perRow = SAMPLE_RATE * SECONDS_PER_ROW;
        float step = rowWidth / perRow;
        float mv = 10 * pxPerMm;
        // The loop stops early when the data runs out, so 3000 samples fill row 0 with 2000 and
        // half of row 1 with 1000; an empty array leaves only the grid and the header.
        for (int row = 0; row < ROWS && row * perRow < data.length; row++) {
            float baseline = header + row * rowHeight + rowHeight / 2;
            Path path = new Path();
            int end = Math.min(data.length, (row + 1) * perRow);
            for (int i = row * perRow; i < end; i++) {
                float x = margin + (i - row * perRow) * step;
                // The trace rises 10 mm per 1000 sample units, so at 10 px/mm a value of 500 sits
                // 50 px above the row's baseline.
                float y = baseline - data[i] / UNITS_PER_MV * mv;
                if (i == row * perRow) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, wave);
        }
        return bitmap;
    }

    /** Writes the bitmap as a PNG; false when it could not be written. */
    public boolean saveBitmap(String fileName, Bitmap bitmap) {
        File file = new File(fileName);
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked; if the folder still cannot be written, the
            // stream below throws and the method returns false.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
