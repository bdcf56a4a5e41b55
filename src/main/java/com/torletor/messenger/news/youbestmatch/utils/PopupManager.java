/*
 * A process-wide singleton that holds one popup ad material between a preload and a later show.
 * loadPopup refreshes that field only when it is empty or expired. It goes through checkCanLoad,
 * then the material already fetched, then a network request, and reports back through a weakly
 * held callback. showPopup takes the material out of the field, so each one is shown at most once.
 * It shows the material if it is still valid and reports onShown or onFailed. getInstance creates
 * the instance lazily without synchronization.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import com.daltedex.business.bbase;
import com.daltedex.business.func.hades.HadesManager;
import com.mobutils.android.mediation.api.IPopupMaterial;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;
import com.mobutils.android.mediation.api.OnMaterialClickListener;

import java.lang.ref.WeakReference;

public class PopupManager {
    private IPopupMaterial popupMaterial;
    private static PopupManager instance;
    /**
     * Weak, so a caller that has gone away is not kept alive and simply gets no callback. Each
     * loadPopup call replaces it, so only the latest caller hears about an earlier request.
     */
    private WeakReference<LoadMaterialCallBack> callbackRef;

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void loadPopup(int materialId, LoadMaterialCallBack callback) {
        callbackRef = new WeakReference<>(callback);
        if (popupMaterial == null || popupMaterial.isExpired()) {

            final int davinciId = bbase.account().getMaterial().getOthers()
                    .get(materialId).getDavinciId();
            bbase.hades().checkCanLoad(new HadesManager.OnCheckCanLoadCallBack() {
                @Override
                public void OnSuccess() {
                    // Checked again because the field may have been filled while checkCanLoad was
                    // pending. If it is now valid, no callback fires on this path.
                    if (popupMaterial == null || popupMaterial.isExpired()) {
                        popupMaterial = bbase.hades().fetchPopupMaterial(davinciId);
                        if (popupMaterial == null || popupMaterial.isExpired()) {
                            bbase.hades().requestMaterialBySourceName(davinciId, new LoadMaterialCallBack() {
                                @Override
                                public void onFinished() {
                                    // onFinished is forwarded whatever this fetch returns; whether
                                    // a usable popup exists is only known when showPopup runs.
                                    popupMaterial = bbase.hades().fetchPopupMaterial(davinciId);
                                    if (callbackRef != null && callbackRef.get() != null) {
                                        callbackRef.get().onFinished();
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    if (callbackRef != null && callbackRef.get() != null) {
                                        callbackRef.get().onFailed();
                                    }
                                }
                            });
                        } else if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onFinished();
                        }
                    }
                }

                @Override
                public void OnTokenFail() {
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onFailed();
                    }
                }

                @Override
                public void OnError() {
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onFailed();
                    }
                }
            });
        } else {
            // A cached, unexpired material counts as loaded at once, with no new request.
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onFinished();
            }
        }
    }

    public void showPopup(int materialId, final PopupCallback callback) {
        final int davinciId = bbase.account().getMaterial().getOthers()
                .get(materialId).getDavinciId();
        bbase.usage().recordADFeaturePv(davinciId);
        bbase.hades().checkCanLoad(new HadesManager.OnCheckCanLoadCallBack() {
            @Override
            public void OnSuccess() {
                // Recorded before checking for material, so it counts every chance to show,
                // including ones that end in onFailed.
                bbase.usage().recordADShouldShow(davinciId);
                IPopupMaterial material = popupMaterial;
                // Cleared before use, so a second showPopup without a new loadPopup reports
                // onFailed.
                popupMaterial = null;
                if (material != null && !material.isExpired()) {
                    material.setOnMaterialClickListener(new OnMaterialClickListener() {
                        @Override
                        public void onMaterialClick() {
                            bbase.usage().recordADClick(davinciId);
                        }
                    });
                    bbase.usage().recordADShown(davinciId);
                    material.showAsPopup();
                    callback.onShown();
                } else {
                    // nothing usable to show: the caller must not wait for a popup
                    callback.onFailed();
                }
            }

            @Override
            public void OnTokenFail() {
                callback.onFailed();
            }

            @Override
            public void OnError() {
                callback.onFailed();
            }
        });
    }

    public interface PopupCallback {
        void onShown();

        void onFailed();
    }
}
