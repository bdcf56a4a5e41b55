/*
 * Shows text in a short-duration toast, created and shown at once with the given context.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
