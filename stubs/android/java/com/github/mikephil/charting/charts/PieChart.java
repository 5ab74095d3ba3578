// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (no registry serves MPAndroidChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Pie chart view: draws one slice per entry clockwise from 12 o'clock in the data set colours, an
 * optional hole and translucent ring (radii in percent of the pie radius) and optionally each
 * slice's value inside or outside the slice.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private Description description = new Description();
    /**
     * The description and legend are kept only for their getters and setters and are never drawn
     * here, whereas MPAndroidChart draws them while they are enabled.
     */
    private final Legend legend = new Legend();
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    /**
     * These four flags are only stored. onDraw reads none of them and this view handles no
     * touches, whereas MPAndroidChart's PieChart draws the center text and entry labels,
     * highlights a tapped slice and rotates when dragged.
     */
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean highlightPerTapEnabled = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        boolean valuesOutside = data.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (valuesOutside) {
            radius *= 0.75f;
        }
        if (radius <= 0f) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        List<PieEntry> entries = set.getEntries();
        paint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }

        if (transparentCircleRadius > holeRadius) {
            paint.setColor(Color.argb(105, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        }
        if (holeRadius > 0f) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }

        if (data.isDrawValuesEnabled()) {
            paint.setColor(valuesOutside ? Color.DKGRAY : Color.WHITE);
            paint.setTextSize(radius / 6f);
            paint.setTextAlign(Paint.Align.CENTER);
            float textRadius = valuesOutside ? radius * 1.15f : radius * 0.65f;
            angle = 270f;
            for (PieEntry entry : entries) {
                float sweep = entry.getValue() / sum * 360f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) Math.cos(mid) * textRadius;
                float y = cy + (float) Math.sin(mid) * textRadius - (paint.ascent() + paint.descent()) / 2f;
                float value = entry.getValue();
                canvas.drawText(value == (long) value ? String.valueOf((long) value) : String.valueOf(value), x, y, paint);
                angle += sweep;
            }
        }
    }
}
