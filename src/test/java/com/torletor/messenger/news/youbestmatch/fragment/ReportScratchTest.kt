package com.torletor.messenger.news.youbestmatch.fragment

import android.os.Looper
import android.support.v4.view.ViewPager
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportScratchTest {
    private fun drain(tag: String) {
        val l = shadowOf(Looper.getMainLooper())
        var n = 0
        while (!l.isIdle && n < 3000) { l.runOneTask(); n++ }
        System.out.println("SCRATCH $tag tasks=$n idle=${l.isIdle}")
    }

    @Test
    fun probe() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        drain("afterSetup")
        a.findViewById<ViewPager>(R.id.viewpager).currentItem = 3
        drain("page3")
        a.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        drain("page4")
    }
}
