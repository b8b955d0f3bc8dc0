/*
 * Holds a list of review entries. Each entry carries headImg, nickname, reviewcontent, grade,
 * recoilcontent, recoiltime, reviewtime and a nested list of image entries. Data is reached from
 * the outer list to an entry and then to its image list. Nothing is computed, and every field
 * stays null until its setter runs.
 */
package ljcx.hl.data.model;

import java.util.List;

public class BadEvalueBean {

    private List<badCommentListBean> badCommentList;

    /**
     * The accessor pair is named getbadCommentList and setbadCommentList, spelled exactly like the
     * field. Any code that finds properties by name must use that spelling.
     */
    public List<badCommentListBean> getbadCommentList() {
        return badCommentList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setbadCommentList(List<badCommentListBean> badCommentList) {
        this.badCommentList = badCommentList;
    }

    public static class badCommentListBean {
        /**
         * headImg : head14757432485463871.png
         * reviewcontent : wwwwwwwwwww
         * grade : 4.0
         * nickname : 用户
         * recoilcontent : null
         * recoiltime : null
         * commentImgList : [{"commentImg":"ddss"},{"commentImg":"ddss"},{"commentImg":"ddss"}]
         */

        private String headImg;
        private String reviewcontent;
        /**
         * grade is text, so a value such as "4.0" must be parsed before comparing or averaging;
         * Double.parseDouble("4.0") gives 4.0.
         */
        private String grade;
        private String nickname;
        private String recoilcontent;
        /**
         * recoiltime is typed Object here while recoilcontent is a String. Callers must check its
         * type before using it.
         */
        private Object recoiltime;
        /**
         * reviewtime has no key in the sample above, so it stays null unless it is set.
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

        public Object getRecoiltime() {
            return recoiltime;
        }

        public void setRecoiltime(Object recoiltime) {
            this.recoiltime = recoiltime;
        }

        public List<CommentImgListBean> getCommentImgList() {
            return commentImgList;
        }

        public void setCommentImgList(List<CommentImgListBean> commentImgList) {
            this.commentImgList = commentImgList;
        }

        /**
         * This image entry type belongs to this class only and is a different type from the
         * same-named classes nested in the other comment beans. Its lists cannot be passed between
         * them without copying.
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
