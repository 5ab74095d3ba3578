// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (no registry serves MPAndroidChart).
package com.github.mikephil.charting.components;

/**
 * Chart legend; only its on/off state is used.
 */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
