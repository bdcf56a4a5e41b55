// Stand-in for the chart library com.github.mikephil.charting (not served): a chart part that can be switched off and has
// text settings (also used as the chart's description and legend, which the stand-in never draws).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Kept as given, while the library clamps it to 6 to 24 and converts dp to pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
