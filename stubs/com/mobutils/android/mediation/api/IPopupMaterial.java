// Stand-in for the ad mediation SDK's popup (interstitial) material (com.mobutils.android.mediation.api.IPopupMaterial).
// The ad service is not rebuilt; the stand-in ad manager never hands one out.
package com.mobutils.android.mediation.api;

public interface IPopupMaterial {
    boolean isExpired();

    void setOnMaterialClickListener(OnMaterialClickListener listener);

    void setOnMaterialCloseListener(OnMaterialCloseListener listener);

    void showAsPopup();
}
