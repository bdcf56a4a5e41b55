// Stand-in for the chart library com.github.mikephil.charting (not served): a value already in percent, shown with one decimal and "%".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

public class PercentFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry) {
        // No thousands grouping, unlike the library's DecimalFormat pattern.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
