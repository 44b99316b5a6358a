// Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here): the chart's content area, set on each draw.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public RectF getContentRect() {
        return content;
    }
}
