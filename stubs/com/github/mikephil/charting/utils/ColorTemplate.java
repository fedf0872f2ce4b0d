// Stand-in for the MPAndroidChart library, which is not rebuilt here: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made lists of slice colours, each colour different from the others.
 */
public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(38, 166, 154), Color.rgb(255, 167, 38), Color.rgb(92, 107, 192),
            Color.rgb(239, 83, 80)
    };

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(174, 213, 129), Color.rgb(255, 241, 118), Color.rgb(129, 212, 250),
            Color.rgb(244, 143, 177), Color.rgb(206, 147, 216)
    };
}
