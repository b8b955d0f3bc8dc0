/*
 * A page of further goods for a shop; each row has exactly the fields of ShopDetailBean's goods.
 */
package ljcx.hl.data.model;

import java.util.List;

public class ProductsMroeBean {

    private List<CommodityListBean> commodityList;

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public static class CommodityListBean extends ShopDetailBean.CommodityListBean {
    }
}
