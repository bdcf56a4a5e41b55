/*
 * Search screen that filters entries from an activity-scoped NormalSearchViewModel as the user
 * types and reports back to an IMyAppSearchListener. getInstance sets that listener. A fragment
 * created any other way has no listener, and its callbacks then do nothing. initWidgets hands the
 * adapter the unselected entries and wires the text box to the adapter's filter. The adapter then
 * reports each result through searchData and onItemClicked. The keyboard is shown on resume and
 * when the fragment is unhidden, and search is disabled when it is hidden.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.ActionSearchAdapter
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData
import com.torletor.messenger.news.youbestmatch.interfacess.IMyAppSearchListener
import com.torletor.messenger.news.youbestmatch.interfacess.ItemClickListener
import com.torletor.messenger.news.youbestmatch.viewmodel.NormalSearchViewModel

class SearchActionFragment : BaseFragment(), View.OnClickListener, ActionSearchAdapter.SearchListener, ItemClickListener<NormalSearchData> {
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: ActionSearchAdapter? = null
    private var mViewModel: NormalSearchViewModel? = null

    override fun initWidgets() {
        mViewModel = ViewModelProviders.of(activity!!).get(NormalSearchViewModel::class.java)
        val backView: TextView? = mRootView?.findViewById(R.id.back)
        backView?.setOnClickListener(this)

        // Must be assigned here because onResume and the keyboard helpers dereference it with
        // `!!`.
        et = mRootView!!.findViewById(R.id.search_name)
        // The adapter below gets a filtered copy of the LiveData value as it stands now. Later
        // updates to that LiveData do not reach it, and a null value passes null.
        mRecyclerView = mRootView!!.findViewById(R.id.action_rv)
        // Only entries whose flag is not set are offered in the search list
        mAdapter = ActionSearchAdapter(activity, mViewModel?.getDatas()?.value?.filter { !(it.select.get() as Boolean) }, this, this)
        et?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke reruns the adapter's Filter on the whole current text.
                mAdapter?.filter?.filter(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        mRecyclerView?.adapter = mAdapter
    }

    override fun initAction() {

    }

    private var mListener: IMyAppSearchListener? = null
    private var et: EditText? = null
    override fun onResume() {
        super.onResume()

        // The keyboard is shown only if the text box actually took focus.
        if (et!!.requestFocus()) {
            showSoftKeyboard()

        }
    }

    /**
     * Unhiding shows the keyboard again, and hiding tells the listener to disable search.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showSoftKeyboard()
        } else {
            mListener?.setSearchEnabled(false)
        }
    }

    override fun getFragmentLayoutResId(): Int {
        return R.layout.fragment_search_action
    }

    /**
     * Private, so getInstance is the only place the listener is supplied.
     */
    private fun setListener(listener: IMyAppSearchListener) {
        this.mListener = listener
    }


    companion object {
        fun getInstance(listener: IMyAppSearchListener): SearchActionFragment {
            val fragment = SearchActionFragment()
            fragment.setListener(listener)
            return fragment
        }
    }

    override fun onItemClicked(data: NormalSearchData) {
        hideSoftKeyboard()
        mListener?.onSearchResult(data)
    }

    /**
     * The listener is told first, then the keyboard is hidden.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.back) {
            mListener?.onBackClicked()
            hideSoftKeyboard()
        }
    }

    /**
     * The flag is inverted: valid = true gives setSearchEnabled(false), and valid = false gives
     * setSearchEnabled(true).
     */
    override fun searchData(valid: Boolean) {
        if (valid) mListener?.setSearchEnabled(false)
        else mListener?.setSearchEnabled(true)
    }

    private fun showSoftKeyboard() {
        // If the fragment has no activity, the non-null cast throws rather than returning null.
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager?.showSoftInput(et!!, 0)
    }

    private fun hideSoftKeyboard() {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when the input method reports it is active. It uses the text
        // box's window token.
        if (inputManager?.isActive!!)
            inputManager.hideSoftInputFromWindow(et!!.windowToken, 0);
    }
}
