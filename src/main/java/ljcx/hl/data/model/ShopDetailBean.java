/*
 * One shop's page in a single answer: flat String fields for the header, then five lists for the
 * sections below. Its nested types are reused elsewhere: ProductsBean subclasses PictureListBean,
 * CustomListBean and StorereviewListBean, and ProductsMroeBean subclasses CommodityListBean.
 * NearListBean itself subclasses NearMoreBean.SearchListBean, so changing a field here or there
 * changes those pages too.
 */
package ljcx.hl.data.model;

import java.util.List;

/**
 * A shop's detail with its pictures, texts, goods, reviews and nearby shops. fans is "0"
 * when the user collects the shop and "1" when not; storeGrade is a number in a String;
 * x and y are the shop's coordinates.
 */
public class ShopDetailBean {

    private String storeid;
    private String storeName;
    /**
     * storeDiscount is the text as sent; nothing here parses it.
     */
    private String storeDiscount;
    private String storeAddress;
    private String storeGrade;
    /**
     * The phone number is a String, so leading zeros and separators stay as sent.
     */
    private String storeTel;
    private String storekind;
    private String type;
    /**
     * x and y are Strings; they must be parsed to numbers before use as coordinates.
     */
    private String x;
    private String y;
    private String fans;
    private List<PictureListBean> pictureList;
    private List<CustomListBean> customList;
    private List<CommodityListBean> commodityList;
    private List<StorereviewListBean> storereviewList;
    private List<NearListBean> nearList;

    public String getStoreid() {
        return storeid;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreDiscount() {
        return storeDiscount;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreGrade() {
        return storeGrade;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getStorekind() {
        return storekind;
    }

    public String getType() {
        return type;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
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

    public List<CommodityListBean> getCommodityList() {
        return commodityList;
    }

    public List<StorereviewListBean> getStorereviewList() {
        return storereviewList;
    }

    public List<NearListBean> getNearList() {
        return nearList;
    }

    /**
     * One picture of the shop, held as a String in picture.
     */
    public static class PictureListBean {

        private String picture;

        public String getPicture() {
            return picture;
        }
    }

    /**
     * A titled text block on the shop page; ProductsBean reuses it for a product's texts.
     */
    public static class CustomListBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A good sold by the shop, also the row type of ProductsMroeBean. id identifies it; both
     * prices are Strings, so showing a markdown of originalcost against currentprice needs parsing
     * first.
     */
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

    /**
     * recoilcontent is the shop's reply, "" when there is none (never null).
     */
    public static class StorereviewListBean {

        private String headImg;
        private String nickname;
        /**
         * grade is a String like storeGrade, parsed before use as a number.
         */
        private String grade;
        private String reviewtime;
        private String reviewcontent;
        private String recoilcontent;
        /**
         * The images attached to a review, each wrapped in CommentImgListBean with its single
         * commentImg field.
         */
        private List<CommentImgListBean> commentImgList;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGrade() {
            return grade;
        }

        public String getReviewtime() {
            return reviewtime;
        }

        public String getReviewcontent() {
            return reviewcontent;
        }

        public String getRecoilcontent() {
            return recoilcontent;
        }

        public List<CommentImgListBean> getCommentImgList() {
            return commentImgList;
        }

        public static class CommentImgListBean {

            private String commentImg;

            public String getCommentImg() {
                return commentImg;
            }
        }
    }

    /**
     * A nearby shop row with exactly the fields of NearMoreBean.SearchListBean, including storeid
     * and grade.
     */
    public static class NearListBean extends NearMoreBean.SearchListBean {
    }
}
