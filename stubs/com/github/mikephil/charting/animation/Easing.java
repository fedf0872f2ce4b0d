// Stand-in for the MPAndroidChart library, which is not rebuilt here: only the members the app calls.
package com.github.mikephil.charting.animation;

/**
 * The curve an animation follows. The stand-in chart does not animate, so it is only a name.
 */
public enum Easing {
    EaseInOutQuad
}
