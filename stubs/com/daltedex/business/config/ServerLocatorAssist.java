// Stand-in for the business SDK's server-locating helper (com.daltedex.business.config.ServerLocatorAssist):
// hands the server address setting (bbase.http.base) to com.daltedex.tark.serverlocating.ServerLocator.
package com.daltedex.business.config;

import com.daltedex.business.bbase;

public class ServerLocatorAssist {
    public String getServerBase() {
        return bbase.httpBase();
    }
}
