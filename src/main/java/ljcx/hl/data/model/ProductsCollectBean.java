/*
 * Wraps a list of entries, each carrying eight text values with getters and setters and no logic
 * of their own. Readers reach the data through getCommodityCollectList and then each element. The
 * outer getter returns the stored list itself, so adding or removing elements through it changes
 * this bean.
 */
package ljcx.hl.data.model;

import java.util.List;

public class ProductsCollectBean {
    /**
     * This is null until the setter runs. Callers that iterate must guard against that rather than
     * expect an empty list.
     */
    private List<CommodityCollectListBean> commodityCollectList;

    public List<CommodityCollectListBean> getCommodityCollectList() {
        return commodityCollectList;
    }

    public void setCommodityCollectList(List<CommodityCollectListBean> commodityCollectList) {
        this.commodityCollectList = commodityCollectList;
    }

    public static class CommodityCollectListBean {

        private String picture;
        private String storeid;
        private String grade;
        /**
         * Both price fields, currentprice and originalcost, are Strings, so comparing or
         * subtracting them needs parsing first. A plain string comparison would order "9.5" after
         * "10".
         */
        private String currentprice;
        private String storeAddress;
        private String commodityId;
        private String tradename;
        private String originalcost;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getStoreid() {
            return storeid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public String getTradename() {
            return tradename;
        }

        public void setTradename(String tradename) {
            this.tradename = tradename;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getCurrentprice() {
            return currentprice;
        }

        public void setCurrentprice(String currentprice) {
            this.currentprice = currentprice;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getOriginalcost() {
            return originalcost;
        }

        public void setOriginalcost(String originalcost) {
            this.originalcost = originalcost;
        }
    }
}
