// Stand-in for MPAndroidChart's LineData (the library is not served here): the data sets a LineChart draws.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> sets;

    public LineData(LineDataSet... dataSets) {
        sets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return sets;
    }
}
