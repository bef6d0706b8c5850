/*
 * Draws a filled area chart of five values with a dot on each. setyPoints brings the input to
 * exactly five values and requests a layout. onLayout takes the largest value and derives the
 * pixels per unit and the horizontal spacing. onDraw builds a closed path from the bottom-left
 * corner through every point to the bottom-right corner, fills it, then draws circles at the
 * points. Nothing is drawn until setyPoints has stored a non-null first value.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solrolin.doctor.R;

/**
 * 折线界面
 */
public class BrokenLineView extends View {


    /**
     * Holds the five values. Entries stay null until setyPoints runs, and onLayout and onDraw both
     * check yPoints[0] for that.
     */
    private Integer[] yPoints = new Integer[5];

    /**
     * Largest value, forced to at least 1 in onLayout so it can divide the height.
     */
    private int maxValue;

    private int height;
    private int width;
    /**
     * Horizontal spacing. Point i is drawn at x = stepWidth * (i + 1).
     */
    private int stepWidth;
    /**
     * Pixels per unit of value. A value v is drawn at y = height - v * stepHeight.
     */
    private int stepHeight;

    /**
     * The constructor sets a blue stroke style here, but onDraw switches it to fill and a resource
     * color before every draw.
     */
    Paint fillPaint = new Paint();
    Paint linePaint;

    public BrokenLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.STROKE); //设置描边
        fillPaint.setAntiAlias(true); //消除锯齿
        fillPaint.setColor(Color.BLUE); //设置画笔的颜色

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE); //设置描边
        linePaint.setAntiAlias(true); //消除锯齿
        linePaint.setColor(getResources().getColor(R.color.pink_light)); //设置画笔的颜色
        linePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.blue_light_1));

        if (yPoints==null||yPoints.length<=1||yPoints[0]==null)
            return;
        /*
        * 1.画Path，闭合
        * 2.画珠子
        * */

        Path path = new Path();
        path.moveTo(0, height);
        // When the first value is at most 1, this branch clamps every value below 1 up to 1 in
        // yPoints itself and shifts all y coordinates down 10 px. Otherwise values are used as
        // they are, with no offset. With height 200 and stepHeight 50, a clamped 1 lands at 200 -
        // 50 + 10 = 160.
        if (yPoints[0] <= 1) {
            yPoints[0] = 1;
            //画填充区域
            path.lineTo(0, height - maxValue * stepHeight + 10);
            path.lineTo(stepWidth, height - yPoints[0] * stepHeight + 10);

            for (int index = 1; index < yPoints.length; index++) {
                if (yPoints[index] <= 1) {
                    yPoints[index] = 1;
                }
                path.lineTo(stepWidth * (index + 1), height - yPoints[index] * stepHeight + 10);
            }
            // The right edge repeats the last value at x = width, then drops to the bottom so
            // close() seals the shape.
            path.lineTo(width, height - yPoints[yPoints.length - 1] * stepHeight + 10);
            path.lineTo(width, height);

            path.close();
            canvas.drawPath(path, fillPaint);

            // The dots are drawn after the fill so they sit on top of it.
            canvas.drawCircle(stepWidth, height - yPoints[0] * stepHeight + 10, 5, linePaint);
            for (int index = 1; index < yPoints.length; index++) {
                canvas.drawCircle(stepWidth * (index + 1), height - yPoints[index] * stepHeight + 10, 5, linePaint);
            }
            return;
        }


        //画填充区域
        if(yPoints!=null){
            // Same outline as above, but without clamping or the 10 px offset.
            path.lineTo(0, height - maxValue * stepHeight);
            path.lineTo(stepWidth, height - yPoints[0] *stepHeight);

            for (int index = 1; index < yPoints.length; index++) {
                path.lineTo(stepWidth * (index + 1), height - yPoints[index] * stepHeight);
            }
            path.lineTo(width, height - yPoints[yPoints.length-1] * stepHeight);
            path.lineTo(width, height);

            path.close();
            canvas.drawPath(path, fillPaint);
        }

        canvas.drawCircle(stepWidth, height - yPoints[0] * stepHeight, 5, linePaint);
        for (int index = 1; index < yPoints.length; index++) {
            canvas.drawCircle(stepWidth * (index + 1), height - yPoints[index] * stepHeight, 5, linePaint);
        }

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = MeasureSpec.getSize(getMeasuredWidth());
        height = MeasureSpec.getSize(getMeasuredHeight());

        if(yPoints==null||yPoints[0]==null)
            return;
        // Sorts a copy in descending order by pairwise swaps, so the drawing order in yPoints
        // stays the same. maxValue is then read from the first slot.
        Integer[] flagPoints = new Integer[yPoints.length];
        System.arraycopy(yPoints, 0, flagPoints, 0, yPoints.length);
        for (int index = 0; index < flagPoints.length; index++) {
            for (int indexCompare = index + 1; indexCompare < flagPoints.length; indexCompare++) {
                if (flagPoints[index] < flagPoints[indexCompare]) {
                    int flag = flagPoints[index];
                    flagPoints[index] = flagPoints[indexCompare];
                    flagPoints[indexCompare] = flag;
                }
                maxValue = flagPoints[0];
            }
        }

        // A maximum of zero would divide by zero on the next line, so it becomes 1.
        maxValue = maxValue == 0 ? 1 : maxValue;
        // Example: height 200 and max 7 give stepHeight 28. The top point would sit at 200 - 196 =
        // 4 px, which is within 20, so stepHeight drops to 27 and the top moves to 11 px.
        stepHeight = height / maxValue;

        //为了保证不溢出
        if(height-maxValue * stepHeight<=20){
            stepHeight = stepHeight-1;
        }
        // Five points split the width into six gaps. A width of 600 gives 100, with points at 100
        // through 500 and the path edge at 600.
        stepWidth = width / (yPoints.length + 1);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置数据
     *
     * @param yPoints
     */
    public void setyPoints(Integer[] yPoints) {
        // The new values are in place before the scheduled layout runs onLayout.
        requestLayout();
        // More than five values keeps the last five, so [3,5,2,8,6,4,9] becomes [2,8,6,4,9]. Fewer
        // pads by repeating the last value, so [3,5] becomes [3,5,5,5,5]. Exactly five stores the
        // caller's array itself, so onDraw's clamping writes into it.
        if (yPoints.length > 5) {
            int index = 0;
            for (int flag = yPoints.length - 5; flag < yPoints.length; flag++) {
                this.yPoints[index++] = yPoints[flag];
            }

        } else if (yPoints.length < 5) {
            for (int flag = 0; flag < yPoints.length; flag++) {
                this.yPoints[flag] = yPoints[flag];
            }
            for (int flag = yPoints.length; flag < 5; flag++) {
                this.yPoints[flag] = yPoints[yPoints.length - 1];
            }

        } else {
            this.yPoints = yPoints;
        }
    }
}
