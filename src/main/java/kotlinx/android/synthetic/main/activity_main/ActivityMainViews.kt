// The views of layout activity_main as the Kotlin Android Extensions plugin offers them
// (kotlinx.android.synthetic.main.activity_main.*). No compiler plugin runs in this build, so the
// properties MainActivity uses are written here, each a findViewById on the activity.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.view.View
import com.torletor.messenger.news.youbestmatch.R

/**
 * Each getter calls findViewById on every read, so nothing is cached. A view is found only after
 * setContentView has put activity_main in place.
 */
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
/**
 * The pager's declared type lets callers reach its adapter and current item without casting.
 */
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
/**
 * The drawer entries are declared as plain View, so callers reach only View members such as click
 * listeners and visibility.
 */
val Activity.drawer_ad: View get() = findViewById(R.id.drawer_ad)
val Activity.drawer_add: View get() = findViewById(R.id.drawer_add)
val Activity.drawer_feedback: View get() = findViewById(R.id.drawer_feedback)
val Activity.drawer_setting: View get() = findViewById(R.id.drawer_setting)
val Activity.drawer_clear: View get() = findViewById(R.id.drawer_clear)
val Activity.drawer_share: View get() = findViewById(R.id.drawer_share)
val Activity.drawer_debug: View get() = findViewById(R.id.drawer_debug)
val Activity.drawer_status: View get() = findViewById(R.id.drawer_status)
