/*
 * Holds a list of rebate entries. Each entry pairs a rebatemoney amount with the nickname,
 * headImg, userkind and rebatetime of that entry. All values are strings and stay null until set.
 */
package ljcx.hl.data.model;

import java.util.List;

public class IncomeDetailsbean {

    private List<SharerebateListBean> sharerebateList;

    public List<SharerebateListBean> getSharerebateList() {
        return sharerebateList;
    }

    public void setSharerebateList(List<SharerebateListBean> sharerebateList) {
        // Keeps the given list by reference, not as a copy.
        this.sharerebateList = sharerebateList;
    }

    public static class SharerebateListBean {
        /**
         * rebatemoney : 1.00
         * headImg : head14795255899856268.png
         * userkind : 用户
         * nickname : 名字
         */

        private String rebatemoney;
        private String headImg;
        private String userkind;
        private String nickname;
        private String rebatetime;

        /**
         * rebatemoney is text such as "1.00". new BigDecimal("1.00") keeps both decimal places,
         * while Double.parseDouble gives 1.0.
         */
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

        /**
         * rebatetime has no key in the sample comment, so it remains null unless it is set.
         */
        public String getRebatetime() {
            return rebatetime;
        }

        public void setRebatetime(String rebatetime) {
            this.rebatetime = rebatetime;
        }
    }
}
