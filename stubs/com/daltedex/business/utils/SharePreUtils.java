// Stand-in for the business SDK's preferences helper (com.daltedex.business.utils.SharePreUtils):
// strings in one private preferences file of bbase.app().
package com.daltedex.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.business.bbase;

public final class SharePreUtils {
    private static final SharePreUtils INSTANCE = new SharePreUtils();

    private SharePreUtils() {
    }

    public static SharePreUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return bbase.app().getSharedPreferences("bbase_share_pre", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
