/*
 * Builds the two request URLs the stats screens use from one shared builder. The builder reads the
 * base address and the API key from system properties on every call, so changing a property
 * affects only URLs built afterwards.
 */
package com.calvabex.myapplication.ui.stats;

import okhttp3.HttpUrl;

/**
 * Steam Web API addresses, built from two settings: the Java system properties "steam.api.base"
 * (default: the public Steam Web API) and "steam.api.key" (the Web API key, default empty).
 */
public class URLs {
    private static final String APP_ID = "381210";

    private static HttpUrl.Builder api(String path) {
        // addPathSegments splits on slashes, and the trailing slash leaves an empty last segment,
        // which keeps the URL's trailing slash. The key parameter is added even when empty, and
        // all query values are percent-encoded.
        return HttpUrl.get(System.getProperty("steam.api.base", "https://api.steampowered.com")).newBuilder()
                .addPathSegments(path)
                .addQueryParameter("key", System.getProperty("steam.api.key", ""));
    }

    public static String resolveVanityUrl(String vanityUrl) {
        return api("ISteamUser/ResolveVanityURL/v0001/").addQueryParameter("vanityurl", vanityUrl).build().toString();
    }

    public static String userStatsForGame(String steamId) {
        // The query order is key, appid, steamid, so steamId 123 ends the URL with appid= followed
        // by APP_ID and then &steamid=123.
        return api("ISteamUserStats/GetUserStatsForGame/v0002/")
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("steamid", steamId)
                .build().toString();
    }
}
