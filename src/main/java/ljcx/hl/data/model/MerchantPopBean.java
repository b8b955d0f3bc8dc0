/*
 * Holds a two-level category tree: a list of first-level entries, each with a value, a code and a
 * list of second-level value and code pairs. A caller reads getFirstCodeList(), picks an entry,
 * then reads its getSecondCodeList(). Codes and values are plain strings, with no lookup or
 * validation here.
 */
package ljcx.hl.data.model;

import java.util.List;

public class MerchantPopBean {

    /**
     * Null until setFirstCodeList is called, so check before iterating.
     */
    private List<FirstCodeListBean> firstCodeList;

    public List<FirstCodeListBean> getFirstCodeList() {
        return firstCodeList;
    }

    public void setFirstCodeList(List<FirstCodeListBean> firstCodeList) {
        this.firstCodeList = firstCodeList;
    }

    public static class FirstCodeListBean {
        /**
         * firstValue : 美食
         * firstCode : 000
         * secondCodeList : [{"secondValue":"全部分类","secondCode":"0000"},{"secondValue":"麻辣烫","secondCode":"0001"},{"secondValue":"地方菜","secondCode":"0002"},{"secondValue":"新疆菜","secondCode":"0003"},{"secondValue":"客家菜","secondCode":"0004"},{"secondValue":"台州菜","secondCode":"0005"},{"secondValue":"小龙虾","secondCode":"0006"},{"secondValue":"石锅饭","secondCode":"0007"},{"secondValue":"烧烤","secondCode":"0008"},{"secondValue":"干锅","secondCode":"0009"},{"secondValue":"川菜","secondCode":"0010"},{"secondValue":"湘菜","secondCode":"0011"},{"secondValue":"粤菜","secondCode":"0012"},{"secondValue":"东北菜","secondCode":"0013"},{"secondValue":"清真菜","secondCode":"0014"},{"secondValue":"日本料理","secondCode":"0015"},{"secondValue":"东南亚菜","secondCode":"0016"},{"secondValue":"家常菜","secondCode":"0017"},{"secondValue":"甜品饮品","secondCode":"0018"},{"secondValue":"酒吧","secondCode":"0019"}]
         */

        private String firstValue;
        /**
         * Codes are strings, so leading zeros survive. Integer.parseInt would turn both "000" and
         * "0" into 0, so compare codes as text.
         */
        private String firstCode;
        private List<SecondCodeListBean> secondCodeList;

        public String getFirstValue() {
            return firstValue;
        }

        public void setFirstValue(String firstValue) {
            this.firstValue = firstValue;
        }

        public String getFirstCode() {
            return firstCode;
        }

        public void setFirstCode(String firstCode) {
            this.firstCode = firstCode;
        }

        public List<SecondCodeListBean> getSecondCodeList() {
            return secondCodeList;
        }

        /**
         * Stores the given list by reference, not as a copy.
         */
        public void setSecondCodeList(List<SecondCodeListBean> secondCodeList) {
            this.secondCodeList = secondCodeList;
        }

        /**
         * In the sample, the first-level code has three digits, the second-level codes have four,
         * and the list starts with "0000". Nothing here enforces either length or uniqueness, so
         * duplicate codes are kept as given.
         */
        public static class SecondCodeListBean {
            /**
             * secondValue : 全部分类
             * secondCode : 0000
             */

            private String secondCode;
            private String secondValue;

            public String getSecondCode() {
                return secondCode;
            }

            public void setSecondCode(String secondCode) {
                this.secondCode = secondCode;
            }

            public String getSecondValue() {
                return secondValue;
            }

            public void setSecondValue(String secondValue) {
                this.secondValue = secondValue;
            }
        }
    }
}
