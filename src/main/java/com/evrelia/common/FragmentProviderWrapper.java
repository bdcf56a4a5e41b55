/*
 * Adapts a Kotlin no-argument function to ExitMaterial's ExitFragmentProvider.
 */
package com.evrelia.common;

import android.support.v4.app.Fragment;

import com.daltedex.business.func.material.exit.ExitMaterial;

import kotlin.jvm.functions.Function0;

final class FragmentProviderWrapper implements ExitMaterial.ExitFragmentProvider {
   private final Function0<? extends Fragment> fragmentFactory;

   FragmentProviderWrapper(Function0<? extends Fragment> fragmentFactory) {
      this.fragmentFactory = fragmentFactory;
   }

   public final Fragment getExitFragment() {
      // The function runs again on every call, so the caller gets whatever Fragment it yields at
      // that moment.
      return this.fragmentFactory.invoke();
   }
}
