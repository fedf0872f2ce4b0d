// Stand-in for the MPAndroidChart library, which is not rebuilt here: only the members the app calls.
package com.github.mikephil.charting.components;

/**
 * The chart's legend. The stand-in chart draws none, so turning it off changes nothing.
 */
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
