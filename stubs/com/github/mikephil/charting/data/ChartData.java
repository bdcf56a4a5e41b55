// Stand-in for the chart library com.github.mikephil.charting (not served): the data sets of one chart and the value text
// settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> dataSets = new ArrayList<>();
    private IValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;

    /**
     * Takes one set, while the library's constructor takes any number.
     */
    public ChartData(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** The set with that label, or null. */
    public T getDataSetByLabel(String label, boolean ignorecase) {
        for (T set : dataSets) {
            if (ignorecase ? set.getLabel().equalsIgnoreCase(label) : set.getLabel().equals(label)) {
                return set;
            }
        }
        return null;
    }

    /** The stand-in reads the sets afresh at each draw, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Kept here only, while the library hands it on to every data set.
     */
    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }
}
