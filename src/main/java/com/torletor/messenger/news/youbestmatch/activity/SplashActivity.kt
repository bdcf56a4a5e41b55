/*
 * Gates app start on privacy consent. When consent is already stored, a handler post opens
 * MainActivity after SPLASH_DELAY_MS. Otherwise a dialog the user cannot cancel is shown.
 * Accepting stores the flags, records a page view and opens MainActivity at once; declining
 * finishes the activity. Page views are recorded for the splash, for the dialog being shown and
 * for the confirmation.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import com.daltedex.tark.privacy.PrivacyPolicyHelper
import com.evrelia.common.UsageConstant
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher

/**
 * The launcher. Until the privacy consent is accepted (PrivacyPolicyHelper flags, which
 * TestActivity clears before it restarts here) it asks for it; accepting sets the three flags,
 * declining leaves the app. With the consent given it opens MainActivity after a short pause.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * The Handler is created while the activity is being constructed on the main thread, so the
     * delayed start runs there.
     */
    private val mHandler = Handler()

    private var mConsentDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        UsageConstant.pv(UsageConstant.PAGE_SPLASH_SHOW)

        if (PrivacyPolicyHelper.getInst(this).isAccepted) {
            mHandler.postDelayed({ startMain() }, SPLASH_DELAY_MS)
        } else {
            showConsent()
        }
    }

    private fun showConsent() {
        mConsentDialog = AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_accept) { _, _ ->
                    PrivacyPolicyHelper.getInst(this).apply {
                        isAccepted = true
                        isUsageCollectEnabled = true
                        isSubscribeAdvertisementEnabled = true
                    }
                    UsageConstant.pv(UsageConstant.CUSTOM_GDPR_DIALOG_COMFIRM)
                    startMain()
                }
                .setNegativeButton(R.string.privacy_decline) { _, _ ->
                    finish()
                }
                .show()
        UsageConstant.pv(UsageConstant.CUSTOM_GDPR_DIALOG_SHOW)
    }

    private fun startMain() {
        // Stops the delayed start when the user has already left: the activity is then finishing,
        // and MainActivity is not started.
        if (isFinishing) return
        ActivityLauncher.startMainActivity(this)
        finish()
    }

    override fun onDestroy() {
        // Removes the pending start, so a splash destroyed within the delay never launches
        // MainActivity. Dismissing the dialog keeps its window from outliving the activity.
        mHandler.removeCallbacksAndMessages(null)
        mConsentDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        private const val SPLASH_DELAY_MS = 1000L
    }
}
