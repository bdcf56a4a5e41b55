// Stand-in for the float-window SDK (com.edison.floatwindow.permission.FloatWindowManager): a plain floating
// ball (an overlay view) shown when the overlay permission is granted; tapping it calls the host back.
package com.edison.floatwindow.permission;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private Context appContext;
    private IFloatWindowCallback callback;
    private IFloatWindowListener listener;
    private View ball;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setFloatWindowCallback(IFloatWindowCallback callback) {
        this.callback = callback;
    }

    public void setFloatWindowListener(IFloatWindowListener listener) {
        this.listener = listener;
    }

    public boolean isFloatWindowShowing() {
        return ball != null;
    }

    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public void showFloatWindow(Context context) {
        if (ball != null || !checkPermission(context)) return;
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        View view = new View(ctx);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFF2E7D32);
        view.setBackground(shape);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClick();
            if (callback != null) callback.backToMessenger();
        });
        int size = (int) (48 * ctx.getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).addView(view, lp);
        ball = view;
        if (listener != null) listener.onShow();
    }
}
