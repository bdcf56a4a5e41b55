/*
 * Covers the whole view with a translucent black layer and, once setCavity has been called,
 * punches a transparent circle through it. setCavity converts its dp arguments to pixels, builds
 * an opaque circle bitmap, and arms maskPaint with DST_OUT; onDraw then paints the dim layer and
 * erases the circle from it with that bitmap.
 */
package com.torletor.messenger.news.youbestmatch.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torletor.messenger.news.youbestmatch.utils.DensityUtils;
import com.evrelia.common.log.LogUtils;

/**
 * 挖空遮罩View
 */
public class CavityMaskView extends View {
    private static final String TAG = "CavityMaskView";
    private RectF clipRect; //圆
    private Paint maskPaint = new Paint(); //paint for clip
    private Bitmap maskBitmap;

    public CavityMaskView(Context context) {
        super(context);
    }

    public CavityMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CavityMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * x and y are the circle's center and size is its radius, all in dp, so the rectangle spans
     * center ± radius on each axis.
     */
    public void setCavity(int x, int y, int size) {
        int xPx = DensityUtils.dpToPx(x);
        int yPx = DensityUtils.dpToPx(y);
        int sizePx = DensityUtils.dpToPx(size);

        clipRect = new RectF(xPx - sizePx, yPx - sizePx, xPx + sizePx, yPx + sizePx);
        maskPaint.setAntiAlias(true); //抗锯齿
        // DST_OUT erases the dimmed background where the mask's circle is opaque, which cuts the hole.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); //关键代码, 去除交集部分
        maskBitmap = createCircleMask(clipRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into a hardware layer lets DST_OUT erase to transparency, so the content behind
        // the view shows through the hole.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Alpha 178 of 255 is about 70% opaque black.
        canvas.drawARGB(178, 0, 0, 0); //背景色
        // Before setCavity, the view is only the dim layer.
        if(clipRect!=null){
            LogUtils.log(TAG,"drawOval rect = "+clipRect.toShortString());
            // Drawn at the rectangle's top-left corner so the circle's center matches the
            // requested point.
            canvas.drawBitmap(maskBitmap, clipRect.left, clipRect.top, maskPaint);
        }
    }

    private Bitmap createCircleMask(RectF rectF) {
        int width = (int) rectF.width();
        int height = (int) rectF.height();
        //透明背景
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //画布画遮罩
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(0, 0, 0, 0);
        //画圆型的遮罩
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With DST_OUT only the source alpha matters, so the red is never seen; the circle's
        // opaque pixels clear the background and the transparent corners leave it.
        paint.setColor(0xffff0000);
        // The radius is half the float width, while the bitmap size was truncated to int, so the
        // circle can touch the bitmap's edge.
        canvas.drawCircle(rectF.width() / 2, rectF.height() / 2, rectF.width() / 2, paint);
        return bitmap;
    }
}
