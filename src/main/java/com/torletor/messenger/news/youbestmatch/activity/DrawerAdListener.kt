/*
 * A stateless object, so one instance serves every view it is set on. Each tap sends exactly one
 * DRAWER_AD pv.
 */
package com.torletor.messenger.news.youbestmatch.activity

import android.view.View
import com.evrelia.common.UsageConstant

/**
 * The drawer's ad item. The item belongs to the app wall (bbase.appwall()), which MainActivity
 * sets up; the tap is recorded.
 */
object DrawerAdListener : View.OnClickListener {

    override fun onClick(v: View?) {
        UsageConstant.pv(UsageConstant.DRAWER_AD)
    }
}
