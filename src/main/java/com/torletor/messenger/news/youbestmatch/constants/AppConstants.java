/*
 * Holds shared string constants: an empty value, search and store addresses, a contact address and
 * two Drive address templates.
 */
package com.torletor.messenger.news.youbestmatch.constants;

public class AppConstants {
    public static final String emptyValue = "";

    /**
     * Both search addresses end with q=, so callers append the search text directly to the end.
     */
    public static final String googleSearchUrl = "https://www.google.com/search?q=";
    public static final String googleShopUrl = "https://www.google.com/?output=search&tbm=shop&q=";

    public static final String appStoreUrl = "https://play.google.com/store/apps/details?id=com.torletor.messenger.news.youbestmatch";

    public static final String contactEmail = "support@mail.example";

    public static final String driveOpenUrl = "https://drive.google.com/open?id=OPEN_FILE_ID";
    public static final String driveFileUrl = "https://drive.google.com/file/d/FILE_ID/view";

    /**
     * A private constructor with no factory means the class cannot be instantiated and is used
     * only through its static fields.
     */
    private AppConstants(){

    }
}
