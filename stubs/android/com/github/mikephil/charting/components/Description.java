// Stand-in for MPAndroidChart's Description (the library is not served here): a text LineChart draws in its lower right corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
