/*
 * Shows a centred dialog that the user cannot cancel, names a game, and fills an embedded material
 * slot; after three seconds it closes itself and opens the game's web activity. Callers build it
 * through getIns with a bundle of web, appName, appIcon and header strings, plus a listener.
 * onCreateDialog inflates the layout, binds adView, starts loadAd and then initView, whose delayed
 * task closes the dialog. A material delivered to loadAd's callbacks is kept in embeddedMaterial
 * so that onDismiss can destroy it before it calls onDialogCancel on the listener.
 */
package com.torletor.messenger.news.youbestmatch.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.daltedex.business.base.AccountConfig
import com.daltedex.business.bbase
import com.daltedex.business.func.hades.BBaseMaterialViewCompat
import com.daltedex.business.func.hades.HadesManager
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.views.AdNativeView
import com.evrelia.common.UsageTracker
import com.evrelia.common.ads.ADConstant

class GameJumpFragment : DialogFragment() {


    /**
     * Set only through getIns. onDismiss notifies it and does nothing when it is null.
     */
    private var dialogListener: IDialogListener? = null
    /**
     * Bound in onCreateDialog. The loadAd callbacks set it to GONE on failure and VISIBLE on
     * success.
     */
    private var adView: BBaseMaterialViewCompat? = null
    /**
     * Holds the material from a successful fetch until onDismiss passes it to destroy. It stays
     * null if no material arrived.
     */
    private var embeddedMaterial: IEmbeddedMaterial? = null

    companion object {
        /**
         * The listener is a plain field, not in the bundle, so a fragment that the system rebuilds
         * from its arguments comes back without it.
         */
        fun getIns(bundle: Bundle, listener: IDialogListener): GameJumpFragment {
            val dialog = GameJumpFragment()
            dialog.arguments = bundle
            dialog.setDialogListener(listener)
            return dialog
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {

        // activity!! throws if the fragment is not attached.
        val dialog = android.app.Dialog(activity!!, R.style.FragmentDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = View.inflate(activity, R.layout.fragment_game_dialog, null)
        dialog.setContentView(view)

        // Must be bound before loadAd, because both of its paths pass adView to
        // showEmbeddedUseBBase.
        adView = view.findViewById(R.id.ad_view)

        loadAd()
        initView(view, dialog)

        // With both turned off, the back key and outside taps cannot close the dialog; the delayed
        // task in initView closes it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val window = dialog.window
        val lp = window!!.attributes
        lp.dimAmount = 0.6f//设置背景透明度
        lp.gravity = Gravity.CENTER
        lp.alpha = 1.0f//弹窗整体背景透明度
        // WRAP_CONTENT lets the inflated layout decide the size, and the transparent background
        // below leaves only the layout's own drawing visible.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        UsageTracker.getInstance().recordOncePerDay(UsageTracker.getInstance().myAppTransferShow)

        return dialog
    }

    private fun loadAd() {

        // The cast throws if the AD_JUMP entry is absent or has another type.
        val materialBeanStartApp = bbase.account().material.others[ADConstant.AD_JUMP] as AccountConfig.MaterialBean
        val davinciIdStartApp = materialBeanStartApp.davinciId
        val customView = AdNativeView(R.layout.item_jump_ad)
        // The feature view is recorded before it is known whether anything will show.
        bbase.usage().recordADFeaturePv(davinciIdStartApp)

        // With a cached material the slot is filled at once; otherwise checkCanLoad must succeed
        // first.
        if(!bbase.hades().hasCache(davinciIdStartApp)){
            bbase.hades().checkCanLoad(object :HadesManager.OnCheckCanLoadCallBack{
                override fun OnSuccess() {
                    // customView is the AdNativeView layout holder; the fragment's adView is the
                    // slot it fills.
                    bbase.hades().showEmbeddedUseBBase(davinciIdStartApp, this@GameJumpFragment.adView, customView,
                            object : HadesManager.OnEmbeddedMaterialFetchCallback{
                                override fun onFailed() {
                                    this@GameJumpFragment.adView?.visibility = View.GONE
                                }

                                override fun onSuccess(material: IEmbeddedMaterial) {
                                    embeddedMaterial = material
                                    this@GameJumpFragment.adView?.visibility = View.VISIBLE
                                }
                            })
                }

                // On a token failure or an error nothing is shown, and adView keeps the visibility
                // set by its layout.
                override fun OnTokenFail() {
                }

                override fun OnError() {
                }

            })
        }else{
            // Uses the same callback behaviour as the checkCanLoad path.
            bbase.hades().showEmbeddedUseBBase(davinciIdStartApp, this@GameJumpFragment.adView, customView,
                    object : HadesManager.OnEmbeddedMaterialFetchCallback{
                        override fun onFailed() {
                            this@GameJumpFragment.adView?.visibility = View.GONE
                        }

                        override fun onSuccess(material: IEmbeddedMaterial) {
                            embeddedMaterial = material
                            this@GameJumpFragment.adView?.visibility = View.VISIBLE
                        }
                    })
        }



    }

    private fun initView(view: View, di: DialogInterface) {
        // getString returns null for a missing key, and arguments!! throws if the fragment was
        // made without a bundle.
        val web = arguments!!.getString("web")
        val appName = arguments!!.getString("appName")
        val appIcon = arguments!!.getString("appIcon")
        val header = arguments!!.getString("header")

        val tvName = view.findViewById<TextView>(R.id.tv_game_name)
        tvName.text = appName

        // Handler() uses the looper of the thread that creates the dialog. The task runs 3000 ms
        // later whether or not the dialog was already closed.
        Handler().postDelayed({
            dismissAllowingStateLoss()
            try {
                // If the fragment has been detached by then, activity!! throws and the catch only
                // prints the trace.
                ActivityLauncher.startGameWebActivity(activity!!, web, appName, appIcon, header, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 3000)
    }

    /**
     * Swallows any exception from the base dismiss, whereas dismiss below catches only
     * IllegalStateException.
     */
    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Releases the fetched material each time the dialog is dismissed.
        embeddedMaterial?.let {
            bbase.hades().destroy(it)
        }
        // Every dismissal, including the timed one, is reported as onDialogCancel.
        if (dialogListener != null) {
            dialogListener!!.onDialogCancel()
        }
    }

    private fun setDialogListener(listener: IDialogListener) {
        dialogListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Of these three methods, the shown code calls only onDialogCancel.
     */
    interface IDialogListener {
        fun onDialogDismiss()
        fun onDialogOk()
        fun onDialogCancel()
    }


}
