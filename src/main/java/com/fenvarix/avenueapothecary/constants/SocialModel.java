package com.fenvarix.avenueapothecary.constants;

/**
 * A social media or reviews link of the salon config: its title and url.
 */
public class SocialModel {

    /**
     * Both fields stay null until set, and nothing here checks the url's form.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
