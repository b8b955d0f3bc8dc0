/*
 * Holds one record of eight text values with a getter and setter for each. References are stored
 * and returned without checks, and every field is null until set.
 */
package ljcx.hl.data.model;

public class PersonBean {

    private String fk;
    private String headImg;
    /**
     * The field name keeps its mixed capitalisation, and getQRcode and setQRcode follow it. Code
     * that looks these accessors up by name must use that exact spelling.
     */
    private String QRcode;
    private String nickname;
    private String tk;
    private String sy;
    private String pj;
    private String payCode;


    public String getFk() {
        return fk;
    }

    public void setFk(String fk) {
        this.fk = fk;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getSy() {
        return sy;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public String getPj() {
        return pj;
    }

    public void setPj(String pj) {
        this.pj = pj;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
