/*
 * Shows a usage report as a line chart of daily counts and a pie chart of category shares, and
 * lets the user switch both between a week view and a month view. Each view opens LiveData queries
 * on the report DAO and observes them with the fragment as lifecycle owner. The observers turn the
 * emitted rows into chart entries, building a data set the first time and swapping values into the
 * existing one afterwards. The week view is loaded on the first onResume, and a tab click reloads
 * both charts only when the tab actually changes. The pie total query is observed first, and every
 * total it emits restarts the category query so that the remainder can become an "others" slice.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.animation.ObjectAnimator
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.bean.CategoryStat
import com.torletor.messenger.news.youbestmatch.bean.DailyReport
import com.torletor.messenger.news.youbestmatch.charts.ChartXAxisValueFormatter
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import com.torletor.messenger.news.youbestmatch.db.daogenerate.MyAppReportDataDao
import com.torletor.messenger.news.youbestmatch.utils.DateUtils
import com.torletor.messenger.news.youbestmatch.utils.DensityUtils
import com.torletor.messenger.news.youbestmatch.utils.ShareUtil
import com.evrelia.common.UsageTracker
import org.jetbrains.anko.textColor

/**
 * Implements View.OnClickListener itself, so the week, month and share views all route their
 * clicks to onClick.
 */
class ReportFragment : BaseFragment(), View.OnClickListener {

    private var lineChart: LineChart? = null
    private var pieChart: PieChart? = null
    private var dao: MyAppReportDataDao? = null
    // The queries observed now: a tab switch or a new pie total stops the ones it replaces.
    private var dayData: LiveData<List<DailyReport>>? = null
    /**
     * Pie total query; its observer opens a fresh stat query on every emission.
     */
    private var totalNum: LiveData<Int>? = null
    private var stat: LiveData<List<CategoryStat>>? = null
    private var xAxis: XAxis? = null
    private var noDataLayout: FrameLayout? = null
    private var pieChartLayout: LinearLayout? = null
    private var grayLine: View? = null
    private var context: Context? = null
    private var weekTv: TextView? = null
    private var monthTv: TextView? = null
    private var greenTv: TextView? = null
    private var switchLayout: FrameLayout? = null
    /**
     * Set in initWidgets; setUserVisibleHint sends a show event only once this is true.
     */
    private var created = false
    private var monthAnimator :ObjectAnimator? = null
    private var weekAnimator: ObjectAnimator? = null
    private var leftAxis: YAxis? = null
    /**
     * Guards onResume so the week queries are opened only on the first resume; later resumes rely
     * on the observers already registered.
     */
    private var hasInit = false

    /**
     * Slide distance of the green tab highlight in pixels, converted from 92dp.
     */
    private var transWidth = DensityUtils.dp2px(92F)

    /**
     * Left axis ceiling, starting at 45; the line observers raise it to any larger daily count,
     * and nothing here lowers it.
     */
    private var maxLeftValue = 45f

    private val animatorDuration = 300L

    /**
     * Tab ids compared in onClick, so clicking the tab that is already active does not query
     * again.
     */
    private val weekTag = 1
    private val monthTag = 2

    /**
     * Starts on the week tab, matching the week data that onResume loads.
     */
    private var currentTag = weekTag

    override fun getFragmentLayoutResId(): Int {
        return R.layout.fragment_report
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Stored for the share action, which unwraps it with !! and so needs the fragment
        // attached.
        this.context = context
    }

    override fun initWidgets() {
        created = true
        // Every query in this fragment goes through this DAO, so it must be set before onResume
        // loads data.
        dao = AppDatabase.getInstance().getMyAppReportDataDao()

        weekTv = mRootView?.findViewById(R.id.week)
        monthTv = mRootView?.findViewById(R.id.month)

        mRootView?.findViewById<TextView>(R.id.share)?.setOnClickListener(this)

        weekTv?.setOnClickListener(this)
        monthTv?.setOnClickListener(this)

        lineChart = mRootView?.findViewById(R.id.line_chart)
        // The layout must contain line_chart, because the !! here throws otherwise.
        lineChart!!.setOnTouchListener(ReportFragmentTouchListener())

        pieChart = mRootView?.findViewById(R.id.pie_chart)
        noDataLayout = mRootView?.findViewById(R.id.no_data_layout)
        pieChartLayout = mRootView?.findViewById(R.id.pie_chart_fl)
        grayLine = mRootView?.findViewById(R.id.gray_line)
        greenTv = mRootView?.findViewById(R.id.green_tv)
        switchLayout = mRootView?.findViewById(R.id.switch_fl)

        // Both charts are only styled here; their data is attached later, when the first query
        // emits.
        initPieChart()
        initLineChart()
    }

