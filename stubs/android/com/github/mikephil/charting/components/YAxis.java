// Stand-in for MPAndroidChart's YAxis (the library is not served here): a vertical axis (LineChart has a left and a right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
