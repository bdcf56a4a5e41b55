// Stand-in for the service-compat SDK (com.compat.service.v2.CompatServiceV2): a Service whose start mode
// comes from onGetStartMode.
package com.compat.service.v2;

import android.app.Service;
import android.content.Intent;

public abstract class CompatServiceV2 extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onGetStartMode(intent);
    }

    public int onGetStartMode(Intent intent) {
        return START_NOT_STICKY;
    }
}
