// Stand-in for MPAndroidChart's AxisBase (the library is not served here): an axis's settings, its label positions and texts.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class AxisBase {
    private IAxisValueFormatter formatter;
    private boolean enabled = true, drawGridLines = true, minCustom, forceLabels;
    private float minimum, granularity;
    private int textColor = Color.DKGRAY, labelCount = 6;
    private DashPathEffect gridDash;

    public void setValueFormatter(IAxisValueFormatter formatter) { this.formatter = formatter; }
    public IAxisValueFormatter getValueFormatter() { return formatter; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getGridDashPathEffect() { return gridDash; }

    public void setAxisMinimum(float min) {
        minCustom = true;
        minimum = min;
    }

    /** The set minimum, else the given data minimum. */
    public float getAxisMinimum(float dataMin) {
        return minCustom ? minimum : dataMin;
    }

    /** About count labels (2..25); force puts exactly count labels evenly from min to max. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /** Label positions from min up to the first one at or above max, a round step apart (a multiple of the granularity, if set). */
    public float[] computeLabels(float min, float max) {
        if (max <= min) max = min + 1;
        double step = (max - min) / (labelCount - 1);
        if (!forceLabels) {
            double mag = Math.pow(10, Math.floor(Math.log10(step))), n = step / mag;
            step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 2.5 ? 2.5 : n <= 5 ? 5 : 10) * mag;
        }
        if (granularity > 0) step = Math.max(granularity, Math.floor(step / granularity + 1e-6) * granularity);
        double first = forceLabels ? min : Math.ceil(min / step - 1e-6) * step;
        int n = 1 + (int) Math.ceil((max - first) / step - 1e-6);
        float[] labels = new float[Math.max(1, n)];
        for (int i = 0; i < labels.length; i++) labels[i] = (float) (first + i * step);
        return labels;
    }

    /** The label text of value: through the value formatter, else a plain number. */
    public String getFormattedLabel(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : new DecimalFormat("#,##0.##").format(value);
    }
}
