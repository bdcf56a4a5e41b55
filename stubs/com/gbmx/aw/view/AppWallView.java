// Stand-in for the app-wall ad SDK's view (com.gbmx.aw.view.AppWallView): an ad surface, kept as a plain empty
// FrameLayout; no app-wall content is ever loaded.
package com.gbmx.aw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AppWallView extends FrameLayout {
    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
