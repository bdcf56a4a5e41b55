/*
 * Formats X-axis labels for a chart. When the axis range is below 8, the values 1 to 7 become
 * localized weekday names, Monday to Sunday, and any other value gets an empty label. Wider axes
 * show the text before the decimal point, so 12.0 becomes "12".
 */
package com.torletor.messenger.news.youbestmatch.charts

import android.app.Application

import com.daltedex.business.bbase
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.torletor.messenger.news.youbestmatch.R

class ChartXAxisValueFormatter : IAxisValueFormatter {

    /**
     * The weekday labels are read from application resources once, when the formatter is created.
     */
    private val context: Application = bbase.app()

    private val mWeekDayList = listOf(context.getString(R.string.mon),
                                     context.getString(R.string.tue),
                                     context.getString(R.string.wed),
                                     context.getString(R.string.thu),
                                     context.getString(R.string.fri),
                                     context.getString(R.string.sat),
                                     context.getString(R.string.sun))

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {

        var text = ""

        // The axis must not be null, because the !! throws otherwise.
        if (axis!!.mAxisRange < 8) {
            text = when(value){
                1f -> mWeekDayList[0]
                2f -> mWeekDayList[1]
                3f -> mWeekDayList[2]
                4f -> mWeekDayList[3]
                5f -> mWeekDayList[4]
                6f -> mWeekDayList[5]
                7f -> mWeekDayList[6]
                else -> ""
            }
        } else {
            text = "$value".split(".")[0]
        }
        return text
    }

}
