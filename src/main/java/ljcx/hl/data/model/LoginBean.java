/*
 * The login answer: the token, the user's id and a share URL, all kept as Strings.
 */
package ljcx.hl.data.model;

public class LoginBean {

    private String token;
    private String shareURL;
    private String userid;

    public String getToken() {
        return token;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getUserid() {
        return userid;
    }
}
