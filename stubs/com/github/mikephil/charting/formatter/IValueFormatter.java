// Stand-in for the chart library com.github.mikephil.charting (not served): turns an entry's value into the text drawn beside it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    /**
     * The library's method also takes a data set index and a ViewPortHandler.
     */
    String getFormattedValue(float value, Entry entry);
}
