// Stand-in for MPAndroidChart's Legend (the library is not served here): how LineChart labels its data sets below the chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    public enum LegendForm { NONE }

    private LegendForm form;
    private int textColor = Color.DKGRAY;
    private float textSize = 10f;

    public void setForm(LegendForm form) { this.form = form; }
    public LegendForm getForm() { return form; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
}
