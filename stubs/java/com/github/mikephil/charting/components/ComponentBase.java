// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which can't be had here.
package com.github.mikephil.charting.components;

/** A part of the chart that can be switched off. The stand-in draws none of these parts. */
public class ComponentBase {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
