/*
 * Shows the exit screen and finishes the host activity once the fragment has stayed resumed for
 * two seconds. Each resume posts the timer and each pause withdraws it, so the finish fires only
 * after a full 2000 ms in the foreground.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.support.v4.app.Fragment
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torletor.messenger.news.youbestmatch.R

class ExitFragment : Fragment() {

    private val mHandler = Handler()

    companion object {
        fun newInstance(): ExitFragment {
            val args = Bundle()
            val fragment = ExitFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_adexit, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Drops any earlier pending finish, so repeated resumes leave exactly one timer.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            activity?.finish()
        }, 2000)
    }

    override fun onPause() {
        super.onPause()
        // Cancels the timer so that leaving the screen early does not finish the activity later.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
