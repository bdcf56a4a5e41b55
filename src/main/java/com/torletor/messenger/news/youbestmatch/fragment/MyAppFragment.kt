/*
 * Shows the user's app list, switching between a titled RecyclerView and an empty-state layout
 * depending on the list a MyAppViewModel publishes. initWidgets finds the views, wires the add
 * button and builds a popup. initAction then fetches the ViewModel, requests data and observes the
 * list. Callbacks from the adapter and from RemoveAppHelper each ask the ViewModel to fetch again,
 * with differing arguments. When the page becomes visible after its widgets exist, show counts go
 * to UsageTracker.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.MyAppAdapter
import com.torletor.messenger.news.youbestmatch.mgr.ABTest
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.RemoveAppHelper
import com.torletor.messenger.news.youbestmatch.utils.ResultCodes
import com.torletor.messenger.news.youbestmatch.viewmodel.MyAppViewModel
import com.torletor.messenger.news.youbestmatch.views.CannotDrawCrashImageView
import com.evrelia.common.UsageTracker

import org.jetbrains.anko.sdk25.coroutines.onClick

class MyAppFragment : BaseFragment(), MyAppAdapter.CloseListener, RemoveAppHelper.RemoveListener {

    /**
     * view model of my app
     */
    private var viewModel: MyAppViewModel? = null

    /**
     * context of activity
     */
    private var mContext: android.content.Context? = null

    /**
     * titles' view
     */
    private var titleApp: TextView? = null
    /**
     * Column headers shown and hidden together with the list by setViewsVisible.
     */
    private var titleOpen: TextView? = null
    private var titleTimes: TextView? = null

    /**
     * recycler view of app list
     */
    private var recyclerView: RecyclerView? = null

    /**
     * views when list has no data
     */
    private var noDataLayout: NestedScrollView? = null

    /**
     * loading image view
     */
    private var loadingImage: CannotDrawCrashImageView? = null

    /**
     * true when created
     */
    private var created = false

    /**
     * popupwindow
     */
    private var popupWindow: PopupWindow? = null
    private var popupView: View? = null

    companion object {
        /**
         * create a new fragment
         */
        fun getInstance(): MyAppFragment {
            return MyAppFragment()
        }
    }

    /**
     * mContext is kept from attach onward; the add button and initAction read it with !!, so they
     * rely on the fragment being attached.
     */
    override fun onAttach(context: android.content.Context?) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun getFragmentLayoutResId(): Int {
        return R.layout.fragment_my_app
    }

    override fun initWidgets() {
        recyclerView = mRootView!!.findViewById(R.id.app_recycler)
        titleApp = mRootView!!.findViewById(R.id.title_app)
        titleOpen = mRootView!!.findViewById(R.id.title_open)
        titleTimes = mRootView!!.findViewById(R.id.title_times)
        noDataLayout = mRootView!!.findViewById(R.id.no_data_layout)
        loadingImage = mRootView!!.findViewById(R.id.loading_iv)

        val add = mRootView!!.findViewById<TextView>(R.id.add_action)
        add.onClick {
            // Opens the search screen for a result; the request code comes from ResultCodes.
            ActivityLauncher.startMyAppSearchActivity(mContext!!, ResultCodes.ADD_APP_OF_ICON_RES_ID)
        }

        // Marks the views as ready so setUserVisibleHint only counts shows once initWidgets has
        // run.
        created = true

        // Inflated with a null parent, so the root layout params of pop_layout are not applied;
        // the size is instead set to wrap content on the next line.
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_layout, null)
        popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow!!.contentView = popupView
        popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow!!.isClippingEnabled = false
        // Focusable plus outside-touchable lets a tap outside dismiss the popup; the transparent
        // background drawable is set so that outside touches are handled.
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
    }

    override fun initAction() {
        // Scoped to the host activity, so fragments of the same activity share this ViewModel;
        // activity!! throws if the fragment is detached.
        viewModel = ViewModelProviders.of(activity!!).get(MyAppViewModel::class.java)
        viewModel?.fetchMyAppData(true)
        val adapter = MyAppAdapter(this, mContext!!)
        recyclerView?.adapter = adapter
        // Each new list swaps the screen state; a null value would throw at it!!.
        viewModel?.getAppList()?.observe(this, Observer {
            if (it!!.isEmpty()) {
                setViewsVisible(false)
            } else {
                setViewsVisible(true)
                // Scrolls to the top before the new list is handed to the adapter.
                recyclerView?.smoothScrollToPosition(0)
                adapter.submitList(it)
            }
            // The loading image is hidden after the first emission, whether the list is empty or
            // not.
            loadingImage?.visibility = View.GONE
        })
    }

    /**
     * hasData true shows the headers and list and hides the empty layout; false does the reverse.
     */
    private fun setViewsVisible(hasData: Boolean) {
        if (hasData) {
            titleApp?.visibility = View.VISIBLE
            titleTimes?.visibility = View.VISIBLE
            titleOpen?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
            noDataLayout?.visibility = View.GONE
        } else {
            titleApp?.visibility = View.GONE
            titleTimes?.visibility = View.GONE
            titleOpen?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            noDataLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Only this callback fetches with false as its sole argument; onQuick and onRemove pass true.
     */
    override fun onAdClose() {
        viewModel?.fetchMyAppData(false)
    }

    override fun onQuick() {
        viewModel?.fetchMyAppData(true)
    }

    /**
     * Same fetch as onQuick but with an extra false argument.
     */
    override fun onGuideClose() {
        viewModel?.fetchMyAppData(true, false)
    }

    /**
     * The clicked view is handed to RemoveAppHelper, which reports back through onRemove.
     */
    override fun onDelete(view: View) {
        RemoveAppHelper(this, view).removeApp()
    }

    override fun onRecommendClose() {
        mContext?.let {
            ActivityLauncher.startQuickVisitAllActivity(it, "SocialMedia", ResultCodes.QUICK_VISIT_MY_APP_REQUEST_CODE)
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The framework may call this before the view exists, so counts wait for created; the
        // second count is made only when the launch experiment is on.
        if (created && isVisibleToUser) {
            UsageTracker.instance.count(UsageTracker.instance.myAppShow)
            if (ABTest.getLaunchExperiment().isOn()) {
                UsageTracker.instance.count(UsageTracker.instance.recommendSocialAppShow)
            }
        }
    }

    /**
     * Reloads the list after RemoveAppHelper reports a removal.
     */
    override fun onRemove() {
        viewModel?.fetchMyAppData(true)
    }
}
