/*
 * Behaves as a plain ImageView except in onDraw, where a failure inside the normal image drawing
 * is reported as a usage event and printed instead of propagating out of the draw pass.
 */
package com.torletor.messenger.news.youbestmatch.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evrelia.common.UsageTracker;

/**
 * ImageView that swallows exceptions thrown while drawing.
 */
public class CannotDrawCrashImageView extends ImageView {
    public CannotDrawCrashImageView(Context context) {
        super(context);
    }

    public CannotDrawCrashImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CannotDrawCrashImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Only Exception subclasses are caught; an Error still propagates. Whatever was drawn
        // before the failure stays on the canvas.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            UsageTracker.instance.track(UsageTracker.instance.getCannotDrawImageView());
            e.printStackTrace();
        }
    }
}
