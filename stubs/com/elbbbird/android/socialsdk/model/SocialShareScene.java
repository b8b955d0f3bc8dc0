// Plain stand-in for the social sharing and sign-in SDK (com.elbbbird.android.socialsdk), which no
// registry serves and whose services can't be reached here: what a share hands over. Android's
// share chooser takes text only, so the title and the link are all that is kept.
package com.elbbbird.android.socialsdk.model;

public class SocialShareScene {

    private final String title;
    private final String url;

    /**
     * @param id        the share's scene number
     * @param appName   the sharing app's name
     * @param title     the title
     * @param desc      the text
     * @param thumbnail the address of a small picture
     * @param url       the link the share opens
     */
    public SocialShareScene(int id, String appName, String title, String desc, String thumbnail, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
