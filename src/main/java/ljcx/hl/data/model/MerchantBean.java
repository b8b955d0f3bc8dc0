/*
 * The merchant list page: a list of stores, each with id, name, discount, address, distance and
 * picture, all kept as Strings.
 */
package ljcx.hl.data.model;

import java.util.List;

public class MerchantBean {

    private List<StoreListBean> storeList;

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    /**
     * distance and storediscount are text as sent, not numbers; any sorting or arithmetic on them
     * needs parsing first, and storeId here is spelled differently from storeid in the other store
     * rows.
     */
    public static class StoreListBean {

        private String storeId;
        private String storeName;
        private String storediscount;
        private String address;
        private String distance;
        private String picture;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStorediscount() {
            return storediscount;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getPicture() {
            return picture;
        }
    }
}
