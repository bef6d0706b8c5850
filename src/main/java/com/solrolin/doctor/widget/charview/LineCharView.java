/*
 * Draws a line chart of named value series against date labels, which the user can scroll
 * sideways, and shows a marker with each series' value at the slot the user taps. setValue, or
 * addValue which adds older data at the front, fills x_coord and lines. onLayout then works out
 * the axis origin and the scroll offsets, and each onDraw runs drawLine, drawY and drawXLine in
 * that order. drawLine saves the screen position of each drawn point in portMap, and onTouchEvent
 * reads it to set labelPointClickIndex. A drag shifts xinit, the x of slot 0, which all three draw
 * methods read, and releasing it past maxXinit calls the LoadMoreListener.
 */
package com.solrolin.doctor.widget.charview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrolin.doctor.R;
import com.rentaria.util.date.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineCharView extends View {
    /**
     * The series to draw, in order; drawXLine builds its value bubble from the first one to four
     * entries and takes the value count from the first entry.
     */
    private List<ChartEntity> lines;
    /**
     * Picks the Y scale: 1, 2 and 3 each select a label set in drawY and a formula in getYValue;
     * for any other value getYValue returns 0, so no points are drawn.
     */
    private int type = 1;
    private int width;
    /**
     * View height from the last layout change; sets the height of the background strip that
     * drawLine paints left of the Y axis.
     */
    private int heigth;
    /**
     * Changed by each drag and by setValue; slot i is drawn at xinit + interval * i, so xinit goes
     * negative once the chart is scrolled left.
     */
    private int xinit;//X轴实际起点(但是该点还有竖线，所以另一层结论是：X轴实际约定为：竖线展现文字时的间隙从哪里获取)
    /**
     * Pixel y of the X axis; grid line k sits at yori - k * interval.
     */
    private int yori;//y轴
    /**
     * Pixels per step on both axes: the gap between X slots and also between the horizontal grid
     * lines.
     */
    private int interval;//展示多少x轴间隙

    private int xylinecolor;
    private int bgColor;
    private int xylinewidth;
    private int xytextcolor;
    private int xytextsize;
    /**
     * Length in pixels of each X tick below the axis.
     */
    private int xNodeHeight;
    private int colorBlue;
    private int colorOrange;
    private int colorOrange2;
    private int colorGreen;

    /**
     * Left edge of the plot area, just right of the Y labels; drawLine paints over everything left
     * of it.
     */
    private int xori;
    /**
     * Date strings, one per X slot; setValue keeps the caller's list, and addValue inserts into
     * that same list.
     */
    private List<String> x_coord = new ArrayList<>();

    //计算Y轴坐标值
    private static List<String> y_coords;
    /**
     * Four Y labels per type, one for each odd grid step; y_coords is static, so all instances
     * share it, and drawY points it at the set for the current type on every draw.
     */
    private static List<String> y_coords1 = new ArrayList<>();
    private static List<String> y_coords2 = new ArrayList<>();
    private static List<String> y_coords3= new ArrayList<>();
    static{
        y_coords1.add("60");
        y_coords1.add("100");
        y_coords1.add("140");
        y_coords1.add("180");
        y_coords2.add("2");
        y_coords2.add("6");
        y_coords2.add("10");
        y_coords2.add("14");
        y_coords3.add("20");
        y_coords3.add("100");
        y_coords3.add("180");
        y_coords3.add("260");
    }
    /**
     * drawLine unboxes this flag, so every series in lines needs an entry; setValue adds each name
     * as true and hideLine flips it.
     */
    private Map<String, Boolean> pathMap = new HashMap<>();//控制Pathe最后的展示
    /**
     * -1 means nothing is selected; setValue clears it when it reaches the label count, and sets
     * it to 6 when a series has fewer than 7 values.
     */
    private int labelPointClickIndex = -1;//用户点击的X轴索引值
    /**
     * Whether drawXLine shows the marker; set by a touch that lands near a point of the series
     * stored under "a".
     */
    private boolean XLineOnTouch = false;
    /**
     * Last touch x: the drag baseline for ACTION_MOVE and the horizontal centre of every bubble
     * drawXLine draws.
     */
    float startX = 0;
    /**
     * Rebuilt for each visible series on every drawLine pass, so it holds only the window drawn
     * last; a hidden series keeps the points from its last draw.
     */
    private Map<String,List<PortEntity>> portMap = new HashMap<>();//最底层存储各个点相对应的坐标点（A、B、C、D）

    /**
     * Width of the point image, used to centre each point image on its coordinate.
     */
    private int imageWidth;
    private float textwidth;
    /**
     * Scroll bounds: minXinit brings the last label into view and maxXinit is the starting offset;
     * only maxXinit is checked, when a touch is released.
     */
    private int minXinit;
    private int maxXinit;
    private LoadMoreListener loadMoreListen;


    /**
     * Notified when a drag is released with xinit past maxXinit.
     */
    public interface LoadMoreListener{
        void loadMore();
    }

    /**
     * Reads the style attributes; values that depend on size, such as xori, yori and the scroll
     * offsets, are set later in onLayout.
     */
    public LineCharView(Context context, AttributeSet attrs) {
        super(context,attrs);

        // Attributes are read from the LineChar styleable. Sizes are in pixels, with the second
        // argument as the default.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.LineChar);
        xylinecolor = typeArray.getColor(R.styleable.LineChar_lc_xylinecolor, Color.GRAY);
        xylinewidth = typeArray.getInt(R.styleable.LineChar_lc_xylinewidth, 4);
        xytextcolor = typeArray.getColor(R.styleable.LineChar_lc_xytextcolor, Color.BLACK);
        xytextsize = typeArray.getLayoutDimension(R.styleable.LineChar_lc_xytextsize, 25);
        xNodeHeight = typeArray.getLayoutDimension(R.styleable.LineChar_lc_xnodeheight,15);

        interval = typeArray.getLayoutDimension(R.styleable.LineChar_lc_interval, 100);
        bgColor = typeArray.getColor(R.styleable.LineChar_lc_bgcolor, Color.WHITE);
        typeArray.recycle();

        //固定颜色
        lines = new ArrayList<>();
        // Fixed series colours used by getLineColor and by the grid lines in drawY.
        colorBlue = Color.parseColor("#0091D0");
        colorOrange = Color.parseColor("#F7856A");
        colorOrange2 = Color.parseColor("#FBCB6E");
        colorGreen = Color.parseColor("#00BCAE");
    }


    /**
     * Stores the callback that onTouchEvent calls when a drag ends past maxXinit.
     */
    public void setLoadMoreListen(LoadMoreListener loadMoreListen){
        this.loadMoreListen = loadMoreListen;
    }

    public LineCharView(Context context) {
        this(context, null);
    }

    /**
     * Changes the Y scale; it takes effect on the next draw, since this method does not
     * invalidate.
     */
    public void setType(int type) {
        this.type = type;
    }

    /***
     * 折线及数据点
     */
    @SuppressLint("ResourceAsColor")
    private void drawLine(Canvas canvas) {
        //画线
        Paint paint = new Paint();
        // Draws each visible series as a path through its slot points, then an image at each
        // point, and saves those points in portMap; the second setStyle wins, so paths are stroked
        // with xylinewidth.
        paint.setTextSize(20);
        paint.setStyle(Paint.Style.FILL);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(xylinewidth);
        paint.setAntiAlias(true);
        //线
        for(ChartEntity linesEntity : lines){
            // Skips series hidden by hideLine.
            if(pathMap.get(linesEntity.getLineName())){
                paint.setColor(getLineColor(linesEntity.getLineName()));

                Path line = new Path();
                List<Number> yValues = linesEntity.getX_coords();
                int inti = 6;//默认从6算起
                int inta = 6;//结束位置
                boolean isLessValues = false;
                // inti to inta is the range of slots drawn. With fewer than 7 values the series is
                // right-aligned into slots 0 to 6: with 4 labels, inti = 6 - 4 + 1 = 3, so slots 3
                // to 6 show values 0 to 3.
                if(yValues.size() < 7){
                    isLessValues = true;
                    inti = inti - x_coord.size() + 1;//默认从右侧往左侧开始画
                }else{
                    // Otherwise only slots near the visible area are drawn: with xinit = -1000 and
                    // interval = 100, inti = 10 + 1 - 5 = 6 and inta = 19. A positive xinit such
                    // as 78 gives -4, which is raised to 0.
                    inti = (Math.abs(xinit) / interval) + 1;
                    inti = inti - 5;
                    if(inti >= yValues.size()){inti = yValues.size() - 5;}//左侧最多留5个X轴索引给竖线使用
                    else if(inti < 0){
                        inti = 0;
                    }
                    // inta is capped at the last value index, so the window spans at most 14
                    // slots.
                    inta = inti + 13;
                    if(inta >= yValues.size()){
                        inta = yValues.size() - 1;
                    }
                }
                List<PortEntity> ports = new ArrayList<>();
                // Walks from the newest slot to the oldest, so the path starts at the right end.
                for (int i = inta; i >= inti; i--) {
                    int xCoord = xinit + interval * i;//隐式含义：xinit里存储的也应该是Canvas里真实的大小，才能进行转换
                    // A value of 0, or any value under an unknown type, gives y = 0; such points
                    // are left out of both the path and portMap, and the path joins the points on
                    // either side of them.
                    float yCoord = getYValue((isLessValues ? yValues.get(i - inti) : yValues.get(i)).doubleValue());

                    if (yCoord != 0.0) {
                        if (ports.isEmpty()) {
                            line.moveTo(xCoord, yCoord);
                        } else {
                            line.lineTo(xCoord, yCoord);
                        }
                        ports.add(new PortEntity(i,xCoord,yCoord));//索引：i ，X:xCoord,Y:yCoord
                    }
                }
                // Replaces this series' saved points, so a touch is tested against the window
                // drawn last.
                portMap.put(linesEntity.getLineName(),ports);
                canvas.drawPath(line, paint);

                //点
                for (int i = inta; i >= inti; i--) {
                    int xCoord = xinit + interval * i;
                    float yCoord = getYValue((isLessValues ? yValues.get(i - inti) : yValues.get(i)).doubleValue());
                    if (yCoord != 0) {
                        if(i == labelPointClickIndex){
                            Bitmap bitmap = getYBitmap(linesEntity.getLineName(),true);
                            // The image's top-left corner is moved back by half imageWidth so the
                            // image is centred on the point.
                            canvas.drawBitmap(bitmap, xCoord - imageWidth/2, yCoord - imageWidth/2,paint);
                        }else{
                            Bitmap bitmap = getYBitmap(linesEntity.getLineName(),false);
                            canvas.drawBitmap(bitmap, xCoord - imageWidth/2, yCoord - imageWidth/2,paint);
                        }
                    }
                }

            }

        }

        // Covers everything left of xori with the background colour so scrolled points do not run
        // under the Y labels; drawY runs after this and draws its labels over the strip.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawRect(new RectF(0, 0, xori, heigth), paint);

    }

    /**
     * Draws the selection marker: a vertical line at the selected slot, a bubble at the top with
     * each series' value at that slot, and time and date pills at the X axis. Every bubble and
     * pill is centred on the last touch x, not on the slot.
     */
    private void drawXLine(Canvas canvas) {

        if(!XLineOnTouch){
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(6);
        paint.setColor(getResources().getColor(android.R.color.darker_gray));
        paint.setAntiAlias(true);
        paint.setTextSize(30);

        //总的竖线
        float xcoord = labelPointClickIndex== -1 ? maxXinit : (xinit + labelPointClickIndex * interval);
        canvas.drawLine(xcoord, 0, xcoord, yori + 50, paint);

        //计算弹框文字坐标
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        paint.setTextAlign(Paint.Align.CENTER);

        // When there is no selection or no series, only the vertical line is drawn.
        if(labelPointClickIndex == -1){
            return;
        }
        if(lines.size() <= 0){
            return;
        }
        // Maps a slot to a value index the same way drawLine places short series: with 4 values,
        // slot 6 gives |3 - 0| = 3, the newest value, and slot 3 gives 0.
        int xlength = lines.get(0).getX_coords().size();
        boolean isLessValues = false;
        if(xlength < 7){
            isLessValues = true;
        }

        // The bubble layout depends on the series count; more than four series get only the axis
        // pills.
        if(lines.size() == 1){
            if(lines.get(0).getX_coords().size() > 0){
                paint.setColor(getLineColor(lines.get(0).getLineName()));

                // A 120 px pill centred on startX from y 20 to 80: a middle rect plus two 60 px
                // half circles, the left one swept from 90 to 270 degrees and the right one from
                // 270 to 450 degrees.
                RectF rectF = new RectF(startX - 60, 20, startX + 60, 80);
                Rect rect = new Rect((int)rectF.left + 25, 20, (int) rectF.right - 25, 80);
                canvas.drawRect(rect,paint);
                RectF oval1 = new RectF(rectF.left, rectF.top, rectF.right - 60, rectF.bottom);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval1, 90, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
                RectF oval2 = new RectF(oval1.left + 60, oval1.top, oval1.right + 60, oval1.bottom);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval2, 270, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心

                paint.setColor(getLineColor(lines.get(0).getLineName()));
                //y是中心点  这里可以转化成x轴索引进行处理
                int baseLecve = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText("" + lines.get(0).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), rect.centerX(), baseLecve, paint);
            }
        }else if(lines.size() == 2){

            // Two series split the pill at startX: the first series fills the left half and the
            // second the right half, each with an outer cap.
            float startXO = this.startX - 60;
            float endXO = this.startX + 60;

            if(lines.get(0).getX_coords().size() > 0 && lines.get(1).getX_coords().size() > 0){
                paint.setColor(getLineColor(lines.get(0).getLineName()));

                //y是中心点  这里可以转化成x轴索引进行处理
                Rect rect = new Rect((int) startXO, 20,(int)this.startX, 80);
                canvas.drawRect(rect,paint);
                RectF oval = new RectF(startXO - 30, 20, this.startX - 30, 80);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval, 90, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
                paint.setColor(getLineColor(lines.get(1).getLineName()));
                Rect rect1 = new Rect((int) this.startX, 20,(int) endXO, 80);
                canvas.drawRect(rect1,paint);
                RectF oval1 = new RectF(this.startX + 30, 20, endXO + 30, 80);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval1, 270, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心

                // Centres the text vertically in the rect: for top 20, bottom 80 and font metrics
                // top -30, bottom 8, the baseline is (100 - 8 + 30) / 2 = 61.
                int baseLecve = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                paint.setColor(getResources().getColor(android.R.color.white));
                // Each text is moved 7 px toward its outer cap.
                canvas.drawText("" + lines.get(0).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), rect.centerX() - 7, baseLecve, paint);
                paint.setColor(getResources().getColor(android.R.color.white));
                canvas.drawText("" + lines.get(1).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), rect1.centerX() + 7, baseLecve, paint);
            }

        }else if(lines.size() == 3){
            // Three 70 px segments running from startX - 100 to startX + 110; the outer two are
            // capped by half ellipses, and each value is centred on its own segment.
            float startXO = this.startX - 100;
            float endXO = this.startX - 30;
            float startXT = this.startX - 30;
            float endXT = this.startX + 40;
            float startXR = this.startX + 40;
            float endRT = this.startX + 110;
            if(lines.get(0).getX_coords().size() > 0){
                paint.setColor(getLineColor(lines.get(0).getLineName()));

                //y是中心点  这里可以转化成x轴索引进行处理
                //第一个半圆
                RectF oval = new RectF(startXO, 20, endXO, 80);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval, 90, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
                // Fills the right part of the first segment so that its cap joins the middle
                // segment.
                canvas.drawRect(this.startX - 70,20,this.startX - 30,80,paint);
                if(lines != null && lines.size()>=1){
                    paint.setColor(getResources().getColor(android.R.color.white));
                    int basesize = (int) ((oval.bottom + oval.top - fontMetrics.bottom - fontMetrics.top) / 2);
                    canvas.drawText("" + lines.get(0).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), oval.centerX(), basesize, paint);
                }
            }

            if(lines.get(1).getX_coords().size() > 0){
                paint.setColor(getLineColor(lines.get(1).getLineName()));

                Rect rect = new Rect();
                rect.left = (int) startXT;
                rect.right = (int) endXT;
                rect.top = 20;
                rect.bottom = 80;
                canvas.drawRect(rect,paint);

                if(lines != null && lines.size()>=2){
                    paint.setColor(getResources().getColor(android.R.color.white));
                    int baseLecve = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    canvas.drawText("" + lines.get(1).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), rect.centerX(), baseLecve, paint);
                }
            }
            if(lines.get(2).getX_coords().size() > 0){
                //第三个半圆
                paint.setColor(getLineColor(lines.get(2).getLineName()));

                //y是中心点  这里可以转化成x轴索引进行处理
                RectF oval2 = new RectF(startXR, 20, endRT, 80);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval2, 270, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
                //被切割成2部份
                canvas.drawRect(this.startX + 40,20,this.startX + 80,80,paint);
                if(lines != null && lines.size()>=3){
                    paint.setColor(getResources().getColor(android.R.color.white));
                    int basesize = (int) ((oval2.bottom + oval2.top - fontMetrics.bottom - fontMetrics.top) / 2);
                    canvas.drawText("" + lines.get(2).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), oval2.centerX(), basesize, paint);
                }
            }
        }else if(lines.size() == 4){
            // Four 70 px segments running from startX - 140 to startX + 140, with caps on the
            // first and last.
            float startXO = this.startX - 140;
            float endXO = this.startX - 70;
            float startXT = this.startX - 70;
            float endXT = this.startX;
            float startXR = this.startX;
            float endRT = this.startX + 70;
            float startXF = this.startX + 70;
            float endFT = this.startX + 140;
            if(lines.get(0).getX_coords().size() > 0){
                //第一个半圆
                paint.setColor(getLineColor(lines.get(0).getLineName()));
                RectF oval = new RectF(startXO, 20, endXO, 80);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval, 90, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
                canvas.drawRect(startXO + 30,20,endXO,80,paint);
                paint.setColor(getResources().getColor(android.R.color.white));
                int basesize = (int) ((oval.bottom + oval.top - fontMetrics.bottom - fontMetrics.top) / 2);
                canvas.drawText("" + lines.get(0).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), oval.centerX(), basesize, paint);
            }

            if(lines.get(1).getX_coords().size() > 0){
                paint.setColor(getLineColor(lines.get(1).getLineName()));

                Rect rect = new Rect();
                rect.left = (int) startXT;
                rect.right = (int) endXT;
                rect.top = 20;
                rect.bottom = 80;
                canvas.drawRect(startXT,20,endXT,80,paint);
                paint.setColor(getResources().getColor(android.R.color.white));
                int basesize = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText("" + lines.get(1).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), rect.centerX(), basesize, paint);
            }


            if(lines.get(2).getX_coords().size() > 0){
                paint.setColor(getLineColor(lines.get(2).getLineName()));

                Rect rect = new Rect();
                rect.left = (int) startXR;
                rect.right = (int) endRT;
                rect.top = 20;
                rect.bottom = 80;
                canvas.drawRect(startXR,20,endRT,80,paint);

                paint.setColor(getResources().getColor(android.R.color.white));
                int baseLecve = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText("" + lines.get(2).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), rect.centerX(), baseLecve, paint);

            }

            if(lines.get(3).getX_coords().size() > 0){
                //最后一个半圆
                paint.setColor(getLineColor(lines.get(3).getLineName()));
                RectF oval2 = new RectF(startXF, 20, endFT, 80);// 设置个新的长方形，扫描测量
                canvas.drawArc(oval2, 270, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
                //被切割成2部份
                canvas.drawRect(startXF,20,endFT - 30,80,paint);
                paint.setColor(getResources().getColor(android.R.color.white));
                int basesize = (int) ((oval2.bottom + oval2.top - fontMetrics.bottom - fontMetrics.top) / 2);
                canvas.drawText("" + lines.get(3).getX_coords().get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex), oval2.centerX(), basesize, paint);
            }
        }
        // Time pill just below the axis, from yori + 5 to yori + 50, showing the selected label as
        // hours and minutes.
        paint.setColor(getResources().getColor(android.R.color.darker_gray));
        float startXO = this.startX - 60;
        float endXO = this.startX + 60;
        float startYO = yori + 5;
        float endYO = yori + 50;
        Rect rect = new Rect((int) startXO + 20,(int)startYO,(int)endXO - 20, (int) endYO);
        canvas.drawRect(rect,paint);
        RectF oval1 = new RectF(startXO, startYO, endXO - 70, endYO);// 设置个新的长方形，扫描测量
        canvas.drawArc(oval1, 90, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
        RectF oval2 = new RectF(startXO + 70, startYO, endXO, endYO);// 设置个新的长方形，扫描测量
        canvas.drawArc(oval2, 270, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心

        if(x_coord != null) {
            //文字
            paint.setColor(getResources().getColor(android.R.color.white));
            int baseLecve = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            // Uses the same slot-to-index mapping as the values, with xlength taken from the first
            // series.
            Date dt = DateUtils.parse(x_coord.get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex));
            canvas.drawText(DateUtils.format(dt, DateUtils.FORMAT_H_M), rect.centerX(), baseLecve, paint);
        }

        //日期处理
        paint.setColor(getResources().getColor(android.R.color.darker_gray));
        // Date pill just above the axis, from yori - 50 to yori, showing the selected label in the
        // short date format.
        float startXO2 = this.startX - 85;
        float endXO2 = this.startX + 85;
        float startYO2 = yori - 50;
        float endYO2 = yori;
        Rect rect2 = new Rect((int) startXO2 + 30,(int)startYO2,(int)endXO2 - 30, (int) endYO2);
        canvas.drawRect(rect2,paint);
        RectF oval3 = new RectF(startXO2, startYO2, endXO2 - 100, endYO2);// 设置个新的长方形，扫描测量
        canvas.drawArc(oval3, 90, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心
        RectF oval4 = new RectF(startXO2 + 100, startYO2, endXO2, endYO2);// 设置个新的长方形，扫描测量
        canvas.drawArc(oval4, 270, 180, true, paint);//第三个参数是扫描角度，第四个参数是否包括扫描出的圆心

        if(x_coord != null) {
            //文字
            paint.setColor(getResources().getColor(android.R.color.white));
            int baseLecve = (rect2.bottom + rect2.top - fontMetrics.bottom - fontMetrics.top) / 2;
            Date dt = DateUtils.parse(x_coord.get(isLessValues ? Math.abs(xlength - 1 - (6 - labelPointClickIndex)) : labelPointClickIndex));
            canvas.drawText(DateUtils.format(dt, DateUtils.FORMAT_SHORT), rect2.centerX(), baseLecve, paint);
        }
    }

    /**
     * Draws the horizontal grid with its Y labels, then the X axis with a tick for each label and
     * a date under every other tick.
     */
    private void drawY(Canvas canvas) {
        // A type outside 1 to 3 leaves y_coords set as it was.
        switch (type){
            case 1:y_coords = y_coords1;
                break;
            case 2:y_coords = y_coords2;
                break;
            case 3:y_coords = y_coords3;
                break;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(xytextsize);
        // i runs from 1 to 8 for four labels. For i = 1 the line sits at step 1, and for i of 3 or
        // more at step i - 1, so lines land on steps 1 to 7; i = 2 draws nothing. Each even i puts
        // label (i - 1) / 2 at steps 3, 5 and 7.
        for (int i = 1; i < y_coords.size()*2+1; i++) {
            // The colour carries over from one pass to the next, so steps 1 to 4 are orange, steps
            // 5 and 6 blue, and step 7 xylinecolor.
            switch (i){
                case 4 : paint.setColor(colorOrange);
                    break;
                case 6 : paint.setColor(colorBlue);
                    break;
                case 8 : paint.setColor(xylinecolor);
                    break;
            }
            paint.setTextSize(xytextsize);
            if(i == 1){
                paint.setColor(colorOrange);
                // Labels end 6 px plus the line width left of xori; adding half the text size
                // lowers the baseline so the text sits roughly centred on its line.
                canvas.drawText(y_coords.get(0), xori - textwidth- 6 - xylinewidth, yori - interval*i + xytextsize/2, paint);
                canvas.drawLine(xori, yori - interval*i, width, yori - interval*i, paint);
            }else{
                if(i > 2){
                    if(i%2 == 0){
                        canvas.drawText(y_coords.get((i - 1)/2), xori - textwidth - 6f - xylinewidth, yori - interval*(i - 1) + xytextsize/2, paint);
                        canvas.drawLine(xori, yori - (i - 1)*interval, width, yori - (i - 1)*interval, paint);
                    }else{
                        canvas.drawLine(xori, yori - (i - 1)*interval, width, yori - (i - 1)*interval, paint);
                    }
                }
            }
        }


        //绘制X轴及刻度
        Paint paint1 = new Paint();
        paint1.setTextSize(25);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setAntiAlias(true);
        // The axis is drawn from 0 to well past the right edge, at a position that does not depend
        // on xinit.
        canvas.drawLine(0,yori,width * 100,yori,paint1);

        // Unlike drawLine, this draws a tick for every label, whether or not it is on screen.
        for (int i = x_coord.size() - 1; i >= 0; i--) {
            int xCoord = xinit + interval * i;
            paint1.setColor(xylinecolor);
            paint1.setStrokeWidth(6);
            canvas.drawLine(xCoord, yori, xCoord, yori + xNodeHeight, paint1);

            Date currentDt = null;
            String dateText = null;
            try {
                // Labels from today show the time, others a short date without the year; a
                // ParseException is only printed.
                if(DateUtils.isSameDate(x_coord.get(i), DateUtils.getNow())){
                    currentDt = DateUtils.parse(x_coord.get(i));
                    dateText = DateUtils.format(currentDt, DateUtils.FORMAT_H_M);
                }else{
                    currentDt = DateUtils.parse(x_coord.get(i));
                    dateText = DateUtils.format(currentDt,DateUtils.FORMAT_SHORT_CN_NOT_YEAR);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            paint1.setColor(xytextcolor);

            // Only odd indices such as 1, 3 and 5 get text, so labelled ticks alternate with bare
            // ones; subtracting half the measured width centres the text on the tick.
            if ((i + 1) % 2 == 0) {

                canvas.drawText(dateText, xCoord - paint1.measureText(dateText) / 2, yori + xytextsize + xylinewidth * 2 + 10, paint1);
            }
        }
    }

    /**
     * A is blue, B green, C orange, and any other name the second orange; the match ignores case.
     */
    private int getLineColor(String lineName){

        return lineName.equalsIgnoreCase("A") ? colorBlue : ((lineName.equalsIgnoreCase("B") ? colorGreen : (lineName.equalsIgnoreCase("C") ? colorOrange : colorOrange2)));
    }


    /**
     * Decodes a new bitmap from resources on each call, and drawLine calls it for every drawn
     * point on each draw; names other than A to D get null.
     */
    private Bitmap getYBitmap(String lineName,boolean isPressed){
        if(isPressed){
            if(lineName.equalsIgnoreCase("A")) {
                return BitmapFactory.decodeResource(getResources(), R.mipmap.point_ssy_pressed);
            }else if(lineName.equalsIgnoreCase("B")){
                return  BitmapFactory.decodeResource(getResources(), R.mipmap.point_szy_pressed);
            }else if(lineName.equalsIgnoreCase("C")){
                return BitmapFactory.decodeResource(getResources(), R.mipmap.point_xl_pressed);
            }else if(lineName.equalsIgnoreCase("D")){
                return  BitmapFactory.decodeResource(getResources(), R.mipmap.point_ldl_pressed);
            }
        }else{
            if(lineName.equalsIgnoreCase("A")) {
                return BitmapFactory.decodeResource(getResources(), R.mipmap.point_ssy_n);
            }else if(lineName.equalsIgnoreCase("B")){
                return  BitmapFactory.decodeResource(getResources(), R.mipmap.point_szy_n);
            }else if(lineName.equalsIgnoreCase("C")){
                return BitmapFactory.decodeResource(getResources(), R.mipmap.point_xl_n);
            }else if(lineName.equalsIgnoreCase("D")){
                return  BitmapFactory.decodeResource(getResources(), R.mipmap.point_ldl_n);
            }
        }

        return null;
    }

    //按类型将数值换算为Y轴像素坐标，0表示无数据
    private float getYValue(double y){
        // A value of exactly 0 means no data, and 0 is also the value drawLine checks for to skip
        // a point.
        if(y == 0){
            return 0;
        }

        switch (type){
            case 2 :
                // Maps a value onto seven grid steps above the X axis, with constants chosen by
                // the type, so that values meet the Y labels drawY shows for it, whatever the
                // number of lines. With type 2, y=9 gives yori - interval*7*(9/14) = yori -
                // 4.5*interval; with type 3, y=150 gives (170/280)*7 = 4.25 steps. Any other
                // type returns 0, so no point is drawn.
                return (float) (yori - interval * 7 * (y /14.0));
            // Type 1 subtracts 40 and divides by a range of 140: y = 100 gives (60 / 140) * 7 = 3
            // steps.
            case 1 :
                return (float) (yori - interval * 7 * ((y-40) /140.0));
            case 3 :
                return (float) (yori - interval * 7 * ((y+20) /280.0));
            default:
                return 0;
        }

    }


    /**
     * Adds older labels and values at the front. Each incoming series joins the existing series
     * with exactly the same name, and incoming names with no match are dropped. xinit is left as
     * it is, so the data already shown moves right by xx.size() slots and the new data takes slots
     * 0 onward; minXinit is not recomputed here.
     */
    public void addValue(List<String> xx,List<ChartEntity> linesValue){

        // Inserts into the same lists setValue was given, so the caller's lists change too.
        this.x_coord.addAll(0,xx);
        for (ChartEntity chartEntity : lines){
            for (ChartEntity entity : linesValue){
                if(chartEntity.getLineName().equals(entity.getLineName())){
                    chartEntity.getX_coords().addAll(0,entity.getX_coords());
                    break;
                }
            }
        }

        invalidate();
        // requestLayout leads to onLayout, but onLayout recomputes its offsets only when the
        // view's bounds change.
        requestLayout();
        invalidate();
    }

    /**
     * Toggles whether a known, non-empty series name is shown; an unknown name only causes a
     * redraw.
     */
    public void hideLine(String lineName){
        if(pathMap != null && pathMap.containsKey(lineName)){
            if(!TextUtils.isEmpty(lineName)){

                if(pathMap.get(lineName)){
                    pathMap.put(lineName,false);
                }else{
                    pathMap.put(lineName,true);
                }
            }
        }
        invalidate();
    }

    /**
     * Order matters: drawLine's background strip must come before drawY's labels, and drawXLine
     * comes last so the marker is drawn on top.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {

        //线
        drawLine(canvas);
        //用于控制虚线及Y轴刻度
        drawY(canvas);

        //X轴竖线及顶部展示弹框
        drawXLine(canvas);
    }

    /**
     * Works out the origin and scroll offsets, but only when the bounds have changed.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            width = getWidth();
            heigth = getHeight();
            Paint paint = new Paint();
            paint.setTextSize(xytextsize);
            textwidth = paint.measureText("A");//获取Y轴刻度所占的最大宽度
            // Example: textwidth 14 and xylinewidth 4 give xori = 6 + 14 + 8 = 28.
            xori = (int) (6 + textwidth + xylinewidth * 2);
            // With height 600, text size 25 and line width 4, yori = 600 - 25 - 8 - 3 - 20 = 544,
            // which leaves room for the dates below the axis.
            yori = (int) (heigth - xytextsize - xylinewidth*2 - 3 - 20);//底部展示X轴刻度位置

            // Puts the first label half a step right of the Y axis. With interval = 100 and xori =
            // 28, xinit = 78.
            xinit = xori + interval / 2;
            // Offset that brings the last label into view, counting at least 10 steps. It is
            // recomputed when the layout changes and again on each setValue.
            minXinit = width - xori - (x_coord.size() < 7 ? 10 : x_coord.size()) * interval;
            maxXinit = xinit;
            // The width of series A's normal point image is used to centre every point image.
            imageWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.point_ssy_n).getWidth();
            setBackgroundColor(bgColor);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * A down event selects a slot, a move scrolls by shifting xinit, and an up event may ask for
     * more data; returning true keeps the later events of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                // Only points stored under the exact key "a" are tested, within 20 px either side
                // of the touch, and the first match wins. A miss clears XLineOnTouch without a
                // redraw.
                if(portMap.get("a") != null){
                    List<PortEntity> ports =  portMap.get("a");
                    boolean pointTouched = false;
                    for(PortEntity entity : ports){
                        if((event.getX() + 20 >= entity.x) && (event.getX() - 20 <= entity.x)){
                            XLineOnTouch = true;
                            pointTouched = true;
                            labelPointClickIndex = entity.index;
                            invalidate();
                            break;
                        }
                    }
                    if(!pointTouched){
                        XLineOnTouch = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move from x 300 to x 280 gives deltaX = -20 and shifts every slot 20 px left;
                // xinit is not clamped to minXinit or maxXinit here.
                float deltaX = event.getX() - startX;
                startX = event.getX();
                xinit = (int) (xinit + deltaX);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Dragging past the initial offset means the oldest data is in view, so the
                // listener is asked for more.
                if(xinit > maxXinit){
                    if(loadMoreListen != null){
                        loadMoreListen.loadMore();
                    }

                }
                break;
        }
        return true;
    }

    /**
     * Replaces all data and scrolls to the newest end. The passed lists are kept as they are, not
     * copied, and addValue later changes them.
     */
    public void setValue(List<String> xx,List<ChartEntity> linesValue){
        // Null or empty series become an empty list, so drawing finds no lines.
        if(linesValue == null || linesValue.size() <= 0){
            linesValue = new ArrayList<ChartEntity>();
        }
        lines = linesValue;
        x_coord = xx;
        // A selection past the new label count is cleared.
        if(labelPointClickIndex >= x_coord.size()){ labelPointClickIndex = -1; }
        for (ChartEntity entity : linesValue){
            // Any series with fewer than 7 values selects slot 6, the newest slot under drawLine's
            // right alignment.
            if(entity.getX_coords().size() < 7){
                if(labelPointClickIndex != 6){
                    labelPointClickIndex = 6;//默认选中时间最新的
                }
            }
            // Every name is shown again, including any hidden earlier; names from older data stay
            // in pathMap.
            pathMap.put(entity.getLineName(),true);
        }
        // Example: width 1080, xori 28, 20 labels and interval 100 give minXinit = -948, which
        // puts the last slot at -948 + 1900 = 952. With fewer than 7 labels, xinit keeps its
        // current value.
        minXinit = width - xori - (x_coord.size() < 7 ? 10 : x_coord.size()) * interval;
        xinit = x_coord.size() < 7 ? xinit : minXinit;
        invalidate();
    }

}
