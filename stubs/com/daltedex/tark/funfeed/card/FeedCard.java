// Stand-in for the news feed SDK's card (com.daltedex.tark.funfeed.card.FeedCard): a news item's link, title and id.
package com.daltedex.tark.funfeed.card;

public class FeedCard {
    private final String actionUrl;
    private final String title;
    private final String id;

    public FeedCard(String actionUrl, String title, String id) {
        this.actionUrl = actionUrl;
        this.title = title;
        this.id = id;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
