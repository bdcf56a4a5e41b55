// Stand-in for the business SDK's JSON helper (com.daltedex.business.utils.JsonTools): one shared Gson.
package com.daltedex.business.utils;

import com.google.gson.Gson;

public final class JsonTools {
    public static final Gson gson = new Gson();

    private JsonTools() {
    }
}
