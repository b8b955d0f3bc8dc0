package ljcx.hl.data.model;

import java.util.List;

/**
 * A product's detail. fans is "0" when the user collects it and "1" when not.
 */
public class ProductsBean {

    private String storeid;
    private String storeName;
    private String tradename;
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

    public static class PictureListBean {

        private String picture;

        public String getPicture() {
            return picture;
        }
    }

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

    public static class ReviewListBean {

        private String headImg;
        private String nickname;
        private String grade;
        private String reviewtime;
        private String reviewcontent;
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
}
