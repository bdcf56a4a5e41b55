/*
 * Must be called before any screen asks ExitMaterial for a provider; MessengerApplication does so
 * in onInitMainProcess.
 */
package com.evrelia.common

import android.support.v4.app.Fragment
import com.daltedex.business.func.material.exit.ExitMaterial

/** Hands the exit material the page it shows on leaving, made anew each time it is asked for. */
object ExitPage {
    fun register(factory: () -> Fragment) {
        ExitMaterial.setExitFragmentProvider(FragmentProviderWrapper(factory))
    }
}
