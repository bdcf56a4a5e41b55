/*
 * Shows a modal dialog for one saved QuickVisit row, looked up by the "appName" argument. The row
 * is fetched off the main thread, and only then are the two buttons wired up. "later" reports
 * onDialogOk. "sure" deletes the row in the background and reports onDialogDismiss. Both close
 * through the overridden dismiss, which also reports onDialogCancel.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.db.entity.QuickVisit
import com.torletor.messenger.news.youbestmatch.db.daogenerate.AppDatabase
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class BookmarkFragment : DialogFragment() {
    /**
     * Stays null until the background lookup finishes; if no row matches, "sure" deletes nothing.
     */
    private var mMarkData: QuickVisit? = null
    private var mListener: IDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.FragmentDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = View.inflate(activity, R.layout.fragment_dialog_bookmarks, null)
        dialog.setContentView(view)
        initView(view)
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val window = dialog.window!!
        val lp = window.attributes
        lp.dimAmount = 0.6f
        lp.gravity = Gravity.CENTER

        lp.alpha = 1.0f
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Color 0 gives a transparent window background, so the inflated layout's own shape shows,
        // while FLAG_DIM_BEHIND with dimAmount 0.6 darkens the screen behind it.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    private fun initView(view: View) {
        // Callers must put an "appName" string in the bundle; without it appName is null and the
        // !! below throws on the worker thread.
        val appName = arguments?.getString("appName")
        val dao = AppDatabase.getInstance().getQuickVisitDao()
        doAsync {
            mMarkData = dao.findByAppName(appName!!)
            uiThread {
                // Listeners are attached only after the lookup returns, so taps made before then
                // do nothing.
                view.findViewById<TextView>(R.id.later).setOnClickListener {
                    mListener?.onDialogOk()
                    dismiss()
                }
                view.findViewById<TextView>(R.id.sure).setOnClickListener {
                    // The delete is started and not awaited, so the listener and dismiss run at
                    // once, possibly before the row is gone.
                    doAsync {
                        if (mMarkData != null) {
                            dao.delete(mMarkData!!)
                        }
                    }
                    mListener?.onDialogDismiss()
                    dismiss()
                }
            }
        }
    }

    private fun setDialogListener(listener: IDialogListener) {
        mListener = listener
    }

    companion object {

        /**
         * The listener is kept only in the instance field, not in the arguments bundle.
         */
        fun getInstance(bundle: Bundle, listener: IDialogListener): BookmarkFragment {
            val fragment = BookmarkFragment()
            fragment.setDialogListener(listener)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Every dismissal, including both button paths, reports onDialogCancel after the button's own
     * callback.
     */
    override fun dismiss() {
        mListener?.onDialogCancel()
        super.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface IDialogListener {
        fun onDialogCancel()
        fun onDialogDismiss()
        fun onDialogOk()
    }
}
