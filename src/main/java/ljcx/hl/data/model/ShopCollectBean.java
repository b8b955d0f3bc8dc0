/*
 * The user's collected shops, each with id, name, feature text, address, grade and picture, all
 * kept as Strings.
 */
package ljcx.hl.data.model;

import java.util.List;

public class ShopCollectBean {

    private List<ShopfansCollectListBean> shopfansCollectList;

    public List<ShopfansCollectListBean> getShopfansCollectList() {
        return shopfansCollectList;
    }

    /**
     * grade is a number in a String; the list rows parse it with Float.parseFloat.
     */
    public static class ShopfansCollectListBean {

        /**
         * The shop name field here is name, not storeName as in NearMoreBean rows, so these rows
         * and the nearby-store rows are different types that can't be swapped for one another.
         */
        private String storeid;
        private String name;
        private String storefeature;
        private String address;
        private String grade;
        private String picture;

        public String getStoreid() {
            return storeid;
        }

        public String getName() {
            return name;
        }

        public String getStorefeature() {
            return storefeature;
        }

        public String getAddress() {
            return address;
        }

        public String getGrade() {
            return grade;
        }

        public String getPicture() {
            return picture;
        }
    }
}
