// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (no registry serves MPAndroidChart).
package com.github.mikephil.charting.components;

/**
 * Chart description; only its on/off state is used.
 */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
