/*
 * The balance flow: a list of entries, each with memuID, title, time, money and state, all kept as
 * Strings.
 */
package ljcx.hl.data.model;

import java.util.List;

public class TouchBalanceBean {

    private List<StreamListBean> streamList;

    public List<StreamListBean> getStreamList() {
        return streamList;
    }

    /**
     * money and state are text as sent; money must be parsed before summing or comparing it.
     */
    public static class StreamListBean {

        private String memuID;
        private String title;
        private String time;
        private String money;
        private String state;

        public String getMemuID() {
            return memuID;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }

        public String getState() {
            return state;
        }
    }
}
