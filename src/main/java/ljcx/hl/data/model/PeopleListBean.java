/*
 * Wraps a list of entries, each a set of text values, with plain getters and setters that store
 * and return references unchanged. The nested static class holds one entry, so readers go from
 * getFansList to an element and then to its getters. Nothing is validated or converted.
 */
package ljcx.hl.data.model;

import java.util.List;

public class PeopleListBean {

    /**
     * This starts null, not empty, so callers must check it before iterating. The getter returns
     * this same list, not a copy.
     */
    private List<FansListBean> fansList;

    public List<FansListBean> getFansList() {
        return fansList;
    }

    public void setFansList(List<FansListBean> fansList) {
        this.fansList = fansList;
    }

    public static class FansListBean {

        /**
         * The three count fields are Strings, so any arithmetic on them needs parsing first.
         */
        private String firstfansnumber;
        private String nickname;
        private String headImg;
        private String thirdfansnumber;
        private String QRcode;
        private String shareURL;
        private String secondfansnumber;

        public String getSecondfansnumber() {
            return secondfansnumber;
        }

        public void setSecondfansnumber(String secondfansnumber) {
            this.secondfansnumber = secondfansnumber;
        }

        public String getShareURL() {
            return shareURL;
        }

        public void setShareURL(String shareURL) {
            this.shareURL = shareURL;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getQRcode() {
            return QRcode;
        }

        public void setQRcode(String QRcode) {
            this.QRcode = QRcode;
        }

        public String getThirdfansnumber() {
            return thirdfansnumber;
        }

        public void setThirdfansnumber(String thirdfansnumber) {
            this.thirdfansnumber = thirdfansnumber;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFirstfansnumber() {
            return firstfansnumber;
        }

        public void setFirstfansnumber(String firstfansnumber) {
            this.firstfansnumber = firstfansnumber;
        }
    }
}
