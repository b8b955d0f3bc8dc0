/*
 * Holds three text values with a getter and setter each. Nothing is checked or converted, and
 * every field is null until set.
 */
package ljcx.hl.data.model;

public class ShareBean {

    private String QRcode;
    /**
     * Counts are Strings, so any numeric use needs parsing.
     */
    private String fansCount;
    private String rebateCount;


    public String getRebateCount() {
        return rebateCount;
    }

    public void setRebateCount(String rebateCount) {
        this.rebateCount = rebateCount;
    }

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }
}
