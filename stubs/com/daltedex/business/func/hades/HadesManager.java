// Stand-in for the business SDK's ad manager (com.daltedex.business.func.hades.HadesManager).
// The ad service is not rebuilt: no ad is ever ready, so every call answers on its failed / nothing-to-show path.
package com.daltedex.business.func.hades;

import android.util.Log;

import com.mobutils.android.mediation.api.ICustomMaterialView;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.mobutils.android.mediation.api.IMediation;
import com.mobutils.android.mediation.api.IPopupMaterial;
import com.mobutils.android.mediation.api.LoadMaterialCallBack;

public class HadesManager {
    private static final String TAG = "bbase-hades";

    public interface OnCheckCanLoadCallBack {
        void OnSuccess();

        void OnTokenFail();

        void OnError();
    }

    public interface OnEmbeddedMaterialFetchCallback {
        void onFailed();

        void onSuccess(IEmbeddedMaterial material);
    }

    public void checkCanLoad(OnCheckCanLoadCallBack callBack) {
        Log.i(TAG, "checkCanLoad: no ad service");
        callBack.OnError();
    }

    public boolean hasCache(int davinciId) {
        return false;
    }

    public IPopupMaterial fetchPopupMaterial(int davinciId) {
        return null;
    }

    public void requestMaterialBySourceName(int davinciId, LoadMaterialCallBack callBack) {
        Log.i(TAG, "request " + davinciId + ": nothing to show");
        callBack.onFailed();
    }

    public void showEmbeddedUseBBase(int davinciId, BBaseMaterialViewCompat view, ICustomMaterialView custom,
                                     OnEmbeddedMaterialFetchCallback callback) {
        Log.i(TAG, "embedded " + davinciId + ": nothing to show");
        callback.onFailed();
    }

    public void destroy(IPopupMaterial material) {
    }

    public void destroy(IEmbeddedMaterial material) {
    }

    public boolean hadesShown() {
        return false;
    }

    public IMediation getMediation() {
        return null;
    }
}
