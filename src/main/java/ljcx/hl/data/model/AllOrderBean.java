/*
 * Holds a list of order records, each a flat set of text fields with one getter and one setter per
 * field. The outer object only wraps the list. Every value lives in the nested AllSorderBean, so a
 * caller reads getAllSorder() and then walks its entries. Nothing is computed or checked here:
 * fields stay null until they are set, and number-like values stay as strings.
 */
package ljcx.hl.data.model;

import java.util.List;

public class AllOrderBean {

    /**
     * Null until setAllSorder runs, so code that iterates the result of getAllSorder() must check
     * for null first.
     */
    private List<AllSorderBean> allSorder;


    public List<AllSorderBean> getAllSorder() {
        return allSorder;
    }

    /**
     * Stores the given list by reference, so later changes made through the caller's list show up
     * through getAllSorder().
     */
    public void setAllSorder(List<AllSorderBean> allSorder) {
        this.allSorder = allSorder;
    }


    /**
     * Static nested, so it can be created without an outer AllOrderBean instance. Every amount,
     * count and rate is a String. For example, storediscount "0.01" must be parsed, as with
     * Double.parseDouble("0.01") giving 0.01, before any arithmetic. Parsing null throws
     * NullPointerException, and parsing "" throws NumberFormatException.
     */
    public static class AllSorderBean {
        /**
         * id : 5
         * price : 0
         * indentnumber : 18020812393850302
         * kind : 0
         * picture : ;
         * state : 0
         * address : 商户地址
         * grade : null
         * tradeName : 商户群名称
         * applyNo : 售后号1809230002021512
         * count : 0.0
         * storeName : 商户店铺名称
         * rqcode : null
         * noapplyNo : 未申请售后号18092320022621521468
         * dealamount : 1.0
         * factdealmoney : 1.0
         * storediscount : 0.01
         * refundNo : RE1824266366817157
         * storegrade : 5
         * total : 1
         */

        private String id;
        private String price;
        private String indentnumber;
        private String kind;
        private String picture;
        private String state;
        private String address;
        /**
         * grade is the only field typed Object, so it holds whatever value is assigned. Check its
         * type before casting.
         */
        private Object grade;
        private String tradeName;
        private String applyNo;
        /**
         * The sample count is "0.0" while the sample total is "1", so the two do not share one
         * format. Integer.parseInt("0.0") throws NumberFormatException, so parse count as a
         * decimal.
         */
        private String count;
        private String storeName;
        private String rqcode;
        private String noapplyNo;
        /**
         * dealamount and factdealmoney are separate fields. Both are 1.0 in the sample, but
         * nothing here keeps them equal.
         */
        private String dealamount;
        private String factdealmoney;
        private String storediscount;
        private String refundNo;
        private String storegrade;
        private String total;

        /**
         * total is held as text as well. Integer.parseInt("1") gives 1, but a null or empty value
         * must be handled before parsing.
         */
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

        /**
         * Returns the stored Object as is, with no conversion to String.
         */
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
