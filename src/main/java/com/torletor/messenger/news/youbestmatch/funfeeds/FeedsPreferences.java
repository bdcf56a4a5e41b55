/*
 * Keeps two boolean feed flags, the agreement-shown flag and the push flag, in
 * SharedPreferencesManager behind a single shared instance.
 */
package com.torletor.messenger.news.youbestmatch.funfeeds;

import com.evrelia.common.data.SharedPreferencesManager;

public final class FeedsPreferences {
    private static final String agreementShownKey = "KEY_IS_FEEDS_AGREEMENT_SHOWN";
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final FeedsPreferences instance = new FeedsPreferences();
    private static final String canShowPushKey = "KEY_CAN_SHOW_FEEDS_PUSH";

    private FeedsPreferences() {
    }

    public final boolean shouldShowFeedsAgreement() {
        // Returns true until setAgreementShown has stored true; the default of false means a fresh
        // install is asked.
        return !SharedPreferencesManager.Companion.getInstance().getBoolean(agreementShownKey, false);
    }

    public final void setAgreementShown() {
        SharedPreferencesManager.Companion.getInstance().setBoolean(agreementShownKey, true);
    }

    public final void setCanShowFeedsPush(boolean canShow) {
        SharedPreferencesManager.Companion.getInstance().setBoolean(canShowPushKey, canShow);
    }

    public final boolean getCanShowFeedsPush() {
        // Push stays off by default until setCanShowFeedsPush(true) is called.
        return SharedPreferencesManager.Companion.getInstance().getBoolean(canShowPushKey, false);
    }
}
