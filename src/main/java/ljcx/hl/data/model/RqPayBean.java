/*
 * Carries two text values, each with a getter and setter that store and return the reference
 * unchanged. Both start null.
 */
package ljcx.hl.data.model;

public class RqPayBean {
    private String storediscount;
    private String storename;

    public String getStorediscount() {
        return storediscount;
    }

    public void setStorediscount(String storediscount) {
        this.storediscount = storediscount;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }
}
