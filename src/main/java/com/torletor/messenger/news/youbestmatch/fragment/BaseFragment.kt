/*
 * Gives every page the same creation order and the same show and hide reporting. Subclasses supply
 * only a layout id and two setup hooks, which run once the root view exists. Reporting is keyed on
 * userVisibleHint, so a page used outside a pager, whose hint keeps its default of true, reports
 * on every resume and pause.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltedex.matrix.tracer.core.impl.DataCollectImpl
import com.daltedex.matrix.tracer.visibility.isHumanVisible

/**
 * Base of the pages: inflates the layout the subclass names into mRootView, then runs
 * initWidgets() and initAction(). Both run after onAttach, so the context is set by then.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Null until onCreateView runs; initWidgets and initAction can read it because they run after
     * the assignment.
     */
    protected var mRootView: View? = null

    abstract fun getFragmentLayoutResId(): Int

    abstract fun initWidgets()

    abstract fun initAction()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        mRootView = inflater.inflate(getFragmentLayoutResId(), container, false)
        initWidgets()
        initAction()
        return mRootView
    }

    /** The page reports its show and hide to the tracer: pager switches while its view is on screen, resume and pause. */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Compared before super updates userVisibleHint, so only a real change reports; setting
        // true twice reports once.
        if (isVisibleToUser != userVisibleHint && isHumanVisible()) trackPage(isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        // Only the page the pager marks visible reports here, so off-screen pages that the pager
        // keeps resumed stay silent.
        if (userVisibleHint) trackPage(true)
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint) trackPage(false)
    }

    private fun trackPage(shown: Boolean) {
        // The simple class name is the page name, so two subclasses with the same simple name
        // report as one page.
        val name = javaClass.simpleName
        if (shown) DataCollectImpl.getInstance().onPageShow(name, null, null, null)
        else DataCollectImpl.getInstance().onPageHide(name, null, null, null)
    }
}
