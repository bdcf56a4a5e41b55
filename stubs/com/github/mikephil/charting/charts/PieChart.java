// Stand-in for the chart library com.github.mikephil.charting (not served): a pie chart. Slices are drawn as plain arcs in the
// data set's colours from the rotation angle, with a hole in the middle when asked, and each slice's value
// (in percent when percent values are on, through the data's value formatter) at the middle of its arc.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    /**
     * The centre text switch is only stored and no centre text is ever drawn, unlike
     * MPAndroidChart.
     */
    private boolean drawCenterText = true;
    private final float[] extraOffsets = new float[4];
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    /**
     * The transparent circle radius is only stored and no translucent ring is drawn around the
     * hole, unlike MPAndroidChart.
     */
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    /**
     * Drag rotation, tap highlighting and the friction coefficient are only stored, because this
     * stub handles no touches, unlike MPAndroidChart, which rotates the pie on drag and highlights
     * a slice on tap.
     */
    private boolean highlightPerTapEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + extraOffsets[0] * density, right = getWidth() - getPaddingRight() - extraOffsets[2] * density;
        float top = getPaddingTop() + extraOffsets[1] * density, bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;
        float radius = Math.min(right - left, bottom - top) / 2 * 0.8f;
        if (data == null || radius <= 0) {
            return;
        }
        float cx = (left + right) / 2, cy = (top + bottom) / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        for (PieDataSet set : data.getDataSets()) {
            float total = 0;
            for (PieEntry e : set.getValues()) {
                total += e.getValue();
            }
            if (total <= 0) {
                continue;
            }
            float angle = rotationAngle;
            paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getValues().get(i);
                float sweep = e.getValue() / total * 360f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
                float value = usePercentValues ? e.getValue() / total * 100f : e.getValue();
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(value, e) : String.valueOf(value);
                double mid = Math.toRadians(angle + sweep / 2);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(e.getLabel() + " " + text, cx + (float) Math.cos(mid) * radius * 1.1f,
                        cy + (float) Math.sin(mid) * radius * 1.1f, paint);
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
    }
}
