/*
 * Holds a single text value with a getter and setter; it is null until set.
 */
package ljcx.hl.data.model;

public class ShareRuleBean {

    private String shareURL;

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
