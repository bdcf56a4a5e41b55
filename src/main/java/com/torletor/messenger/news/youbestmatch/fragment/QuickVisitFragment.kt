/*
 * Shows a four-column grid of quick-visit entries backed by a QuickVisitViewModel scoped to the
 * host activity. initWidgets builds the RecyclerView and adapter, then initAction gets the view
 * model, asks it to fetch, and observes its list. Each emitted list replaces the adapter contents
 * and scrolls to the top. Closing the adapter's guide triggers another fetch, which arrives
 * through the same observer.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.QuickVisitAdapter
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData
import com.torletor.messenger.news.youbestmatch.viewmodel.QuickVisitViewModel
import com.evrelia.common.UsageTracker

class QuickVisitFragment : BaseFragment(), QuickVisitAdapter.CloseListener {
    /**
     * The reloaded list comes back through the observer registered in initAction, not through this
     * call.
     */
    override fun onGuideClose() {
        mViewModel?.fetchQuickVisitData()
    }

    companion object {
        fun getInstance(): QuickVisitFragment {
            return QuickVisitFragment()
        }
    }

    var mContext: Context? = null
    /**
     * Set only at the end of initWidgets, so the show event is not logged when setUserVisibleHint
     * runs before the widgets exist.
     */
    var mCreated: Boolean = false
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    var mViewModel: QuickVisitViewModel? = null
    var mRecycler: RecyclerView? = null
    var mAdapter: QuickVisitAdapter? = null

    override fun getFragmentLayoutResId(): Int {
        return R.layout.fragment_quick_visit
    }

    override fun initWidgets() {
        mRecycler = mRootView?.findViewById(R.id.quick_recycler)

        // Zero durations make each list swap appear at once.
        mRecycler?.itemAnimator?.addDuration = 0
        mRecycler?.itemAnimator?.changeDuration = 0
        mRecycler?.itemAnimator?.moveDuration = 0
        mRecycler?.itemAnimator?.removeDuration = 0
        (mRecycler?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


        // Four columns per row.
        mRecycler?.layoutManager = GridLayoutManager(mContext, 4)
        // The `!!` needs onAttach to have stored a non-null context first, otherwise this throws.
        mAdapter = QuickVisitAdapter(mContext!!, this)
        mRecycler?.adapter = mAdapter


        mCreated = true
    }

    override fun initAction() {
        // Scoped to the activity, so other fragments of that activity get the same view model
        // instance.
        mViewModel = ViewModelProviders.of(activity!!).get(QuickVisitViewModel::class.java)
        mViewModel?.fetchQuickVisitData()
        // The observer is tied to this fragment's lifecycle, and its null-safe calls do nothing if
        // initWidgets has not created the adapter and recycler.
        mViewModel?.getSocialDatas()?.observe(this, Observer<List<QuickVisitListData>> {
            mAdapter?.submitList(it)
            mAdapter?.notifyDataSetChanged()
            mRecycler?.smoothScrollToPosition(0)
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mCreated && isVisibleToUser) {
            UsageTracker.logEvent(UsageTracker.quickVisitShow)
        }
    }
}
