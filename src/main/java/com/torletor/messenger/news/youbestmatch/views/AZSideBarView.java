/*
 * Draws a vertical, pill-shaped letter index at the right edge of the view and reports which
 * letter the finger is over. onMeasure places the bar rectangle; onDraw paints the bar and
 * letters, then a sliding indicator bubble, then the selected letter on top. dispatchTouchEvent
 * maps touch y to an index in a fixed 27-slot grid, and animateIndicator slides the bubble in or
 * out. selectedIndex changes, and OnLetterChangeListener is called, only when the touched index
 * differs from the previous one and is in range. setLetters must be called before the first draw
 * or touch, since those paths read the list without a null check.
 */
package com.torletor.messenger.news.youbestmatch.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.utils.TextMeasureUtils;

import java.util.List;

public class AZSideBarView extends View {


    private int bgColor;
    private int borderColor;
    private int letterColor;
    private int letterSize;

    private int selectedLetterColor;
    private int selectedLetterSize;

    private int indicatorTextColor;
    private int indicatorTextSize;

    private int indicatorRadius;//圆形的情况
    private int indicatorBgColor;
    private int indicatorShape;//圆形的情况0，方形的情况1

    private int verticalPadding;
    private int edgeMargin;
    private int barWidth;


    /**
     * Read on every draw and touch.
     */
    private List<String> letters;
    /**
     * Created and sized in onMeasure; drawing and touch handling both read it.
     */
    private RectF barRect;
    private TextPaint textPaint;
    private Paint paint;

    private int selectedIndex;//选中的index
    private int previousIndex;//上一个选中的index
    private int touchedIndex;//触碰到的index
    private int touchY;//触碰点的y值

