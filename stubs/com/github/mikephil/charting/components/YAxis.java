// Stand-in for the chart library com.github.mikephil.charting (not served): a vertical axis, and which axis a data set is
// measured against.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        /**
         * Only LEFT here; the library also has RIGHT.
         */
        LEFT
    }
}
