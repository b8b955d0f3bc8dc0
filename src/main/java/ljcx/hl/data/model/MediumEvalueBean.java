/*
 * Holds a list of review entries and their image lists. The outer class wraps the list, and each
 * entry keeps headImg, nickname, reviewcontent, grade, recoilcontent, recoiltime and reviewtime as
 * strings. Fields stay null until their setters run, and no value is derived or validated here.
 */
package ljcx.hl.data.model;

import java.util.List;

public class MediumEvalueBean {

    /**
     * Stays null until setMiddleCommentList is called, so guard before iterating.
     */
    private List<MiddleCommentListBean> middleCommentList;

    public List<MiddleCommentListBean> getMiddleCommentList() {
        return middleCommentList;
    }

    /**
     * The list is stored by reference, so changes through either holder are visible to both.
     */
    public void setMiddleCommentList(List<MiddleCommentListBean> middleCommentList) {
        this.middleCommentList = middleCommentList;
    }

    public static class MiddleCommentListBean {
        /**
         * headImg : xiangshu
         * reviewcontent : wwwwwwwwwww
         * grade : 3.1
         * nickname : 用户
         * recoilcontent :
         * recoiltime :
         * commentImgList : [{"commentImg":"ddss"},{"commentImg":"ddss"},{"commentImg":"ddss"}]
         */

        private String headImg;
        private String reviewcontent;
        /**
         * grade is stored as text, for example "3.1", so parse it before comparing. Parsing null
         * or "" throws.
         */
        private String grade;
        private String nickname;
        private String recoilcontent;
        /**
         * recoiltime is a String in this class. The sample shows it and recoilcontent empty, so
         * treat "" the same as null.
         */
        private String recoiltime;
        /**
         * reviewtime does not appear in the sample keys and stays null unless it is set.
         */
        private String reviewtime;
        private List<CommentImgListBean> commentImgList;

        public String getReviewtime() {
            return reviewtime;
        }

        public void setReviewtime(String reviewtime) {
            this.reviewtime = reviewtime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getReviewcontent() {
            return reviewcontent;
        }

        public void setReviewcontent(String reviewcontent) {
            this.reviewcontent = reviewcontent;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getRecoilcontent() {
            return recoilcontent;
        }

        public void setRecoilcontent(String recoilcontent) {
            this.recoilcontent = recoilcontent;
        }

        public String getRecoiltime() {
            return recoiltime;
        }

        public void setRecoiltime(String recoiltime) {
            this.recoiltime = recoiltime;
        }

        public List<CommentImgListBean> getCommentImgList() {
            return commentImgList;
        }

        public void setCommentImgList(List<CommentImgListBean> commentImgList) {
            this.commentImgList = commentImgList;
        }

        /**
         * This nested image type is distinct from the same-named classes in the other comment
         * beans, so their lists are not interchangeable.
         */
        public static class CommentImgListBean {
            /**
             * commentImg : ddss
             */

            private String commentImg;

            public String getCommentImg() {
                return commentImg;
            }

            public void setCommentImg(String commentImg) {
                this.commentImg = commentImg;
            }
        }
    }
}
