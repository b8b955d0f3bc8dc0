/*
 * Wraps a list of entries behind plain getters and setters that keep references as given. Each
 * entry has nineteen String fields and one Object field. The entry type matches WaitPayBean's
 * nested class field for field, but the two are separate types. A list from one cannot be passed
 * where the other is expected without copying values across.
 */
package ljcx.hl.data.model;

import java.util.List;

public class WaitUseBean {
    /**
     * This is null until setsorder runs. getsorder returns the stored list itself, so edits made
     * through it change this bean.
     */
    private List<SorderBean> sorder;

    /**
     * The accessor names keep sorder in lower case after get and set. Code that calls these
     * accessors or looks them up by name must use that exact spelling.
     */
    public List<SorderBean> getsorder() {
        return sorder;
    }

    public void setsorder(List<SorderBean> sorder) {
        this.sorder = sorder;
    }

    /**
     * Because the class is static nested, entries need no outer instance. Each field is null until
     * set.
     */
    public static class SorderBean {
        private String storegrade;
        /**
         * Amount fields such as total, price, dealamount and factdealmoney are text, so callers
         * must parse them. Comparing them as strings would order "9" after "10".
         */
        private String total;

        private String refundNo;
        private String storeName;
        private String storediscount;
        private String count;
        private String applyNo;
        private String state;
        private String tradeName;
        private String indentnumber;
        private String kind;
        private String picture;
        private String id;
        private String price;
        private String address;
        /**
         * This is typed Object while storegrade is a String, so getGrade can return any type.
         * Callers must check it before casting to avoid ClassCastException.
         */
        private Object grade;
        /**
         * Like every field here, this is stored and returned as given, and nothing checks that it
         * is non-empty.
         */
        private String rqcode;
        private String noapplyNo;
        private String dealamount;
        private String factdealmoney;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getStoregrade() {
            return storegrade;
        }

        public void setStoregrade(String storegrade) {
            this.storegrade = storegrade;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStorediscount() {
            return storediscount;
        }

        public void setStorediscount(String storediscount) {
            this.storediscount = storediscount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getApplyNo() {
            return applyNo;
        }

        public void setApplyNo(String applyNo) {
            this.applyNo = applyNo;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTradeName() {
            return tradeName;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        public String getIndentnumber() {
            return indentnumber;
        }

        public void setIndentnumber(String indentnumber) {
            this.indentnumber = indentnumber;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getGrade() {
            return grade;
        }

        public void setGrade(Object grade) {
            this.grade = grade;
        }

        public String getRqcode() {
            return rqcode;
        }

        public void setRqcode(String rqcode) {
            this.rqcode = rqcode;
        }

        public String getNoapplyNo() {
            return noapplyNo;
        }

        public void setNoapplyNo(String noapplyNo) {
            this.noapplyNo = noapplyNo;
        }

        public String getDealamount() {
            return dealamount;
        }

        public void setDealamount(String dealamount) {
            this.dealamount = dealamount;
        }

        public String getFactdealmoney() {
            return factdealmoney;
        }

        public void setFactdealmoney(String factdealmoney) {
            this.factdealmoney = factdealmoney;
        }
    }
}
