/*
 * Robolectric tests for the status screen, which lists status files from external storage newest
 * first and opens them in their viewers. Before each test, external storage is pointed at a fresh
 * temporary folder and marked mounted, so the screen sees only the files a test writes there. Each
 * test writes files with fixed modification times, then grants or denies the read permission, and
 * only then starts the activity. The screen's work finishes off the main thread, so the tests idle
 * the main looper until results appear. They then check the adapter's order, the intents each row
 * starts, or that refusing the permission closes the screen.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.StatusShareAdapter
import com.torletor.messenger.news.youbestmatch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Status saver: the status files of the external storage, newest first, opened in their viewers. */
@RunWith(RobolectricTestRunner::class)
class StatusShareActivityTest {
    /**
     * TemporaryFolder gives every test a new root and deletes it afterwards, so files written by
     * one test never show up in another test's listing.
     */
    @get:Rule
    val storage = TemporaryFolder()

    /**
     * This is a getter, not a stored value, so every access returns the application Robolectric
     * created for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // From here on, Environment.getExternalStorageDirectory resolves to the temporary folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.root.toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so the returned
     * activity is already on screen.
     */
    private fun start(): Activity = Robolectric.buildActivity(StatusShareActivity::class.java).setup().get()

    @Test
    fun listsStatusFilesNewestFirstAndOpensTheirViewers() {
        val dir = File(storage.root, "WhatsApp/Media/.Statuses").apply { mkdirs() }
        // The modification times rise from a.jpg to b.mp4 to c.png, so newest first gives c.png,
        // b.mp4, a.jpg. The text contents of the first two files never matter.
        val old = File(dir, "a.jpg").apply { writeText("a"); setLastModified(1_000_000L) }
        val video = File(dir, "b.mp4").apply { writeText("b"); setLastModified(3_000_000L) }
        val newest = File(dir, "c.png").apply {
            // This is a real 320x240 PNG, so the viewer can decode it, and the size check further
            // down has known numbers to compare.
            ImageIO.write(BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", this); setLastModified(5_000_000L)
        }
        // The permission is granted before the activity starts, so the screen has no reason to ask
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        val activity = start()
        val recycler = activity.findViewById<RecyclerView>(R.id.statusshare_recycler)
        // The loop waits at most 10 seconds for the adapter to be set. If it times out, the cast
        // on the next use of the adapter fails the test.
        val end = System.currentTimeMillis() + 10000
        while (recycler.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val adapter = recycler.adapter as StatusShareAdapter
        // mlist holds absolute paths, so the expected files are mapped to their paths before
        // comparing.
        assertEquals(listOf(newest, video, old).map { it.absolutePath }, adapter.mlist)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ly_status_recy).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ly_status_nofound).visibility)

        // RecyclerView creates view holders only after measure and layout. A fixed 1080x1920 size
        // makes sure positions 0 and 1 get holders.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // the image opens the picture viewer
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity removes the intent it returns, so the later call for the video row
        // gets the player's intent, not this one.
        val image = shadowOf(activity).nextStartedActivity
        assertEquals(StatusShowActivity::class.java.name, image.component!!.className)
        assertEquals(newest.absolutePath, image.getStringExtra("urlpath"))
        // the viewer draws that picture at its own size
        val viewer = Robolectric.buildActivity(StatusShowActivity::class.java, image).setup().get()
        val picture = viewer.findViewById<ImageView>(R.id.iv_statusshow)
        // Loading the picture is asynchronous, so the test polls until the drawable reports the
        // 320x240 size the file was written with.
        waitFor("the picture") { picture.drawable?.let { it.intrinsicWidth to it.intrinsicHeight } == (320 to 240) }
        // the video opens the player, which plays that file
        val holder = recycler.findViewHolderForAdapterPosition(1) as StatusShareAdapter.StatusShareViewHolder
        assertEquals(View.VISIBLE, holder.ivvideoicon.visibility)
        holder.itemView.performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(StatusShowVideoActivity::class.java.name, play.component!!.className)
        val player = Robolectric.buildActivity(StatusShowVideoActivity::class.java, play).setup().get()
        val videoView = player.findViewById<VideoView>(R.id.vv_statusshow)
        // The shadow records the path given to the VideoView, which shows the player received the
        // video row's file.
        assertEquals(video.absolutePath, shadowOf(videoView).videoPath)
        assertTrue(videoView.isPlaying)
    }

    @Test
    fun deniedPermissionClosesTheScreen() {
        // The permission is denied, so the screen must ask for it at start.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = start()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen must still be open while the permission request is unanswered.
        assertFalse(activity.isFinishing)
        // the system's permission dialog: the user refuses
        val request = shadowOf(activity).nextStartedActivityForResult
        // The request goes out as an activity started for result. A result holding the
        // permission's name together with PERMISSION_DENIED is how the dialog reports a refusal,
        // even though the result code is RESULT_OK.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        // Idling runs whatever the activity posted in response, after which it must be finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
