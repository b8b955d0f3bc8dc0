/*
 * Wraps a list of entries, each holding five text values behind getters and setters that keep
 * references as given. Nothing is computed here, so any totals or dates drawn from these values
 * must be worked out by callers.
 */
package ljcx.hl.data.model;

import java.util.List;

public class RevenueBean {

    /**
     * This is null until set, and the getter returns the same list object rather than a copy.
     */
    private List<SharerebateListBean> sharerebateList;

    public List<SharerebateListBean> getSharerebateList() {
        return sharerebateList;
    }

    public void setSharerebateList(List<SharerebateListBean> sharerebateList) {
        this.sharerebateList = sharerebateList;
    }

    public static class SharerebateListBean {

        /**
         * Money is held as text, so summing entries means parsing each one, and a null entry would
         * fail that parse.
         */
        private String rebatemoney;
        private String headImg;
        private String userkind;
        private String nickname;
        private String rebatetime;

        public String getRebatemoney() {
            return rebatemoney;
        }

        public void setRebatemoney(String rebatemoney) {
            this.rebatemoney = rebatemoney;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUserkind() {
            return userkind;
        }

        public void setUserkind(String userkind) {
            this.userkind = userkind;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRebatetime() {
            return rebatetime;
        }

        public void setRebatetime(String rebatetime) {
            this.rebatetime = rebatetime;
        }
    }
}
