/*
 * @JvmStatic lets Java call LogUtils.log(tag, msg) directly; the message goes to bbase.log.
 */
package com.evrelia.common.log

import com.daltedex.business.bbase

object LogUtils {
    @JvmStatic
    fun log(tag: String, msg: String) {
        bbase.log(tag, msg)
    }
}
