/*
 * Holds one user's nickname, headImg and three counts named firstfansnumber, secondfansnumber and
 * thirdfansnumbe, all stored as strings. Each has a plain getter and setter, and nothing here is
 * computed or checked.
 */
package ljcx.hl.data.model;

public class FriendBean {

    /**
     * secondfansnumber : 1
     * headImg : //localhost/hl/image/defaultHead.png
     * thirdfansnumbe : 0
     * nickname : 用户
     * firstfansnumber : 2
     */

    private String secondfansnumber;
    private String headImg;
    private String thirdfansnumbe;
    private String nickname;
    private String firstfansnumber;

    /**
     * The counts are text. Integer.parseInt("1") gives 1, but null or "" throws, so check the
     * value before parsing.
     */
    public String getSecondfansnumber() {
        return secondfansnumber;
    }

    public void setSecondfansnumber(String secondfansnumber) {
        this.secondfansnumber = secondfansnumber;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getThirdfansnumbe() {
        return thirdfansnumbe;
    }

    public void setThirdfansnumbe(String thirdfansnumbe) {
        this.thirdfansnumbe = thirdfansnumbe;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFirstfansnumber() {
        return firstfansnumber;
    }

    public void setFirstfansnumber(String firstfansnumber) {
        this.firstfansnumber = firstfansnumber;
    }
}
