/*
 * A debug screen that opens only when launched through start(), which tags the intent with a
 * private action that onCreate checks. Its buttons show and log the token from bbase, copy the
 * identifier to the clipboard, reset privacy consent and restart at the splash screen, or toggle a
 * debug index in ABTest. The consent reset runs clearGdprKey before the splash launch, so the
 * flags are already false when that screen starts.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Button
import android.widget.Toast
import com.daltedex.business.bbase
import com.daltedex.business.utils.Utils
import com.daltedex.tark.privacy.PrivacyPolicyHelper
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.mgr.ABTest
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils
import com.torletor.messenger.news.youbestmatch.utils.safelyFinish

class TestActivity : AppCompatActivity() {

    companion object {

        /**
         * Sets ACTION_ENTER as the intent action, which is the only action onCreate accepts.
         */
        fun start(context: Context) {
            val intent = Intent(context, TestActivity::class.java)
            intent.action = ACTION_ENTER
            context.startActivity(intent)
        }

        private val TAG = TestActivity::class.java.simpleName

        private const val ACTION_ENTER = "action_messenger_test"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only launches coming through start() keep this screen open
        if (ACTION_ENTER != intent.action) safelyFinish()

        setContentView(R.layout.activity_test)
        StatusBarUtils.applyStatusBar(this)

        findViewById<Button>(R.id.tokenBtn).setOnClickListener {
            // The token is shown in a long toast and also written to the info log under TAG.
            val token = bbase.getToken()
            Toast.makeText(this@TestActivity, token, Toast.LENGTH_LONG).show()
            Log.i(TAG, "token: $token")
        }

        findViewById<Button>(R.id.identifierBtn).setOnClickListener {
            val identifier = Utils.getIdentifier(bbase.app())
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Assigning primaryClip replaces any current clipboard content with a plain-text clip
            // labelled "identifier".
            clipboardManager.primaryClip = ClipData.newPlainText("identifier", identifier)
            Toast.makeText(this@TestActivity, "Copy identifier: ${identifier}", Toast.LENGTH_LONG).show()
            Log.i(TAG, "copyIdentifier(), identifier = [${identifier}]")
        }

        findViewById<Button>(R.id.cleanFlagBtn).setOnClickListener {
            // Clearing comes first so the flags are false before the splash screen starts;
            // finishing afterwards takes this screen off the back stack.
            clearGdprKey()
            ActivityLauncher.startSplashActivity(this)
            safelyFinish()
        }

        findViewById<Button>(R.id.recommendSocialAppBtn).setOnClickListener {
            // The index returned for the key and the argument 2 is only shown in a toast and is
            // not kept here.
            val index = ABTest.toggleDebugIndex("enable_recommend_social_app", 2)
            Toast.makeText(this@TestActivity, "index = [${index}]", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sets the permission, usage-collection and advertising flags to false on the
     * application-scoped helper instance.
     */
    private fun clearGdprKey() {
        PrivacyPolicyHelper.getInst(application).apply {
            // 1 permission
            isAccepted = false

            // 2 data collect
            isUsageCollectEnabled = false

            // 3 ad
            isSubscribeAdvertisementEnabled = false
        }
    }

}
