/*
 * Reads the default locale's country and language codes afresh on each call, so a later locale
 * change shows at once.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import java.util.Locale;

/**
 * The device's country and language (default locale).
 */
public class LocaleUtils {

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
