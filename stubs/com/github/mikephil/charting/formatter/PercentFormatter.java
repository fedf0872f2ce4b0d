// Stand-in for the MPAndroidChart library, which is not rebuilt here: only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Writes a percent value with one decimal, e.g. 35 as "35.0 %".
 */
public class PercentFormatter {

    /** The chart is not needed to format a value. */
    public PercentFormatter(PieChart pieChart) {
    }

    public String getFormattedValue(float value) {
        return String.format("%.1f %%", value);
    }
}
