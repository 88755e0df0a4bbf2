// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which can't be had here.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Maps an animation's elapsed fraction to its progress. */
public interface Easing extends TimeInterpolator {

    Easing Linear = fraction -> fraction;
}
