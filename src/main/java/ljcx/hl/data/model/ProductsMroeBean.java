package ljcx.hl.data.model;

import java.util.List;

public class ProductsMroeBean {

    private List<CommodityListBean> commodityList;

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public static class CommodityListBean {

        private String id;
        private String tradename;
        private String originalcost;
        private String currentprice;
        private String picture;

        public String getId() {
            return id;
        }

        public String getTradename() {
            return tradename;
        }

        public String getOriginalcost() {
            return originalcost;
        }

        public String getCurrentprice() {
            return currentprice;
        }

        public String getPicture() {
            return picture;
        }
    }
}