    override fun initAction() {
            // Builds the two slide animators only once, even if initAction runs again.
            if(monthAnimator == null || weekAnimator ==null) {
                // Posted, so the animators are created on a later pass of the UI thread rather
                // than during widget setup.
                switchLayout!!.post({
                    monthAnimator = ObjectAnimator.ofFloat(greenTv, "translationX", 0f, transWidth.toFloat()- DensityUtils.dp2px(17f))
                    weekAnimator = ObjectAnimator.ofFloat(greenTv, "translationX", transWidth.toFloat(), 0f)
                    monthAnimator?.duration = animatorDuration
                    weekAnimator?.duration = animatorDuration
                })
            }
    }

    override fun onResume() {
        super.onResume()
        if(!hasInit) {
            hasInit = true
            setLineChartWeekData()
            setPieChartWeekData()
        }
    }

    private fun initLineChart() {

        lineChart!!.setBackgroundColor(resources.getColor(R.color.white))

        // no description text
        val description = lineChart!!.description
        description.isEnabled = false

        val axisRight = lineChart!!.axisRight;
        axisRight.isEnabled = false

        val legend = lineChart!!.legend
        legend.isEnabled = false

        xAxis = lineChart!!.xAxis
        xAxis?.let {
            it.setTextSize(11f)
            it.textColor = resources.getColor(R.color.color_999999)
            it.setDrawGridLines(false)
            it.setDrawAxisLine(false)
            it.setValueFormatter(ChartXAxisValueFormatter())
            it.position = XAxis.XAxisPosition.BOTTOM

        }
        // Starts the chart's 2000 ms x animation now; later refreshes only call invalidate.
        lineChart!!.animateX(2000)

        leftAxis = lineChart!!.axisLeft
        leftAxis?.let {
            it.textColor = resources.getColor(R.color.color_999999)
            // Uses the initial 45; the observers later raise the maximum through mAxisMaximum.
            it.axisMaximum = maxLeftValue
            it.axisMinimum = 0f
            it.setGranularityEnabled(true)
        }

    }

    private fun initPieChart() {
        // In percent mode, the PercentFormatter set in initPieChartDataSet shows each slice as its
        // share of the sum of all slices.
        pieChart?.setUsePercentValues(true)
        pieChart?.description?.isEnabled = false

        pieChart?.dragDecelerationFrictionCoef = 0.95f

        pieChart?.setDrawCenterText(false)

        pieChart?.setExtraOffsets(10f, 0f, 10f, 0f)

        pieChart?.isDrawHoleEnabled = true
        pieChart?.setHoleColor(Color.WHITE)

        // The hole covers half the radius, which turns the pie into a ring.
        pieChart?.holeRadius = 50f
        pieChart?.transparentCircleRadius = 0f
        pieChart?.rotationAngle = 0f

        pieChart?.isRotationEnabled = false
        pieChart?.isHighlightPerTapEnabled = true

        pieChart?.legend?.isEnabled = false

        pieChart?.animateY(1400, Easing.EasingOption.EaseInCirc)

    }

