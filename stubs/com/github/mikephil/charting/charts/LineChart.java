// Stand-in for the chart library com.github.mikephil.charting (not served): a line chart. Each data set is drawn as a plain
// polyline (filled below when asked) over the x axis range and the left axis range, with the x axis labels
// its formatter gives for each whole value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is kept but never drawn, and no grid lines, axis lines, entry circles or
     * value labels are drawn either, unlike MPAndroidChart.
     */
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        float textSize = xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity;
        float left = getPaddingLeft() + textSize, right = getWidth() - getPaddingRight() - textSize;
        float top = getPaddingTop() + textSize, bottom = getHeight() - getPaddingBottom() - 2 * textSize;
        float xRange = xAxis.mAxisMaximum - xAxis.mAxisMinimum, yRange = axisLeft.mAxisMaximum - axisLeft.mAxisMinimum;
        // The axis ranges default to zero here, so an axis never given a minimum and maximum makes
        // the chart draw nothing, unlike MPAndroidChart, which derives them from the data.
        if (data == null || right <= left || bottom <= top || xRange <= 0 || yRange <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getTextColor());
        for (int x = (int) Math.ceil(xAxis.mAxisMinimum); x <= xAxis.mAxisMaximum; x++) {
            float px = left + (x - xAxis.mAxisMinimum) / xRange * (right - left);
            canvas.drawText(xAxis.label(x), px, bottom + 1.5f * textSize, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            Path line = new Path();
            float firstX = 0, lastX = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getValues().get(i);
                float px = left + (e.getX() - xAxis.mAxisMinimum) / xRange * (right - left);
                float py = bottom - (e.getY() - axisLeft.mAxisMinimum) / yRange * (bottom - top);
                if (i == 0) {
                    line.moveTo(px, py);
                    firstX = px;
                } else {
                    line.lineTo(px, py);
                }
                lastX = px;
            }
            if (set.isDrawFilledEnabled() && set.getEntryCount() > 1) {
                Path fill = new Path(line);
                fill.lineTo(lastX, bottom);
                fill.lineTo(firstX, bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            canvas.drawPath(line, paint);
        }
    }
}
