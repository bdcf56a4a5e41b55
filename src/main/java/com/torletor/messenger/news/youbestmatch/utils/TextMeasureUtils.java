/*
 * Static helpers that read a TextPaint's font metrics to measure text width and height and to
 * place baselines. Every method except getCenteredBaseline, and measureTextWidth on null or empty
 * text, sets the paint's text size first, so the caller's paint keeps that size afterwards.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import android.graphics.Paint;
import android.text.TextPaint;

public class TextMeasureUtils {


    public static float measureTextWidth(String text, TextPaint textPaint, int fontSize) {
        float textWidth = 0;
        // Null or empty text returns 0 without touching the paint.
        if (text != null && !text.isEmpty()) {
            textPaint.setTextSize(fontSize);
            textWidth = textPaint.measureText(text);
        }
        return textWidth;
    }

    public static float getTextHeight(TextPaint textPaint, int fontSize) {
        textPaint.setTextSize(fontSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // top is negative (above the baseline) and bottom positive, so the difference is the full
        // line height.
        return fm.bottom - fm.top;
    }

    public static float getTextBottom(TextPaint textPaint, int fontSize) {
        textPaint.setTextSize(fontSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.bottom;
    }

    public static float getTopOffset(float baseline, TextPaint textPaint, int fontSize) {
        textPaint.setTextSize(fontSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return baseline - fm.top;
    }

    public static float getBottomOffset(float baseline, TextPaint textPaint, int fontSize) {
        textPaint.setTextSize(fontSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return baseline - fm.bottom;
    }

    public static float getCenteredBaselineAtSize(float top, TextPaint textPaint, int fontSize){
        textPaint.setTextSize(fontSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This centers the text's top-to-bottom box on the given y, whatever the parameter's name.
        // Example: top = -40, bottom = 10, y = 100 gives 100 + 25 - 10 = 115, and the text then
        // spans 75 to 125.
        return top+(fm.bottom - fm.top)/2-fm.bottom;
    }

    /**
     * Same formula as above, but at whatever text size the paint already has.
     */
    public static float getCenteredBaseline(float top, TextPaint textPaint){
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return top+(fm.bottom - fm.top)/2-fm.bottom;
    }
}
