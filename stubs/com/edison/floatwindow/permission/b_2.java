// Stand-in for the float-window SDK's permission checker under its shrunk name (com.edison.floatwindow.permission.b_2):
// a().b(context) tells whether the app may draw over other apps.
package com.edison.floatwindow.permission;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public boolean b(Context context) {
        return FloatWindowManager.getInstance().checkPermission(context);
    }
}
