// Stand-in for the chart library com.github.mikephil.charting (not served): the easing option names the charts'
// animate calls take. The stand-in does not animate, so an option is only a name.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only one easing option exists here, unlike MPAndroidChart's full list.
     */
    public enum EasingOption {
        EaseInCirc
    }
}