    private ValueAnimator animator;
    private float indicatorProgress;//0-1来控制indicator的显示位置以及动画

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZSideBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
        setWillNotDraw(false);
        initPaints();
    }

    /**
     * Each attribute falls back to a default, with sp and dp defaults converted to pixels through
     * the display metrics.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AZSideBarView, defStyleAttr, 0);
        bgColor = typedArray.getColor(R.styleable.AZSideBarView_sidebarBackgroundColor, Color.parseColor("#F5F5F5"));
        borderColor = typedArray.getColor(R.styleable.AZSideBarView_sidebarStrokeColor, Color.parseColor("#f5f5f5"));
        letterColor = typedArray.getColor(R.styleable.AZSideBarView_sidebarTextColor, Color.parseColor("#666666"));
        letterSize = typedArray.getDimensionPixelOffset(R.styleable.AZSideBarView_sidebarTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        selectedLetterColor = typedArray.getColor(R.styleable.AZSideBarView_sidebarSelectTextColor, Color.parseColor("#FF0000"));
        selectedLetterSize = typedArray.getDimensionPixelOffset(R.styleable.AZSideBarView_sidebarSelectTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        indicatorTextColor = typedArray.getColor(R.styleable.AZSideBarView_sidebarIndicatorTextColor, Color.parseColor("#FFFFFF"));
        indicatorTextSize = typedArray.getDimensionPixelOffset(R.styleable.AZSideBarView_sidebarIndicatorTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics()));
        indicatorRadius = typedArray.getDimensionPixelOffset(R.styleable.AZSideBarView_sidebarIndicatorRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics()));
        indicatorBgColor = typedArray.getColor(R.styleable.AZSideBarView_sidebarIndicatorBgColor, Color.parseColor("#99000000"));
        indicatorShape = typedArray.getInteger(R.styleable.AZSideBarView_sidebarIndicatorShape, 0);
        verticalPadding = typedArray.getDimensionPixelOffset(R.styleable.AZSideBarView_sidebarContentPadding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        edgeMargin = typedArray.getDimensionPixelOffset(R.styleable.AZSideBarView_sidebarBarPadding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        barWidth = typedArray.getDimensionPixelOffset(R.styleable.AZSideBarView_sidebarBarWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // A bar width of 0 makes the bar twice the letter size wide.
        if (barWidth == 0) {
            barWidth = letterSize * 2;
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }

    private void initPaints() {
        textPaint = new TextPaint();
        paint = new Paint();
        paint.setAntiAlias(true);
        // -1 means no letter is selected; the draw methods skip the highlight and the indicator
        // letter in that case.
        selectedIndex = -1;
    }

    /**
     * Stores the list as given and does not redraw; the next draw or touch uses it.
     */
    public void setLetters(List<String> letters) {
        this.letters = letters;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (barRect == null) {
            barRect = new RectF();
        }
        // The bar hugs the right edge, inset by edgeMargin on every side. Example: width 100,
        // barWidth 24, edgeMargin 0 gives left 76 and right 100.
        float left = getMeasuredWidth() - barWidth - edgeMargin;
        float right = getMeasuredWidth() - edgeMargin;

        float top = edgeMargin;
        float bottom = getMeasuredHeight() - edgeMargin;

        barRect.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
        drawIndicator(canvas);
        drawSelectedLetter(canvas);
    }

    private void drawLetters(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // A corner radius of half the bar width rounds the ends into a pill; the fill and then the
        // stroke reuse the same paint.
        canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, paint);
        // The padded height is always split into 27 slots, whatever the list size. Example: bar
        // height 560 and padding 2 give (560 - 4) / 27 ≈ 20.6 px per slot.
        float letterHeight = (barRect.bottom - barRect.top - verticalPadding * 2) / 27.f;
        for (int i = 0; i < letters.size(); i++) {
            // Slot i - size/2 + 13, with integer division, centers the list in the 27 slots. With
            // 26 letters, letter i sits in slot i; with 10 letters, the letters fill slots 8 to
            // 17.
            float itemCenterY = barRect.top+verticalPadding+(i-letters.size()/2+13)*letterHeight+letterHeight/2;
            float baseline = TextMeasureUtils.getCenteredBaselineAtSize(itemCenterY,textPaint,letterSize);
            textPaint.setColor(letterColor);
            textPaint.setTextSize(letterSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float startX = barRect.left;
            // endX is the bar's width, so startX + endX / 2 is the bar's horizontal center,
            // matching the CENTER text alignment.
            float endX = barRect.right - barRect.left;
            canvas.drawText(letters.get(i), startX + (endX / 2), baseline, textPaint);
        }
    }

    /**
     * Drawn last, so the selected letter covers the normally drawn letter in the same slot.
     */
    private void drawSelectedLetter(Canvas canvas) {
        if (selectedIndex != -1) {
            textPaint.setColor(selectedLetterColor);
            textPaint.setTextSize(selectedLetterSize);
            textPaint.setTextAlign(Paint.Align.CENTER);

            // Uses the same slot formula as drawLetters, so the highlight lands exactly on the
            // letter it replaces.
            float letterHeight = (barRect.bottom - barRect.top - verticalPadding * 2) / 27.f;
            float itemCenterY = barRect.top+verticalPadding+(selectedIndex -letters.size()/2+13)*letterHeight+letterHeight/2;

            float baseline = TextMeasureUtils.getCenteredBaselineAtSize(itemCenterY,textPaint,letterSize);
            float startX = barRect.left;
            float endX = barRect.right - barRect.left;
            canvas.drawText(letters.get(selectedIndex), startX + (endX / 2), baseline, textPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        // indicatorProgress 0 puts the center at width + radius, off-screen to the right; at 1 it
        // subtracts width/2 + radius and lands at width/2. Example: width 400 and radius 64 go
        // from 464 to 200.
        int startPosX = getMeasuredWidth() + indicatorRadius;
        int endPosX =  - getMeasuredWidth()/2 + (getMeasuredWidth() + indicatorRadius);
        float centerX = startPosX - (endPosX * indicatorProgress);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorBgColor);
        // Shape 0 draws a circle; any other value draws a square of side 2 × indicatorRadius. Both
        // sit a third of the way down the view.
        if (indicatorShape == 0) {
            canvas.drawCircle(centerX
                    , getMeasuredHeight() / 3f, indicatorRadius, paint);
        } else {
            canvas.drawRect(centerX - indicatorRadius,
                    getMeasuredHeight() / 3f - indicatorRadius,
                    centerX + indicatorRadius,
                    getMeasuredHeight() / 3f + indicatorRadius, paint);
        }
        // The bubble's letter appears only while a letter is selected, centered on the bubble at
        // indicatorTextSize.
        if (selectedIndex != -1) {
            String letter = letters.get(selectedIndex);
            float baseline = TextMeasureUtils.getCenteredBaselineAtSize(getMeasuredHeight()/3f,textPaint,indicatorTextSize);
            textPaint.setColor(indicatorTextColor);
            textPaint.setTextSize(indicatorTextSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letter, centerX,baseline,textPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currentTouchY = event.getY();
        float currentTouchX = event.getX();
        // Saved before this event can change selectedIndex; the MOVE branch and the animator
        // listener compare against it.
        previousIndex = selectedIndex;
        float letterHeight = (barRect.bottom - barRect.top - verticalPadding * 2) / 27.f;

        // Unlike letterHeight, this uses the unpadded bar height scaled by the number of letters.
        float barActualHeight = (barRect.bottom - barRect.top) * letters.size() / 27.f;

        // The top of the letter block is measured from half the bar height, without barRect.top.
        // Example: height 560, 26 letters and slot 20.6 give 280 - 13 × 20.6 ≈ 12.3. A touch at y
        // = 100 then maps to (100 - 12.3) / 539.3 × 26 ≈ 4.2, so index 4.
        float topOffset = (barRect.bottom - barRect.top) / 2.f-letters.size() / 2 * letterHeight;
        touchedIndex = (int) ((currentTouchY-topOffset)/barActualHeight*letters.size());
        switch (event.getAction()) {
            // Returning false on DOWN stops the view from receiving the rest of that gesture. An
            // accepted DOWN only starts the slide-in; the letter is selected once the animation
            // reaches 1.
            case MotionEvent.ACTION_DOWN:
                // Touches left of the bar are ignored.
                if (currentTouchX < barRect.left) {
                    return false;
                }
                if (currentTouchY < barRect.top || currentTouchY > barRect.bottom) {
                    return false;
                }
                // Rejects touches above or below the block of letters, with verticalPadding of
                // slack on each side.
                if (currentTouchY < topOffset-verticalPadding || currentTouchY > barRect.bottom - topOffset + letterHeight+verticalPadding) {
                    return false;
                }
                touchY = (int) currentTouchY;
                animateIndicator(1);
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = (int) currentTouchY;
                // Moves outside the list keep the last valid selection rather than clearing it.
                if (previousIndex != touchedIndex) {
                    if (touchedIndex >= 0 && touchedIndex < letters.size()) {
                        selectedIndex = touchedIndex;
                        if (letterChangeListener != null) {
                            letterChangeListener.onLetterChanged(letters.get(touchedIndex));
                        }
                    }
                }
                invalidate();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            // selectedIndex is cleared at once, so the bubble slides out without a letter.
            case MotionEvent.ACTION_UP:
                animateIndicator(0);
                selectedIndex = -1;
                break;
            default:
                break;
        }
        // Every event after an accepted DOWN is consumed.
        return true;
    }

    /**
     * A single animator is reused: cancel stops any slide in progress, and its update listener is
     * replaced so only one stays attached.
     */
    private void animateIndicator(float to) {
        if (animator == null) {
            animator = new ValueAnimator();
        }
        animator.cancel();
        animator.setFloatValues(to);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                indicatorProgress = (float) valueAnimator.getAnimatedValue();
                // When the slide-in completes, the touched index is applied with the same change
                // and range checks as ACTION_MOVE, so a tap without movement still selects a
                // letter.
                if (indicatorProgress == 1) {
                    if (previousIndex != touchedIndex) {
                        if (touchedIndex >= 0 && touchedIndex < letters.size()) {
                            selectedIndex = touchedIndex;
                            if (letterChangeListener != null) {
                                letterChangeListener.onLetterChanged(letters.get(touchedIndex));
                            }
                        }
                    }
                }
                invalidate();
            }
        });

        animator.start();
    }


    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.letterChangeListener = listener;
    }

    private OnLetterChangeListener letterChangeListener;

    /**
     * Receives the letter string from the list, not its index.
     */
    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);
    }
}
