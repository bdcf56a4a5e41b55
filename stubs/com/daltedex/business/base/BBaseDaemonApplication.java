// Stand-in for the business SDK's base Application (com.daltedex.business.base.BBaseDaemonApplication):
// a plain Application; the SDK's daemon (keep-alive) part is not rebuilt.
package com.daltedex.business.base;

import android.app.Application;

public class BBaseDaemonApplication extends Application {
}
