/*
 * Mutable record of one free app that FreeAppsAdapter reads to show its name, load its thumbnail
 * and open its page.
 */
package com.selvevik.videocalling.RandomChat;

public class SingleFreeApp {
    private String title;
    private String webUrl;
    private String imageUrl;

    public SingleFreeApp(String title, String webUrl, String imageUrl) {
        this.title = title;
        this.webUrl = webUrl;
        this.imageUrl = imageUrl;
    }

    /**
     * The accessor names differ from the fields: getName and setName wrap title, getUrl and setUrl
     * wrap webUrl, and getThumb and setThumb wrap imageUrl.
     */
    public String getName() {
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public String getUrl() {
        return webUrl;
    }

    public void setUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getThumb() {
        return imageUrl;
    }

    public void setThumb(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
