/*
 * Wraps a list of entries behind plain getters and setters; each entry holds nine String fields
 * and one Object field. Readers go through getAllSorder to an element and then to its getters. The
 * outer getter returns the stored list itself, so changes made through it affect this bean. No
 * method validates, converts or copies.
 */
package ljcx.hl.data.model;

import java.util.List;

public class WaitAssessBean {

    /**
     * This is null until setAllSorder runs, so check for null before iterating.
     */
    private List<AllSorderBean> allSorder;

    public List<AllSorderBean> getAllSorder() {
        return allSorder;
    }

    public void setAllSorder(List<AllSorderBean> allSorder) {
        this.allSorder = allSorder;
    }

    public static class AllSorderBean {
        private String address;
        /**
         * Unlike the String fields around it, this is declared as Object, so getCount can return
         * any type. Callers must check it with instanceof before casting, or a mismatched cast
         * throws ClassCastException.
         */
        private Object count;
        private String id;
        private String picture;
        private String storeName;
        private String storediscount;
        private String dealamount;
        private String factdealmoney;

        private String tradeName;
        /**
         * Like dealamount and factdealmoney, this is a String. Any arithmetic needs parsing, and
         * callers decide how to treat null.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public Object getCount() {
            return count;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public String getStorediscount() {
            return storediscount;
        }

        public void setStorediscount(String storediscount) {
            this.storediscount = storediscount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTradeName() {
            return tradeName;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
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
