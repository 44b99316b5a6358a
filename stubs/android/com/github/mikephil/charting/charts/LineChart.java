// Stand-in for MPAndroidChart's LineChart (the library is not served here): a View that keeps its data, axes, legend and
// description and draws the grid, axis labels (through the axes' formatters), lines, fill, points and values in onDraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis(), rightAxis = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPort = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private boolean drawGridBackground = true, drawBorders, touchEnabled = true, dragEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return leftAxis; }
    public YAxis getAxisRight() { return rightAxis; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    /** Kept only: this chart has no zoom, so there is nothing to drag. */
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setData(LineData data) { this.data = data; }
    public LineData getData() { return data; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches get only View's default handling: this stub has no highlighting or dragging,
        // unlike MPAndroidChart's LineChart.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        float d = getResources().getDisplayMetrics().density, ts = 10 * d;
        paint.setTextSize(ts);
        paint.setPathEffect(null);
        if (data == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            // With no data this stub draws "No chart data" in gray, while MPAndroidChart's default
            // no-data text is "No chart data available.".
            c.drawText("No chart data", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        StringBuilder legendText = new StringBuilder();
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
            if (set.getLabel() != null && set.getLabel().length() > 0) legendText.append(legendText.length() > 0 ? "   " : "").append(set.getLabel());
        }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0;
        xMin = xAxis.getAxisMinimum(xMin);
        xMax = Math.max(xMax, xMin + 1);
        yMin = leftAxis.getAxisMinimum(yMin);
        float[] yLabels = leftAxis.computeLabels(yMin, Math.max(yMax, yMin));
        yMax = yLabels[yLabels.length - 1];
        float[] xLabels = xAxis.computeLabels(xMin, xMax);

        RectF r = viewPort.getContentRect();
        float legendSize = legend.getTextSize() * d;
        boolean drawLegend = legendSize > 0 && legendText.length() > 0;
        r.set(getPaddingLeft() + 4 * d, getPaddingTop() + ts * 1.5f, getWidth() - getPaddingRight() - 20 * d,
                getHeight() - getPaddingBottom() - 4 * d - (drawLegend ? legendSize * 1.5f : 0));
        if (leftAxis.isEnabled()) r.left += labelWidth(leftAxis, yLabels) + 6 * d;
        if (rightAxis.isEnabled()) r.right -= labelWidth(rightAxis, yLabels) + 6 * d;
        if (xAxis.isEnabled()) r.bottom -= ts * 1.5f;
        if (r.width() <= 0 || r.height() <= 0) return;
        float sx = r.width() / (xMax - xMin), sy = r.height() / (yMax - yMin);

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(r, paint);
        }
        // Y axes: grid lines and labels at yLabels; the X axis: labels at whole steps inside [xMin, xMax].
        drawYAxis(c, leftAxis, yLabels, r, r.left - 6 * d, Paint.Align.RIGHT, yMin, sy, d);
        // The right axis reuses the left axis's labels and range here, whereas in MPAndroidChart
        // each YAxis has its own range.
        drawYAxis(c, rightAxis, yLabels, r, r.right + 6 * d, Paint.Align.LEFT, yMin, sy, d);
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (float v : xLabels) {
                if (v > xMax + 1e-4f) break;
                float x = r.left + (v - xMin) * sx;
                if (xAxis.isDrawGridLinesEnabled()) line(c, x, r.top, x, r.bottom, Color.LTGRAY, xAxis);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                c.drawText(xAxis.getFormattedLabel(v), x, r.bottom + ts * 1.2f, paint);
            }
            line(c, r.left, r.bottom, r.right, r.bottom, Color.GRAY, null);
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            c.drawRect(r, paint);
        }

        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            List<Entry> es = set.getValues();
            if (es.isEmpty()) continue;
            Path path = new Path();
            float px = 0, py = 0;
            for (int k = 0; k < es.size(); k++) {
                float x = r.left + (es.get(k).getX() - xMin) * sx, y = r.bottom - (es.get(k).getY() - yMin) * sy;
                // Curved sets use control points at the horizontal midpoint of each pair, with no
                // cubic intensity as MPAndroidChart applies.
                if (k == 0) path.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                else path.lineTo(x, y);
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px, r.bottom);
                fill.lineTo(r.left + (es.get(0).getX() - xMin) * sx, r.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                c.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * d);
            paint.setColor(set.getColor());
            c.drawPath(path, paint);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(set.getValueTextSize() * d);
            IValueFormatter vf = set.getValueFormatter();
            DecimalFormat df = new DecimalFormat("#,##0.#");
            for (Entry e : es) {
                float x = r.left + (e.getX() - xMin) * sx, y = r.bottom - (e.getY() - yMin) * sy, rad = set.getCircleRadius() * d;
                paint.setColor(set.getCircleColor());
                c.drawCircle(x, y, rad, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    c.drawCircle(x, y, rad / 2, paint);
                }
                paint.setColor(Color.DKGRAY);
                c.drawText(vf != null ? vf.getFormattedValue(e.getY(), e, i, viewPort) : df.format(e.getY()), x, y - rad - 3 * d, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawLegend) {
            paint.setTextSize(legendSize);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(legend.getTextColor());
            // The legend is only the set labels joined by spaces, without the colored form
            // MPAndroidChart draws before each entry.
            c.drawText(legendText.toString(), getPaddingLeft() + 4 * d, getHeight() - getPaddingBottom() - 4 * d, paint);
        }
        if (description != null && description.getText() != null && description.getText().length() > 0) {
            paint.setTextSize(8 * d);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.DKGRAY);
            c.drawText(description.getText(), r.right, r.bottom - 4 * d, paint);
        }
    }

    private float labelWidth(AxisBase axis, float[] labels) {
        float w = 0;
        for (float v : labels) w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
        return w;
    }

    private void drawYAxis(Canvas c, YAxis axis, float[] labels, RectF r, float textX, Paint.Align align, float min, float sy, float d) {
        if (!axis.isEnabled()) return;
        paint.setTextAlign(align);
        for (float v : labels) {
            float y = r.bottom - (v - min) * sy;
            if (axis.isDrawGridLinesEnabled()) line(c, r.left, y, r.right, y, Color.LTGRAY, axis);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            c.drawText(axis.getFormattedLabel(v), textX, y + paint.getTextSize() / 3, paint);
        }
        float x = align == Paint.Align.RIGHT ? r.left : r.right;
        line(c, x, r.top, x, r.bottom, Color.GRAY, null);
    }

    /** A hairline; dashed when the axis (if any) has a grid dash. */
    private void line(Canvas c, float x1, float y1, float x2, float y2, int color, AxisBase dashOf) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setPathEffect(dashOf != null ? dashOf.getGridDashPathEffect() : null);
        Path p = new Path();
        p.moveTo(x1, y1);
        p.lineTo(x2, y2);
        c.drawPath(p, paint);
        paint.setPathEffect(null);
    }
}
