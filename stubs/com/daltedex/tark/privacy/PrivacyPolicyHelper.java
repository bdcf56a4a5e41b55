// Stand-in for the privacy SDK's consent store (com.daltedex.tark.privacy.PrivacyPolicyHelper):
// the three consent flags, kept in a private preferences file.
package com.daltedex.tark.privacy;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPolicyHelper {
    private static PrivacyPolicyHelper sInst;
    private final SharedPreferences prefs;

    private PrivacyPolicyHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
    }

    public static synchronized PrivacyPolicyHelper getInst(Context context) {
        if (sInst == null) sInst = new PrivacyPolicyHelper(context);
        return sInst;
    }

    public boolean isAccepted() {
        return prefs.getBoolean("accepted", false);
    }

    public void setAccepted(boolean value) {
        prefs.edit().putBoolean("accepted", value).apply();
    }

    public boolean isUsageCollectEnabled() {
        return prefs.getBoolean("usage_collect", false);
    }

    public void setUsageCollectEnabled(boolean value) {
        prefs.edit().putBoolean("usage_collect", value).apply();
    }

    public boolean isSubscribeAdvertisementEnabled() {
        return prefs.getBoolean("subscribe_ad", false);
    }

    public void setSubscribeAdvertisementEnabled(boolean value) {
        prefs.edit().putBoolean("subscribe_ad", value).apply();
    }
}
