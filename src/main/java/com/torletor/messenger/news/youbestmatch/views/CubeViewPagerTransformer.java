package com.torletor.messenger.news.youbestmatch.views;

import android.animation.TimeInterpolator;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeViewPagerTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 90;

    private final float pivotOffset;

    /**
     * The two pieces meet at 0.7 (0.343 * 0.7 * 90 = 90 * 0.7^4 ≈ 21.6°) and reach 90° at 1.
     */
    private static final TimeInterpolator rotationInterpolator = new TimeInterpolator() {
        @Override
        public float getInterpolation(float input) {
            if (input < 0.7) {
                return (float) Math.pow(0.7, 3) * input * MAX_ROTATION;
            } else {
                return MAX_ROTATION * (float) Math.pow(input, 4);
            }
        }
    };

    /**
     * @param pivotOffset pivot X used for the page at or left of the center position
     */
    public CubeViewPagerTransformer(float pivotOffset) {
        this.pivotOffset = pivotOffset;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setPivotY(page.getHeight() / 2); // Always the vertical half.
        // Pages off-screen are parked at 90°, edge-on.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setPivotX(0);
            page.setRotationY(MAX_ROTATION);
        } else if (position <= 0) { // [-1,0]
            page.setPivotX(pivotOffset);
            // The left page rotates negatively about pivotOffset; the right page rotates about its
            // left edge.
            page.setRotationY(-rotationInterpolator.getInterpolation(-position));
        } else if (position <= 1) { // (0,1]
            page.setPivotX(0);
            page.setRotationY(rotationInterpolator.getInterpolation(position));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setRotationY(MAX_ROTATION);
        }
    }
}
