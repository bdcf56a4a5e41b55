/*
 * Shows the files of a fixed status folder on external storage as a two-column grid, once read
 * access to storage is granted. onCreate binds the views and then asks for the permission. A grant
 * starts initData, and a denial closes the screen. initData reads the folder on a background
 * thread through read, which also clears noStatusFlag. It then builds the grid on the UI thread,
 * and swaps the not-found layout for the grid only when files were found.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.os.Bundle
import android.os.Environment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.gz.gb.gbpermisson.GbPermission
import com.gz.gb.gbpermisson.callback.PermissionAction
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.StatusShareAdapter
import com.torletor.messenger.news.youbestmatch.utils.FileLastModifiedComparator
import com.torletor.messenger.news.youbestmatch.utils.GridSpacingDecoration
import com.torletor.messenger.news.youbestmatch.utils.StatusBarUtils
import com.torletor.messenger.news.youbestmatch.utils.isDestroying
import com.evrelia.common.UsageTracker

import java.io.File
import java.util.Collections

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class StatusShareActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    private var permissionGet = 0
    // Becomes 0 once status files were found.
    private  var noStatusFlag = 1
    lateinit var noFoundLayout: LinearLayout
    lateinit var statusLayout: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status_share)
        StatusBarUtils.applyStatusBar(this)
        initView()
        UsageTracker.recordEvent(UsageTracker.getStatusShow())
        checkStoragePermission()
    }


    /**
     * doAsync runs read off the main thread, and views are touched only inside uiThread after read
     * has returned, so noStatusFlag already holds its final value when checked. With no files the
     * list is empty and both layouts keep their current visibility.
     */
    fun initData() = doAsync {
        var paths = read()
        uiThread {
            if (noStatusFlag == 0) {
                noFoundLayout.visibility = View.GONE
                statusLayout.visibility = View.VISIBLE
            }
            val layoutManager = GridLayoutManager(this@StatusShareActivity, 2)
            recyclerView.layoutManager = layoutManager
            val adapter = StatusShareAdapter(this@StatusShareActivity, paths)
            // The decoration is given 2 spans, matching the two-column layout manager above.
            recyclerView.addItemDecoration(GridSpacingDecoration(2, 30, true))
            recyclerView.adapter = adapter
        }
    }

    fun initView() {
        findViewById<View>(R.id.ly_btnback).setOnClickListener { onBackPressed() }
        recyclerView = findViewById(R.id.statusshare_recycler)
        noFoundLayout = findViewById(R.id.ly_status_nofound)
        statusLayout = findViewById(R.id.ly_status_recy)
    }

    // Collects the paths of the WhatsApp status files, sorted by the comparator.
    private fun read(): ArrayList<String> {
        var state = Environment.getExternalStorageState()
        val pathlist = ArrayList<String>()
        // Without mounted storage nothing is read and an empty list is returned.
        if (state == Environment.MEDIA_MOUNTED) {
            val file = Environment.getExternalStorageDirectory()
            val readpath = file.canonicalPath + "/WhatsApp/Media/.Statuses"
            val statusDir = File(readpath)
            // The path must name an existing directory; a missing folder or a plain file at that
            // path also yields an empty list.
            if (statusDir.exists() && !statusDir.isFile) {
                var names = statusDir.list()
                // list can return null for an unreadable directory, and only a non-empty listing
                // marks that status files exist. For a folder holding two files, both absolute
                // paths come back in the comparator's order.
                if (names != null && names.isNotEmpty()) {
                    noStatusFlag = 0
                    var filelist = statusDir.listFiles().toMutableList()
                    Collections.sort(filelist, FileLastModifiedComparator())
                    filelist.forEach {
                        pathlist.add(it.absolutePath)
                        // Each log line is the path followed directly by its modification time in
                        // milliseconds.
                        Log.d("StatusShare", "${it.absolutePath}${it.lastModified()}")
                    }
                }
            }

        }
        return pathlist
    }

    private fun requestStoragePermission(permission: String) {
        // Returns early when isDestroying reports true. Each callback checks it again because the
        // answer arrives later, after the permission dialog, when the screen may already be gone.
        if (this.isDestroying()) return
        UsageTracker.recordEvent(UsageTracker.getStatusSysPermissionShow())
        GbPermission.with(this)
            .permission(permission)
            .onGranted(object : PermissionAction {
                override fun onAction(list: List<String>) {
                    if (!this@StatusShareActivity.isDestroying()) {
                        initData()
                        UsageTracker.recordEvent(UsageTracker.getStatusSysPermissionAllow())
                    }
                }
            })
            .onDenied(object : PermissionAction {
                override fun onAction(list: List<String>) {
                    if (!this@StatusShareActivity.isDestroying()) {
                        UsageTracker.recordEvent(UsageTracker.getStatusSysPermissionDeny())
                        // Without storage access there is nothing to show, so a denial closes the
                        // screen.
                        finish()
                    }
                }
            })
            .start()
    }

    private fun checkStoragePermission() {
        requestStoragePermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

}