    private fun setPieChartWeekData() {
        // One less than the weekday number: if currentDayOfWeek returns 4, the stat query gets the
        // string "-3 day".
        val day = DateUtils.currentDayOfWeek() - 1

        // Captured by the nested observer and reused across emissions, so it is cleared before
        // each rebuild.
        val entries = ArrayList<PieEntry>()

        // Drops the old total and stat queries before opening new ones, so observers from the
        // month view stop feeding the pie after a switch to week.
        totalNum?.removeObservers(this@ReportFragment)
        stat?.removeObservers(this@ReportFragment)
        totalNum = dao?.getPieChartTotalNumByWeek()

        totalNum?.observe(this@ReportFragment, Observer<Int>{
            total ->

            stat?.removeObservers(this@ReportFragment)
            stat = dao?.getPieChart3ByWeek("-" + day + " day")

            stat?.observe(this@ReportFragment, Observer<List<CategoryStat>>{
                list ->

                entries.clear()

                // A null or empty list yields one placeholder slice, which percent mode shows as
                // 100%.
                if (list != null && list.isNotEmpty()) {

                    var num = 0
                    for(stat in list){
                        num = num + stat.count
                        entries.add(PieEntry(stat.count.toFloat(), stat.label))
                    }

                    // total!! throws if the total query emits null. Only a positive remainder
                    // becomes an "others" slice: a total of 50 with listed counts 20, 15 and 5
                    // gives an "others" slice of 10.
                    if(total!! - num >0){
                        entries.add(PieEntry((total - num).toFloat(), getString(R.string.others)))
                    }

                } else {
                    entries.add(PieEntry(100f, "no data"))
                }

                // After the first build, the existing data set is reused and labels are truncated
                // here; the first build truncates them inside initPieChartDataSet.
                if (pieChart?.data != null && pieChart!!.data.dataSetCount > 0) {

                    for (entry in entries) {
                        // Shortens labels longer than 6 characters before refreshing: a
                        // 10-character label keeps its first 6 characters plus "...".
                        if (entry.label.length > 6) {
                            entry.label = entry.label.substring(0, 6) + "..."
                        }
                    }

                    //刷新饼图
                    val set = pieChart!!.data.getDataSetByLabel("pieChart", true) as PieDataSet
                    set.values = entries
                    pieChart!!.data.notifyDataChanged()
                    pieChart!!.notifyDataSetChanged()
                    pieChart?.invalidate()
                } else {
                    initPieChartDataSet(entries)
                }

            })

        })



    }

    /**
     * Creates the pie data set the first time data arrives, truncating labels the same way as the
     * refresh path.
     */
    private fun initPieChartDataSet(entries: ArrayList<PieEntry>) {
        for (entry in entries) {
            if (entry.label.length > 6) {
                entry.label = entry.label.substring(0, 6) + "..."
            }
        }

        val dataSet = PieDataSet(entries, "pieChart")
        // Leaves 3 units of space between slices, and shifts a tapped slice outward by 5.
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f

        // add a lot of colors
        val colors = ArrayList<Int>()
        // Only four colors are listed; MPAndroidChart cycles them by index, so a fifth slice
        // reuses the first color.
        colors.add(resources.getColor(R.color.color_3c90fd))
        colors.add(resources.getColor(R.color.color_1dc092))
        colors.add(resources.getColor(R.color.color_e18f2b))
        colors.add(resources.getColor(R.color.color_963ce5))
        dataSet.colors = colors

        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.25f
        // Values are drawn outside the slices; the two valueLinePart1 settings shape the line that
        // joins each value to its slice.
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        val data = PieData(dataSet)

        data.setValueFormatter(PercentFormatter())

        data.setValueTextSize(11f)
        data.setValueTextColor(Color.BLACK)

        pieChart?.setData(data)
    }

