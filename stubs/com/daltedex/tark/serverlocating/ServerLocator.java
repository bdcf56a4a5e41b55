// Stand-in for the server-locating SDK (com.daltedex.tark.serverlocating.ServerLocator): answers the host
// (and port) of the configured server address (setting bbase.http.base); throws until initialized.
package com.daltedex.tark.serverlocating;

import android.net.Uri;

import com.daltedex.business.config.ServerLocatorAssist;

public final class ServerLocator {
    private static ServerLocatorAssist sAssist;

    private ServerLocator() {
    }

    public static void initialize(ServerLocatorAssist assist) {
        sAssist = assist;
    }

    public static String getServerAddress() {
        if (sAssist == null) throw new IllegalStateException("ServerLocator is not initialized");
        String base = sAssist.getServerBase();
        if (base == null) throw new IllegalStateException("no server address set");
        return Uri.parse(base).getEncodedAuthority();
    }
}
