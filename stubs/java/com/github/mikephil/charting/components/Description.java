// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which can't be had here.
package com.github.mikephil.charting.components;

/** The chart's description text. */
public class Description extends ComponentBase {
}
