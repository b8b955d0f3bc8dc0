/*
 * The nearby-stores list, and the base of MainBean, SearchBean and ShopDetailBean.NearListBean, so
 * the store rows of all of them have exactly these fields. A field added or renamed here changes
 * every one of those pages.
 */
package ljcx.hl.data.model;

import java.util.List;

public class NearMoreBean {

    private List<SearchListBean> searchList;

    public List<SearchListBean> getSearchList() {
        return searchList;
    }

    /**
     * grade is a number in a String; the list rows parse it with Float.parseFloat.
     */
    public static class SearchListBean {

        private String storeName;
        private String storefeature;
        private String address;
        /**
         * distance is the text as sent; no unit is added or parsed here.
         */
        private String distance;
        private String grade;
        private String picture;
        /**
         * storeid is the id used to open the shop's detail page.
         */
        private String storeid;

        public String getStoreName() {
            return storeName;
        }

        public String getStorefeature() {
            return storefeature;
        }

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getGrade() {
            return grade;
        }

        public String getPicture() {
            return picture;
        }

        public String getStoreid() {
            return storeid;
        }
    }
}
