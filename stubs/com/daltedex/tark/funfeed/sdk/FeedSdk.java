// Stand-in for the news feed SDK's entry (com.daltedex.tark.funfeed.sdk.FeedSdk): the app hands it its hooks at
// start (IFeedUtility, IFeedCache) and the news page asks it for the cards. The cards come from the local
// stand-in server (com.torletor.stubserver.StubServer, GET /funfeed/api/v1/cards) at the host and port of the
// hook's getAdServerUrl(); that server speaks plain http, so the stand-in asks over http. The last list is kept
// in the cache hook's folder and served from there when the server can't be reached.
package com.daltedex.tark.funfeed.sdk;

import android.net.Uri;

import com.daltedex.tark.funfeed.card.FeedCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class FeedSdk {
    private static IFeedUtility sUtility;
    private static IFeedCache sCache;

    private FeedSdk() {
    }

    public static void init(IFeedUtility utility, IFeedCache cache) {
        sUtility = utility;
        sCache = cache;
    }

    /** Blocks on the network: call it off the main thread. */
    public static List<FeedCard> loadCards() throws IOException {
        if (sUtility == null) throw new IllegalStateException("FeedSdk is not initialized");
        File cached = sCache != null && sCache.canWork() && sCache.getFileDir() != null
                ? new File(sCache.getFileDir(), "feed_cards.json") : null;
        String body;
        try {
            String authority = Uri.parse(sUtility.getAdServerUrl()).getEncodedAuthority();
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + authority + "/funfeed/api/v1/cards").openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                if (conn.getResponseCode() != 200) throw new IOException("HTTP " + conn.getResponseCode());
                body = readAll(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
            if (cached != null) {
                try (OutputStream out = new FileOutputStream(cached)) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
        } catch (IOException e) {
            if (cached == null || !cached.isFile()) throw e;
            body = readAll(new FileInputStream(cached));
        }
        try {
            JSONArray array = new JSONObject(body).getJSONArray("cards");
            List<FeedCard> cards = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                cards.add(new FeedCard(o.getString("action_url"), o.getString("title"), o.getString("id")));
            }
            return cards;
        } catch (JSONException e) {
            throw new IOException("bad feed answer", e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
