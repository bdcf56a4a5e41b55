/*
 * Shows a centered, dimmed, cancelable dialog that asks the user to grant a permission and reports
 * their choice back to a caller. The caller builds it through getIns, which stores an
 * IDialogListener. Tapping the set button calls onSetPermissionClick and then dismisses the
 * dialog. Every dismissal ends in onDismiss, which calls onDiaDismiss. Usage events are recorded
 * when the dialog is shown and when the set button is tapped.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.mgr.ABTest
import com.evrelia.common.UsageTracker

class FloatPermissionFrg : DialogFragment() {

    private var mListener: IDialogListener? = null


    /**
     * This runs for every way the dialog closes: the close icon, the set button, the back key or a
     * touch outside. So when set is tapped, onDiaDismiss follows onSetPermissionClick.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        mListener?.onDiaDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dia = Dialog(activity!!, R.style.FragmentDialogStyle)
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val contentView = View.inflate(activity, R.layout.fragment_float_pers_dialog, null)
        dia.setContentView(contentView)

        initView(contentView)


        dia.setCancelable(true)
        dia.setCanceledOnTouchOutside(true)
        // The window dims what is behind it to 60%, is centered and wraps its content. Its
        // background is made transparent, so only the inflated layout's own background shows.
        val params = dia.window!!.attributes
        params.dimAmount = 0.6f
        params.gravity = Gravity.CENTER
        params.alpha = 1f
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dia.window!!.attributes = params
        dia.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dia.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // One show event is recorded each time a dialog is created.
        UsageTracker.recordEvent(UsageTracker.popupPermissionShow)

        return dia
    }

    private fun initView(contentView: View) {

        // When the flag is off, the image defined in the layout stays as it is.
        if (ABTest.showFloatBall) {
            contentView.findViewById<ImageView>(R.id.iv_windowpop).setImageResource(R.mipmap.pic_pop_up_window)
        }

        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the host has
        // saved its state.
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { v ->
            dismissAllowingStateLoss()
        }

        // The listener is called before dismissing, so the caller's click handler runs ahead of
        // onDiaDismiss.
        contentView.findViewById<TextView>(R.id.tv_set).setOnClickListener { v ->
            mListener?.onSetPermissionClick()
            dismissAllowingStateLoss()
            UsageTracker.recordEvent(UsageTracker.popupPermissionClick)
        }
    }

    companion object {
        /**
         * The listener is kept only in a field, not in the fragment's arguments.
         */
        fun getIns(listener: IDialogListener): FloatPermissionFrg {
            val frg = FloatPermissionFrg()
            frg.mListener = listener
            return frg
        }
    }

    interface IDialogListener {
        fun onSetPermissionClick()

        fun onDiaDismiss()
    }

}
