/*
 * A horizontal scroll view whose width is capped at 70% of the default display's width whenever
 * its parent offers an AT_MOST limit larger than that. The cap is applied to the measure spec
 * before the normal measurement runs.
 */
package com.torletor.messenger.news.youbestmatch.views;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

public class MaxWidthScrollView extends HorizontalScrollView {
    private int maxWidth;
    private Context context;

    public MaxWidthScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public MaxWidthScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MaxWidthScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaxWidthScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The display width is read on every measure pass, so the cap follows the current display
        // size. Example: a 1080 px wide display gives 1080 × 7 / 10 = 756 px.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        maxWidth = wm.getDefaultDisplay().getWidth() * 7 / 10;
        // EXACTLY and UNSPECIFIED specs pass through unchanged, and so do AT_MOST limits at or
        // under the cap.
        if (widthMode == MeasureSpec.AT_MOST && widthSize > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean fullScroll(int direction) {
        // Delegates directly to HorizontalScrollView.
        return super.fullScroll(direction);
    }
}
