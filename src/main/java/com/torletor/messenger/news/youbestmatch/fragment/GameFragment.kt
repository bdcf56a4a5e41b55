/*
 * Shows game entries in a three-column grid whose data comes from a GameViewModel scoped to the
 * host activity. initWidgets builds the RecyclerView and adapter. initAction starts the fetch and
 * observes the LiveData, which relies on mAdapter already existing. Each emitted list replaces the
 * adapter contents and scrolls back to the top. A usage event is recorded each time the fragment
 * becomes visible to the user.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator

import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.GameAdapter
import com.torletor.messenger.news.youbestmatch.viewmodel.GameViewModel
import com.evrelia.common.UsageTracker

class GameFragment : BaseFragment() {

    companion object {

        fun getInstance(): GameFragment {
            return GameFragment()
        }
    }

    var mViewModel: GameViewModel? = null

    var mRecycler: RecyclerView? = null

    var mAdapter: GameAdapter? = null

    var mCreated = false

    var mContext: Context? = null

    /**
     * The context is captured here because initWidgets uses it with !!, so widget setup must
     * happen after attach.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    override fun getFragmentLayoutResId(): Int {
        return R.layout.fragment_quick_visit
    }

    override fun initWidgets() {
        mRecycler = mRootView?.findViewById(R.id.quick_recycler)
        // Turn off all item animations
        mRecycler?.itemAnimator?.addDuration = 0
        mRecycler?.itemAnimator?.changeDuration = 0
        mRecycler?.itemAnimator?.moveDuration = 0
        mRecycler?.itemAnimator?.removeDuration = 0
        (mRecycler?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mRecycler?.layoutManager = GridLayoutManager(mContext, 3)
        mAdapter = GameAdapter(mContext!!)

        mRecycler?.adapter = mAdapter

        mCreated = true
    }

    override fun initAction() {
        // Scoping to the activity lets the same ViewModel instance, and its data, outlive this
        // fragment's recreation.
        mViewModel =
            ViewModelProviders.of(activity!!).get(GameViewModel::class.java)
        mViewModel?.fetchGameData()
        // The observer is bound to this fragment's lifecycle. notifyDataSetChanged forces a full
        // rebind even when submitList finds no differences.
        mViewModel?.getGameDatas()?.observe(this, Observer { list ->
            mAdapter?.submitList(list)
            mAdapter?.notifyDataSetChanged()
            mRecycler?.smoothScrollToPosition(0)
        })
    }

    /**
     * The show event fires only on a transition to visible, not when the fragment is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            UsageTracker.recordEvent(UsageTracker.gameShow)
        }
    }

}
