// Stand-in for the MPAndroidChart library, which is not rebuilt here: only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie and their colours (slice i takes colour i). The label is not drawn, so it is
 * not kept.
 */
public class PieDataSet {

    private final List<PieEntry> entries;
    /**
     * Empty until setColors, so drawing throws; the library's data set starts with one default
     * colour.
     */
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }
}
