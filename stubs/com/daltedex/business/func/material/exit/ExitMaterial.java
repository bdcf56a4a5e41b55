// Stand-in for the business SDK's exit-ad material (com.daltedex.business.func.material.exit.ExitMaterial):
// only keeps the provider of the exit page fragment that the app hands in.
package com.daltedex.business.func.material.exit;

import android.support.v4.app.Fragment;

public class ExitMaterial {
    private static ExitFragmentProvider sProvider;

    public interface ExitFragmentProvider {
        Fragment getExitFragment();
    }

    public static void setExitFragmentProvider(ExitFragmentProvider provider) {
        sProvider = provider;
    }

    public static ExitFragmentProvider getExitFragmentProvider() {
        return sProvider;
    }
}
