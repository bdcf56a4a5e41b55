/*
 * Picks the dialog from the "which" extra and finishes at once for any other value or for none.
 * Every dialog callback ends the host, except a dismiss that happens while the overlay permission
 * is being requested. Each overlay request ends in onActivityResult, which posts
 * FloatWindowEvent(1) and finishes.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import com.torletor.messenger.news.youbestmatch.bean.events.FloatWindowEvent
import com.torletor.messenger.news.youbestmatch.fragment.FloatPermissionFrg
import com.torletor.messenger.news.youbestmatch.fragment.GameJumpFragment
import org.greenrobot.eventbus.EventBus

/**
 * The see-through host of the dialogs that ActivityLauncher.startDialogActivity names: "which" is
 * the dialog, "bundle" its arguments. It closes with its dialog.
 */
class DialogActivity : AppCompatActivity(), GameJumpFragment.IDialogListener, FloatPermissionFrg.IDialogListener {

    // set while the system overlay-permission screen is open: the dialog's dismiss does not close this host then
    private var mAskingOverlay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a recreated activity gets its dialog back from the fragment manager
        if (savedInstanceState != null) return
        val bundle = intent.getBundleExtra("bundle")
        // A missing bundle extra becomes an empty Bundle for the game dialog; the float dialog
        // takes no arguments.
        when (intent.getStringExtra("which")) {
            "game" -> GameJumpFragment.getIns(bundle ?: Bundle(), this).show(supportFragmentManager, "game")
            "float" -> FloatPermissionFrg.getIns(this).show(supportFragmentManager, "float")
            else -> finish()
        }
    }

    /**
     * The host exists only to carry the dialog, so each outcome closes it.
     */
    override fun onDialogDismiss() = finish()

    override fun onDialogOk() = finish()

    override fun onDialogCancel() = finish()

    /** The set button: asks for the overlay permission; the float ball is asked for when the user comes back. */
    override fun onSetPermissionClick() {
        // The flag is never cleared, so after this only onActivityResult finishes the activity.
        mAskingOverlay = true
        try {
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), REQUEST_OVERLAY)
        } catch (e: ActivityNotFoundException) {
            // no such screen (before Android 6 the permission comes with the install)
            onActivityResult(REQUEST_OVERLAY, RESULT_CANCELED, null)
        }
    }

    override fun onDiaDismiss() {
        if (!mAskingOverlay) finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_OVERLAY) {
            // The result code is not read, so the event is posted for granted, denied and
            // no-screen results alike.
            EventBus.getDefault().post(FloatWindowEvent(1))
            finish()
        }
    }

    companion object {
        /**
         * Used only to match the overlay result in onActivityResult.
         */
        private const val REQUEST_OVERLAY = 1
    }
}
