/*
 * Holds a list of store entries, each a flat set of text values read and written through plain
 * getters and setters. The outer class only wraps the list, and the nested static class carries
 * the data for one store. Readers go from the outer getter to a list element and then to that
 * element's getters. No method checks, converts or copies anything: each setter stores the given
 * reference and each getter returns it unchanged.
 */
package ljcx.hl.data.model;

import java.util.List;

public class NearStroeBean {

    /**
     * This is null until setNearMoreStoreList is called. The getter hands back this same list
     * object, so changes made through it are seen by everyone holding this bean.
     */
    private List<NearMoreStoreListBean> nearMoreStoreList;

    public List<NearMoreStoreListBean> getNearMoreStoreList() {
        return nearMoreStoreList;
    }

    public void setNearMoreStoreList(List<NearMoreStoreListBean> nearMoreStoreList) {
        this.nearMoreStoreList = nearMoreStoreList;
    }

    /**
     * Because the class is static nested, an entry can be created without an outer instance. Every
     * field starts null.
     */
    public static class NearMoreStoreListBean {

        private String nearcount;
        private String storeid;
        private String storeName;
        private String storediscount;
        private String address;
        private String storefeature;
        private String grade;
        private String keyword1;
        private String keyword2;
        private String picture;
        /**
         * This is kept as text like every other field here. Callers that need a number must parse
         * it themselves and handle null or non-numeric values.
         */
        private String distance;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getNearcount() {
            return nearcount;
        }

        public void setNearcount(String nearcount) {
            this.nearcount = nearcount;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStoreid() {
            return storeid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStorefeature() {
            return storefeature;
        }

        public void setStorefeature(String storefeature) {
            this.storefeature = storefeature;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getKeyword1() {
            return keyword1;
        }

        public void setKeyword1(String keyword1) {
            this.keyword1 = keyword1;
        }

        public String getKeyword2() {
            return keyword2;
        }

        public void setKeyword2(String keyword2) {
            this.keyword2 = keyword2;
        }
    }
}
