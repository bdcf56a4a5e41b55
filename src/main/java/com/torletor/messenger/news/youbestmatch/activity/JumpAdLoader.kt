/*
 * Requests the jump slot's ad before it is needed. It reads the slot's davinciId from the account
 * material and stops when no id is set or when a cached ad already exists. Otherwise it asks the
 * ad manager whether a load may start, and on success it requests the material by that id. Every
 * outcome only writes a log line.
 */
package com.torletor.messenger.news.youbestmatch.activity

import com.daltedex.business.bbase
import com.daltedex.business.func.hades.HadesManager
import com.evrelia.common.ads.ADConstant
import com.mobutils.android.mediation.api.LoadMaterialCallBack

/**
 * Loads the jump slot's native ad ahead of time, so the jump dialogs (JumpFragment,
 * GameJumpFragment) find it cached. Called off the main thread from MainActivity.
 */
object JumpAdLoader {

    private const val TAG = "JumpAdLoader"

    fun preload() {
        val davinciId = bbase.account().material.others[ADConstant.AD_JUMP]?.davinciId ?: return
        // A cached ad already serves the next dialog, so no second request is made.
        if (bbase.hades().hasCache(davinciId)) return
        bbase.hades().checkCanLoad(object : HadesManager.OnCheckCanLoadCallBack {
            override fun OnSuccess() {
                bbase.hades().requestMaterialBySourceName(davinciId, object : LoadMaterialCallBack {
                    override fun onFinished() {
                        bbase.log(TAG, "jump ad loaded")
                    }

                    override fun onFailed() {
                        bbase.log(TAG, "jump ad failed")
                    }
                })
            }

            override fun OnTokenFail() {
                bbase.log(TAG, "OnTokenFail")
            }

            override fun OnError() {
                bbase.log(TAG, "OnError")
            }
        })
    }
}