    private fun setLineChartWeekData() {

        // Unlike the pie, this keeps the raw weekday number and subtracts one when it builds the
        // query string.
        val day = DateUtils.currentDayOfWeek()

        xAxis?.let {
            it.valueFormatter = ChartXAxisValueFormatter()
            // The week axis spans 0 to 7, and 0 is taken by the origin point added below.
            it.axisMaximum = 7f
            it.axisMinimum = 0f

        }

        val entries = ArrayList<Entry>()

        // Stops the previous line query, for example the month query, before observing the week
        // query.
        dayData?.removeObservers(this@ReportFragment)
        // With day 4 this passes "-3 day" to the DAO, the same offset string the week pie uses.
        dayData = dao?.getLineDataByWeek("-" + (day - 1) + " day")

        dayData?.observe(this@ReportFragment, Observer<List<DailyReport>>
        { reports ->

            if (reports != null && reports.isNotEmpty()) {

                // Only this week observer toggles the no-data layout; the month observer leaves
                // the visibility as it was.
                setViewsVisibility(true)

                entries.clear()

                // An origin point at (0, 0) anchors the line, so one day of data still draws a
                // segment.
                entries.add(Entry(0f, 0f))

                for (dailyReport in reports) {

                    // raise the left axis maximum to fit the larger value
                    if (dailyReport.count > maxLeftValue) {

                        // Dividing by 10 and multiplying back gives the count itself: a count of
                        // 60 against a ceiling of 45 sets the axis maximum and maxLeftValue to 60.
                        val average = (dailyReport.count).toFloat() / 10

                        leftAxis?.mAxisMaximum = (average * 10)

                        maxLeftValue = (dailyReport.count).toFloat()
                    }

                    // The x position is the weekday index that DateUtils derives from the row's
                    // date.
                    var key = DateUtils.dayOfWeek(dailyReport.date)

                    entries.add(Entry(key.toFloat(), dailyReport.count.toFloat()))

                }

                if (lineChart?.data != null && lineChart!!.data.dataSetCount > 0) {
                    // Found by the label "weekSet", matched case-sensitively, which
                    // initLineChartDataSet assigns.
                    val set = lineChart!!.data.getDataSetByLabel("weekSet", false) as LineDataSet
                    set.values = entries
                    lineChart!!.data.notifyDataChanged()
                    lineChart!!.notifyDataSetChanged()
                    lineChart?.invalidate()
                } else {
                    initLineChartDataSet(entries)
                }
            } else {
                setViewsVisibility(false)
            }

        })

    }
    /**
     * Shows either the charts and the switch or the no-data layout, never both.
     */
    private fun setViewsVisibility(hasData:Boolean){
        if(hasData){
            noDataLayout?.visibility = View.GONE
            pieChartLayout?.visibility = View.VISIBLE
            grayLine?.visibility = View.VISIBLE
            lineChart?.visibility = View.VISIBLE
            switchLayout?.visibility = View.VISIBLE
        }else{
            noDataLayout?.visibility = View.VISIBLE
            pieChartLayout?.visibility = View.GONE
            grayLine?.visibility = View.GONE
            lineChart?.visibility = View.GONE
            switchLayout?.visibility = View.GONE
        }
    }

    /**
     * Creates the single line data set; it is labelled weekSet, and the month view reuses it as
     * well.
     */
    private fun initLineChartDataSet(entries: ArrayList<Entry>) {

        val set = LineDataSet(entries, "weekSet")

        set.setDrawValues(false)
        // Draws a filled area under the line, using the 65 alpha and the green fill set below,
        // with no value labels and no point circles.
        set.setDrawFilled(true)
        set.setDrawCircles(false)

        set.axisDependency = YAxis.AxisDependency.LEFT
        set.color = resources.getColor(R.color.color_1dc092)
        set.lineWidth = 2f

        set.circleRadius = 3f // the radius of the node circle
        set.fillAlpha = 65
        set.fillColor = resources.getColor(R.color.color_1dc092)
        set.highLightColor = resources.getColor(R.color.color_1dc092)
        // Highlighting is off, so taps on the line select nothing.
        set.isHighlightEnabled = false
        set.setDrawCircleHole(false)

        val data = LineData(set)
        data.setValueTextColor(Color.WHITE)
        data.setValueTextSize(9f)

        lineChart!!.data = data
    }

    /**
     * Month counterpart of setLineChartWeekData: it uses a parameterless query and never changes
     * the visibility of views.
     */
    private fun setLineChartMonthData() {

        // The axis runs from 0 to the number of days in the month, for example 0 to 30 in a 30-day
        // month.
        val day = DateUtils.daysOfCurrentMonth()

        xAxis?.let {
            it.axisMaximum = day.toFloat()
            it.axisMinimum = 0f
        }

        val entries = ArrayList<Entry>()

        // Replacing dayData stops the week query from overwriting the month line.
        dayData?.removeObservers(this@ReportFragment)
        dayData = dao?.getLineDataByMonth()

        dayData?.observe(this@ReportFragment, Observer<List<DailyReport>>
        { reports ->

            // Each emission rebuilds the line, starting from the origin point.
            entries.clear()
            entries.add(Entry(0f, 0f))

            // A null list leaves only the origin point in entries.
            if (reports != null) {

                for (dailyReport in reports) {

                    // raise the left axis maximum to fit the larger value
                    if (dailyReport.count > maxLeftValue) {

                        // As in the week view, a count of 60 against a ceiling of 45 raises both
                        // the axis maximum and maxLeftValue to 60.
                        val average = (dailyReport.count).toFloat() / 10

                        leftAxis?.mAxisMaximum = (average * 10)

                        maxLeftValue = (dailyReport.count).toFloat()

                    }

                    // The x position here is the day of the month of the row's date.
                    val key = DateUtils.dayOfMonth(dailyReport.date)

                    entries.add(Entry(key.toFloat(), dailyReport.count.toFloat()))

                }
            }

            if (lineChart?.data != null && lineChart!!.data.dataSetCount > 0) {
                // Fetches the same weekSet data set, here ignoring case, so the week and month
                // views share one line.
                val set = lineChart!!.data.getDataSetByLabel("weekSet", true) as LineDataSet
                set.values = entries
                lineChart!!.data.notifyDataChanged()
                lineChart!!.notifyDataSetChanged()
                lineChart?.invalidate()

            } else {
                initLineChartDataSet(entries)
            }

        })

    }

