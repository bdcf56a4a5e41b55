// Stand-in for the business SDK's ad slot view (com.daltedex.business.func.hades.BBaseMaterialViewCompat):
// a plain FrameLayout; no ad is ever put into it.
package com.daltedex.business.func.hades;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BBaseMaterialViewCompat extends FrameLayout {
    public BBaseMaterialViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
