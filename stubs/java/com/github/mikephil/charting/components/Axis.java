// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which can't be had here.
package com.github.mikephil.charting.components;

/** One axis of the chart. The stand-in draws no axes, so these settings are accepted and ignored. */
public class Axis extends ComponentBase {

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