    /**
     * Month counterpart of setPieChartWeekData without a day offset; a null list keeps the
     * previous entries, while an empty list with a positive total yields a single "others" slice.
     */
    private fun setPieChartMonthData() {

        val entries = ArrayList<PieEntry>()

        totalNum?.removeObservers(this@ReportFragment)
        stat?.removeObservers(this@ReportFragment)
        totalNum = dao?.getPieChartTotalNumByMonth()

        totalNum?.observe(this@ReportFragment, Observer<Int>{
            total ->

            stat?.removeObservers(this@ReportFragment)
            // Reopened on each total emission, like the week category query.
            stat = dao?.getPieChart3ByMonth()

            stat?.observe(this@ReportFragment, Observer<List<CategoryStat>>{
                list ->

                if (list != null) {
                    entries.clear()

                    var num = 0

                    for (stat in list) {
                        num = num + stat.count
                        entries.add(PieEntry(stat.count.toFloat(), stat.label))
                    }

                    // As in the week view, total!! throws on a null total, and only a positive
                    // remainder becomes an "others" slice.
                    if(total!! - num >0){
                        entries.add(PieEntry((total - num).toFloat(), getString(R.string.others)))
                    }
                }

                // With a null list and no chart data yet, an empty data set is created.
                if (pieChart?.data != null && pieChart!!.data.dataSetCount > 0) {

                    for (entry in entries) {
                        if (entry.label.length > 6) {
                            entry.label = entry.label.substring(0, 6) + "..."
                        }
                    }

                    //刷新饼图
                    val set = pieChart!!.data.getDataSetByLabel("pieChart", true) as PieDataSet
                    set.values = entries
                    pieChart!!.data.notifyDataChanged()
                    pieChart!!.notifyDataSetChanged()
                    pieChart?.invalidate()
                } else {
                    initPieChartDataSet(entries)
                }

            })

        })

    }

    /**
     * Each tab branch switches the current tab first, then reloads both charts and animates the
     * highlight; the share branch runs on every click.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.week -> {
                if(currentTag!=weekTag) {
                    currentTag =weekTag
                    setLineChartWeekData()
                    setPieChartWeekData()
                    setTabSelected(true)
                }
            }
            R.id.month -> {
                if(currentTag!=monthTag) {
                    currentTag= monthTag
                    setLineChartMonthData()
                    setPieChartMonthData()
                    setTabSelected(false)
                }
            }
            R.id.share -> {
                // Shares the report text through ShareUtil, then records a share event.
                ShareUtil.share(context!!,getString(R.string.report_share_term))
                UsageTracker.instance.trackEvent(UsageTracker.instance.getReportShare())
            }
        }
    }

    /**
     * Runs one slide animator and swaps the white and grey text colors between the two tabs.
     */
    private fun setTabSelected(selectedWeek:Boolean){
        if(selectedWeek){
            weekAnimator?.start()
            weekTv?.textColor = resources.getColor(R.color.white)
            monthTv?.textColor = resources.getColor(R.color.color_666666)
        }else{
            monthAnimator?.start()
            weekTv?.textColor = resources.getColor(R.color.color_666666)
            monthTv?.textColor = resources.getColor(R.color.white)
        }
    }

    companion object {
        /**
         * Returns a new fragment on every call.
         */
        fun getInstance(): ReportFragment {
            return ReportFragment()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The pager can call this before initWidgets; the created flag stops a show event from
        // being tracked before the view exists.
        if(created) {
            if (isVisibleToUser) {
                UsageTracker.instance.trackEvent(UsageTracker.instance.getReportShow())
            }
        }
    }
}
