/*
 * A product's detail page: a link to its shop, name, current and original price, the collect flag,
 * and three lists. The nested subclasses add no fields, so a product's pictures, texts and reviews
 * have exactly the fields of ShopDetailBean's.
 */
package ljcx.hl.data.model;

import java.util.List;

/**
 * A product's detail. fans is "0" when the user collects it and "1" when not.
 */
public class ProductsBean {

    private String storeid;
    private String storeName;
    private String tradename;
    /**
     * Both prices are Strings as sent; parse them before any arithmetic or comparison.
     */
    private String currentprice;
    private String originalcost;
    private String fans;
    private List<PictureListBean> pictureList;
    private List<CustomListBean> customList;
    private List<ReviewListBean> reviewList;

    public String getStoreid() {
        return storeid;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTradename() {
        return tradename;
    }

    public String getCurrentprice() {
        return currentprice;
    }

    public String getOriginalcost() {
        return originalcost;
    }

    public String getFans() {
        return fans;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public List<CustomListBean> getCustomList() {
        return customList;
    }

    public List<ReviewListBean> getReviewList() {
        return reviewList;
    }

    public static class PictureListBean extends ShopDetailBean.PictureListBean {
    }

    public static class CustomListBean extends ShopDetailBean.CustomListBean {
    }

    /**
     * Takes StorereviewListBean's fields, including the review's images and the shop's reply.
     */
    public static class ReviewListBean extends ShopDetailBean.StorereviewListBean {
    }
}
